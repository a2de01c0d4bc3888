/*
 * Sets a sing row holder's title, type, index and sing-icon fields to views found by id in the row
 * view, checking each type. Unbind nulls them and throws if called a second time.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SearchSingFragment$SearchSingAdapter$SingVH_ViewBinding implements Unbinder {
    private SearchSingFragment.SearchSingAdapter.SingVH target;

    public SearchSingFragment$SearchSingAdapter$SingVH_ViewBinding(SearchSingFragment.SearchSingAdapter.SingVH target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.ivSing = Utils.findRequiredViewAsType(source, R.id.ivSing, "field 'ivSing'", ImageView.class);
        target.tvSongIndex = Utils.findRequiredViewAsType(source, R.id.tvSongIndex, "field 'tvSongIndex'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchSingFragment.SearchSingAdapter.SingVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a later unbind throw.
        this.target = null;

        target.tvTitle = null;
        target.tvType = null;
        target.ivSing = null;
        target.tvSongIndex = null;
    }
}
