/*
 * Binds WholeSearchFragment's view fields from the inflated layout and clears them again on
 * unbind. The constructor looks up every view by id, checking its type where one is given, after
 * the superclass binds its own fields. unbind nulls the same fields and then lets the superclass
 * clear its part; a second unbind throws IllegalStateException.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lapism.searchview.SearchView;
import com.rtlviewpager.RtlViewPager;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

public class WholeSearchFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private WholeSearchFragment target;

    public WholeSearchFragment_ViewBinding(WholeSearchFragment target, View view) {
        super(target, view);
        this.target = target;

        // Throws if the view is missing or is not of the given type.
        target.svSearch = Utils.findRequiredViewAsType(view, R.id.sv_search, "field 'svSearch'", SearchView.class);
        target.tabsSearch = Utils.findRequiredViewAsType(view, R.id.tabs_search, "field 'tabsSearch'", SlidingTabLayout.class);
        target.vpSearchPager = Utils.findRequiredViewAsType(view, R.id.vp_search_pager, "field 'vpSearchPager'", RtlViewPager.class);
        target.loadingLayout = Utils.findRequiredViewAsType(view, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.shadow = Utils.findRequiredView(view, R.id.shadow, "field 'shadow'");
        target.shadowTop = Utils.findRequiredView(view, R.id.shadow_top, "field 'shadowTop'");
    }

    @Override
    public void unbind() {
        WholeSearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.svSearch = null;
        target.tabsSearch = null;
        target.vpSearchPager = null;
        target.loadingLayout = null;
        target.shadow = null;
        target.shadowTop = null;

        // The superclass is unbound last, after this class's fields are cleared.
        super.unbind();
    }
}
