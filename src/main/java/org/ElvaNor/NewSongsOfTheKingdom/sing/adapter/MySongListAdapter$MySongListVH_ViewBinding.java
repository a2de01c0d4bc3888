/*
 * Connects a song row holder's fields to views in its item view and forwards clicks on five views
 * to the holder's onViewClicked through debouncing listeners. Three of those clickable views are
 * also holder fields, and the other two are click targets only. Every view given a listener is
 * kept in this binding so unbind can detach it, after which neither side references the other.
 * Each lookup throws if the id is absent or the view has the wrong type.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MySongListAdapter$MySongListVH_ViewBinding implements Unbinder {
    private MySongListAdapter.MySongListVH target;
    /**
     * Views that received click listeners, kept only so unbind can remove those listeners again.
     */
    private View ivSingView;
    private View elExpandableView;
    private View ivSmallerPlayerPlayView;
    private View itemRootView;
    private View itemChooseView;

    public MySongListAdapter$MySongListVH_ViewBinding(MySongListAdapter.MySongListVH target, View source) {
        this.target = target;
        target.tvAccOrder = Utils.findRequiredViewAsType(source, 2131297450, "field 'tvAccOrder'", TextView.class);
        target.tvAccTitle = Utils.findRequiredViewAsType(source, 2131297452, "field 'tvAccTitle'", TextView.class);
        target.tvAccStatus = Utils.findRequiredViewAsType(source, 2131297451, "field 'tvAccStatus'", TextView.class);
        target.tvAccAlbum = Utils.findRequiredViewAsType(source, 2131297449, "field 'tvAccAlbum'", TextView.class);
        View view;
        // findRequiredView followed by castView lets one lookup serve both the field and the click
        // listener.
        view = Utils.findRequiredView(source, 2131296897, "field 'ivSing' and method 'onViewClicked'");
        target.ivSing = Utils.castView(view, 2131296897, "field 'ivSing'", ImageView.class);
        ivSingView = view;
        // The debouncing wrapper drops clicks that arrive in quick succession before passing one
        // to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbChoose = Utils.findRequiredViewAsType(source, 2131296494, "field 'cbChoose'", CheckBox.class);
        target.rlSmallerPlayer = Utils.findRequiredViewAsType(source, 2131297195, "field 'rlSmallerPlayer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, 2131296635, "field 'elExpandableLayout' and method 'onViewClicked'");
        target.elExpandableLayout = Utils.castView(view, 2131296635, "field 'elExpandableLayout'", ExpandableLayout.class);
        elExpandableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296898, "field 'ivSmallerPlayerPlay' and method 'onViewClicked'");
        target.ivSmallerPlayerPlay = Utils.castView(view, 2131296898, "field 'ivSmallerPlayerPlay'", ImageView.class);
        ivSmallerPlayerPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSmallerPlayerTime = Utils.findRequiredViewAsType(source, 2131297596, "field 'tvSmallerPlayerTime'", TextView.class);
        target.sbSmallerPlayerProgress = Utils.findRequiredViewAsType(source, 2131297244, "field 'sbSmallerPlayerProgress'", SeekBar.class);
        target.tvSmallerPlayerTotalTime = Utils.findRequiredViewAsType(source, 2131297597, "field 'tvSmallerPlayerTotalTime'", TextView.class);
        target.smlItemRoot = Utils.findRequiredViewAsType(source, 2131297299, "field 'smlItemRoot'", SwipeMenuLayout.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, 2131296932, "field 'ivStatus'", ImageView.class);
        // Bound only for clicks, since the holder has no field for this view.
        view = Utils.findRequiredView(source, 2131297488, "method 'onViewClicked'");
        itemRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Also click-only; onViewClicked tells the five targets apart by view id.
        view = Utils.findRequiredView(source, 2131297177, "method 'onViewClicked'");
        itemChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MySongListAdapter.MySongListVH target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvAccOrder = null;
        target.tvAccTitle = null;
        target.tvAccStatus = null;
        target.tvAccAlbum = null;
        target.ivSing = null;
        target.cbChoose = null;
        target.rlSmallerPlayer = null;
        target.elExpandableLayout = null;
        target.ivSmallerPlayerPlay = null;
        target.tvSmallerPlayerTime = null;
        target.sbSmallerPlayerProgress = null;
        target.tvSmallerPlayerTotalTime = null;
        target.smlItemRoot = null;
        target.ivStatus = null;
        // Listeners are removed so these views stop calling into the detached holder.
        ivSingView.setOnClickListener(null);
        ivSingView = null;
        elExpandableView.setOnClickListener(null);
        elExpandableView = null;
        ivSmallerPlayerPlayView.setOnClickListener(null);
        ivSmallerPlayerPlayView = null;

        itemRootView.setOnClickListener(null);
        itemRootView = null;
        itemChooseView.setOnClickListener(null);
        itemChooseView = null;
    }
}
