/*
 * Binds the views of a ThemeActivity layout into the activity's fields by resource id. It also
 * routes clicks on five views to target.onViewClicked through Butter Knife debouncing listeners.
 * Required lookups throw when the view is absent. Optional lookups and plain findViewById calls
 * leave the field or listener slot null, so the activity must cope with those views missing from
 * some layouts. The binding keeps every view it gave a listener, so unbind can null the activity
 * fields, detach those listeners and refuse a second call.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsavan.view.LoadingLayout;

public class ThemeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to detect a repeated call.
     */
    private ThemeActivity target;
    /**
     * Views that hold click listeners, kept only so unbind can detach them. The use, first and
     * second slots stay null when the layout lacks those views.
     */
    private View viewTvUse;
    private View viewTvTitle;
    private View viewTvFinish;
    /**
     * These two clickable views have no matching activity field; they are looked up only to attach
     * the click listener.
     */
    private View firstOptionalView;
    private View secondOptionalView;

    public ThemeActivity_ViewBinding(final ThemeActivity target, View view) {
        this.target = target;
        target.rvThemeListTop = Utils.findRequiredViewAsType(view, 2131297238, "field 'rvThemeListTop'", RecyclerView.class);
        target.rvThemeListBottom = Utils.findRequiredViewAsType(view, 2131297237, "field 'rvThemeListBottom'", RecyclerView.class);
        target.ivPreview = Utils.findRequiredViewAsType(view, 2131296883, "field 'ivPreview'", ImageView.class);
        // tvUse is optional: a plain findViewById may return null, so the listener is attached
        // only when the view exists.
        View tvUseView = view.findViewById(2131297622);
        target.tvUse = Utils.castView(tvUseView, 2131297622, "field 'tvUse'", TextView.class);
        if (tvUseView != null) {
            this.viewTvUse = tvUseView;
            tvUseView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view2) {
                    target.onViewClicked(view2);
                }
            });
        }
        // Assigned without a type check or a required lookup, so it is null in layouts without
        // this id.
        target.rlThemeDetail = view.findViewById(2131297197);
        // Optional lookups return null instead of throwing when the id is missing from the layout.
        target.nsThemeChose = Utils.findOptionalViewAsType(view, 2131297092, "field 'nsThemeChose'", NestedScrollView.class);
        target.llRoot = Utils.findRequiredViewAsType(view, 2131296986, "field 'llRoot'", RelativeLayout.class);
        target.tvThemeType2 = Utils.findOptionalViewAsType(view, 2131297617, "field 'tvThemeType2'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(view, 2131296997, "field 'loadingLayout'", LoadingLayout.class);
        target.tvThemeType1 = Utils.findOptionalViewAsType(view, 2131297616, "field 'tvThemeType1'", TextView.class);
        // Required, so a missing title throws here and the listener below needs no null check; the
        // same holds for tvFinish.
        View tvTitleView = Utils.findRequiredView(view, 2131297619, "field 'tvTitle'");
        target.tvTitle = Utils.castView(tvTitleView, 2131297619, "field 'tvTitle'", TextView.class);
        this.viewTvTitle = tvTitleView;
        tvTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View tvFinishView = Utils.findRequiredView(view, 2131297504, "field 'tvFinish'");
        target.tvFinish = Utils.castView(tvFinishView, 2131297504, "field 'tvFinish'", TextView.class);
        this.viewTvFinish = tvFinishView;
        tvFinishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.flToolbarShadow = Utils.findOptionalViewAsType(view, 2131296718, "field 'flToolbarShadow'", FrameLayout.class);
        target.cgGuideGroup = Utils.findOptionalViewAsType(view, 2131296503, "field 'cgGuideGroup'", Group.class);
        target.ivRightBottomGuideLine = view.findViewById(2131296888);
        // Both views below have no field and get a listener only when present; they are stored so
        // unbind can clear them.
        View firstView = view.findViewById(2131296823);
        if (firstView != null) {
            this.firstOptionalView = firstView;
            firstView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view2) {
                    target.onViewClicked(view2);
                }
            });
        }
        View secondView = view.findViewById(2131297510);
        if (secondView != null) {
            this.secondOptionalView = secondView;
            secondView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view2) {
                    target.onViewClicked(view2);
                }
            });
        }
    }

    /**
     * Works only once. Target is nulled first, so a second call hits the guard and throws
     * IllegalStateException. Then every activity field is nulled and every stored listener view is
     * detached.
     */
    @Override
    public void unbind() {
        ThemeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvThemeListTop = null;
        target.rvThemeListBottom = null;
        target.ivPreview = null;
        target.tvUse = null;
        target.rlThemeDetail = null;
        target.nsThemeChose = null;
        target.llRoot = null;
        target.tvThemeType2 = null;
        target.loadingLayout = null;
        target.tvThemeType1 = null;
        target.tvTitle = null;
        target.tvFinish = null;
        target.flToolbarShadow = null;
        target.cgGuideGroup = null;
        target.ivRightBottomGuideLine = null;
        // Optional listener views are checked for null. The title and finish views were required
        // at bind time, so they are detached without a check.
        View view = this.viewTvUse;
        if (view != null) {
            view.setOnClickListener(null);
            this.viewTvUse = null;
        }
        this.viewTvTitle.setOnClickListener(null);
        this.viewTvTitle = null;
        this.viewTvFinish.setOnClickListener(null);
        this.viewTvFinish = null;
        View first = this.firstOptionalView;
        if (first != null) {
            first.setOnClickListener(null);
            this.firstOptionalView = null;
        }
        View second = this.secondOptionalView;
        if (second != null) {
            second.setOnClickListener(null);
            this.secondOptionalView = null;
        }
    }
}
