/*
 * Sets LocalSearchFragment's four view fields to views found by id in the given root, and clears
 * them on unbind. Each lookup but shadow's also checks the view's type, and a lookup that fails
 * names the field in its error.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lapism.searchview.SearchView;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

public class LocalSearchFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
    private LocalSearchFragment target;

    public LocalSearchFragment_ViewBinding(LocalSearchFragment target, View source) {
        super(target, source);

        this.target = target;

        target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.svSearch = Utils.findRequiredViewAsType(source, R.id.svSearch, "field 'svSearch'", SearchView.class);
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    }

    @Override
    public void unbind() {
        LocalSearchFragment target = this.target;
        // Unbind works once: it nulls the target first, so a second call throws, and the base
        // bindings are released after this class's own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSearchResult = null;
        target.loadingLayout = null;
        target.svSearch = null;
        target.shadow = null;

        super.unbind();
    }
}
