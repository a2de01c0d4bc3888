/*
 * Sets SearchBaseFragment's result list, loading layout and refresh container to views found by id
 * in the given root, checking each type, and nulls them on unbind.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

public class SearchBaseFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
    private SearchBaseFragment target;

    public SearchBaseFragment_ViewBinding(SearchBaseFragment target, View source) {
        super(target, source);

        this.target = target;

        target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
        target.llSearchLoading = Utils.findRequiredViewAsType(source, R.id.llSearchLoading, "field 'llSearchLoading'", LoadingLayout.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchBaseFragment target = this.target;
        // Unbind works only once: the target is cleared first and a second call throws. The base
        // bindings are released after these fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSearchResult = null;
        target.llSearchLoading = null;
        target.rlVideo = null;

        super.unbind();
    }
}
