/*
 * Shows two first-run tip overlays by adding inflated layouts to the activity's decor view: the
 * input-songs tip, built by initLayout and shown by showWithAnchor, and the song-playlist tip,
 * shown by show. Both tips share the single tipsLayout field. Each dismiss handler nulls that
 * field so a later show inflates a new layout. Each dismiss handler also removes the overlay and
 * any tips_scrim view, then writes a false flag to the tip preferences. Positions come from
 * resource dimensions and the status bar height; the input tip also uses the on-screen location of
 * the add-to-playlist button, and refresh recomputes them.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

import app.util.DisplayUtil;
import app.util.DrawableTintUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.lorsavan.view.LoadingLayout;

public class FirstUseTips {
    /**
     * Static, so every instance shares it and each constructor call replaces it. Being weak, it
     * lets the activity be collected, after which get() returns null.
     */
    private static WeakReference<Activity> activityRef;
    private ConstraintLayout tipsLayout;
    private TextView actionView;
    /**
     * Set by alignToAnchor to the real add-to-playlist button; refresh posts its delayed
     * re-alignment on this view.
     */
    TextView anchorView;
    private SharedPreferences prefs;
    /**
     * Read only by initLayout when it inflates; showWithAnchor sets it for that one call and then
     * restores true.
     */
    private boolean anchorEnabled;
    /**
     * Set by showWithAnchor and cleared only by dismissInputTip; refresh re-aligns the anchor only
     * while it is true.
     */
    private boolean isShowing;

    public FirstUseTips(Activity activity) {
        anchorEnabled = true;
        activityRef = new WeakReference<>(activity);
        prefs = TipPreferences.getInstance().prefs();
    }

    private void initLayout() {
        Activity activity = activityRef.get();
        // Inflation and setup happen only while tipsLayout is null; if a layout already exists the
        // method does nothing.
        if (tipsLayout == null) {
            tipsLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.first_use_input_songs_tips, null);
            ImageView tipsImage = tipsLayout.findViewById(R.id.tip_image);
            ImageView leftArrow = tipsLayout.findViewById(R.id.c_left_arrow);
            ImageView rightArrow = tipsLayout.findViewById(R.id.c_right_arrow);

            // Runs after tipsLayout is assigned, because positionLayout returns early when it is
            // null.
            positionLayout();
            if (LocaleUtil.isRightToLeft()) {
                leftArrow.setScaleX(-1);
                rightArrow.setScaleX(-1);
            }

            Drawable pointDrawable = activity.getResources().getDrawable(R.drawable.search_tip_point);
            Drawable whiteBackgroundDrawable = activity.getResources().getDrawable(R.drawable.search_tip_point_bg);
            LayerDrawable layerDrawable = (LayerDrawable) activity.getResources().getDrawable(R.drawable.input_songs_layer_list);
            // Each drawable is copied from its constant state and mutated before tinting, so the
            // white tint and alpha stay on this copy rather than on other users of the same
            // resource.
            if (pointDrawable.getConstantState() != null) {
                pointDrawable = pointDrawable.getConstantState().newDrawable();
                DrawableTintUtil.setTint(pointDrawable.mutate(), Color.WHITE);
            }
            if (whiteBackgroundDrawable.getConstantState() != null) {
                whiteBackgroundDrawable = whiteBackgroundDrawable.getConstantState().newDrawable();
                whiteBackgroundDrawable.mutate().setAlpha(255);
                if (whiteBackgroundDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) whiteBackgroundDrawable).setColor(Color.WHITE);
                }
            }
            // The copied layer list takes the tinted copies in place of its point and
            // white_background layers; without a constant state the original list is shown
            // unchanged.
            if (layerDrawable.getConstantState() != null) {
                layerDrawable = (LayerDrawable) layerDrawable.getConstantState().newDrawable();
                layerDrawable.setDrawableByLayerId(R.id.point, pointDrawable);
                layerDrawable.setDrawableByLayerId(R.id.white_background, whiteBackgroundDrawable);
            }

            tipsImage.setImageDrawable(layerDrawable);

            if (anchorEnabled) {
                alignToAnchor();
            }

            ((TextView) tipsLayout.findViewById(R.id.tip_ok)).setOnClickListener(this::dismissInputTip);
        }
    }

    private void dismissInputTip(View v) {
        // The activity comes from the clicked view's context, which must be a MainActivity for the
        // view-model call below.
        Activity activity = (Activity) v.getContext();
        View rootView = activity.getWindow().getDecorView();

        ((ViewGroup) rootView).removeView(tipsLayout);
        ConstraintLayout tipsScrim = rootView.findViewById(R.id.tips_scrim);
        if (tipsScrim != null) {
            ((ViewGroup) rootView).removeView(tipsScrim);
        }
        // Writing false records that the input-songs tip has been seen.
        prefs.edit().putBoolean("is_first_show_input_songs", false).apply();
        ((MainActivity) activity).getMainViewModel().markFinished();
        isShowing = false;
        // Clearing the field lets the next initLayout or show inflate a new layout instead of
        // reusing the removed one.
        tipsLayout = null;
    }

    private void dismissPlaylistTip(View v) {
        Activity activity = (Activity) v.getContext();
        View rootView = activity.getWindow().getDecorView();

        ((ViewGroup) rootView).removeView(tipsLayout);
        ConstraintLayout tipsScrim = rootView.findViewById(R.id.tips_scrim);
        if (tipsScrim != null) {
            ((ViewGroup) rootView).removeView(tipsScrim);
        }

        ((MainActivity) activity).getMainViewModel().setReadyState(false);
        // Records the playlist tip as seen; unlike dismissInputTip, this handler leaves isShowing
        // unchanged.
        prefs.edit().putBoolean("is_first_show_song_playlist", false).apply();
        tipsLayout = null;
    }

    private void positionLayout() {
        Activity activity = activityRef.get();
        if (activity == null || tipsLayout == null) {
            return;
        }

        View tipImage = tipsLayout.findViewById(R.id.tip_image);
        Resources resources = activity.getResources();
        // The top margin for tip_image is the dimension minus the side padding, plus the status
        // bar height. For example, a 200 px offset, 16 px padding and a 24 px status bar give 208
        // px.
        int tipsTopInDp = resources.getDimensionPixelOffset(R.dimen.first_use_tip_layout_offset_buttom) - WindowUtils.sidePaddingPx;
        int tipsStatusBarTop = DisplayUtil.getStatusBarHeight(activity);

        WindowUtils.setTopMarginWhenReady(activity, tipsTopInDp + tipsStatusBarTop, tipImage);
   }

    private void alignToAnchor() {
        Activity activity = activityRef.get();
        ViewPager viewPager = activity.findViewById(R.id.vp_local_song);
        // Expects the first page of the local songs ViewPager to be a LoadingLayout that holds the
        // add-to-playlist button.
        LoadingLayout recyclerviewLayout = (LoadingLayout) viewPager.getChildAt(0);
        anchorView = recyclerviewLayout.findViewById(R.id.add_song_to_playlist);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Despite its name, this is a horizontal gutter: half of what remains when a 400 dp
        // (landscape) or 319 dp (portrait) box is centred on the real screen width. At 1080 px
        // wide and 3 px per dp, portrait gives (1080 - 957) / 2 = 61.
        int dialogMarginTop = (App.getInstance().getRealScreenWidth() - DisplayUtil.dpToPx(App.getInstance().isLandscape() ? 400 : 319)) / 2;
        // Horizontal position of the dialog, mirrored for right-to-left locales
        int dialogLeft;
        if (LocaleUtil.isRightToLeft()) {
            // Continuing the example, RTL places the dialog 61 + 402 / 2 = 262 px from the left.
            dialogLeft = dialogMarginTop + DisplayUtil.dpToPx(134) / 2;
        } else {
            // LTR measures back from the right edge: 1080 - 61 - 408 / 2 = 815 px.
            dialogLeft = App.getInstance().getRealScreenWidth() - dialogMarginTop - DisplayUtil.dpToPx(136) / 2;
        }
        View dialogView = tipsLayout.findViewById(R.id.dialog_view);
        ViewGroup.MarginLayoutParams mrg = (ConstraintLayout.LayoutParams) dialogView.getLayoutParams();
        // This top margin puts the dialog's top at the vertical centre of the real button.
        mrg.topMargin = location[1] + (anchorView.getHeight() / 2);
        mrg.leftMargin = dialogLeft;
        dialogView.setLayoutParams(mrg);

        // A copy of the button is drawn on the overlay at the same screen y; it is inflated and
        // added only once, and later calls just move it.
        View anchorViewClone = (TextView) tipsLayout.findViewById(R.id.add_song_to_playlist);
        if (anchorViewClone == null) {
            // Passing tipsLayout with attachToRoot false gives the clone ConstraintLayout params
            // without adding it, so its margin can be set before addView.
            anchorViewClone = (TextView) activity.getLayoutInflater().inflate(R.layout.anchor_for_first_use_tips, tipsLayout, false);
            mrg = (ViewGroup.MarginLayoutParams) anchorViewClone.getLayoutParams();
            mrg.topMargin = location[1];
            tipsLayout.addView(anchorViewClone);
        } else {
            mrg = (ViewGroup.MarginLayoutParams) anchorViewClone.getLayoutParams();
            mrg.topMargin = location[1];
            anchorViewClone.setLayoutParams(mrg);
        }
    }

    public void refresh() {
        if (isShowing) {
            if (anchorView != null) {
                // Re-alignment runs 500 ms later; the check inside skips it if the tip was
                // dismissed or its layout was cleared in the meantime.
                anchorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isShowing || tipsLayout == null) {
                            return;
                        }
                        alignToAnchor();
                        tipsLayout.invalidate();
                    }
                }, 500);
            }
        }
        if (actionView != null) {
            // The bottom margin is written into the existing params object; no setLayoutParams
            // call follows.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) actionView.getLayoutParams();
            marginLayoutParams.bottomMargin = (int) actionView.getContext().getResources().getDimension(R.dimen.first_use_tip_btn_margin_bottom);
        }
        // Also re-applies the top offset, and does nothing when no layout is inflated.
        positionLayout();
    }

    public void show() {
        // activityRef is static, so it is null only before any instance has been constructed.
        if (activityRef == null) {
            return;
        }
        View rootView = activityRef.get().getWindow().getDecorView();
        // The playlist layout is inflated only when tipsLayout is null; whatever the field already
        // holds is what gets added.
        if (tipsLayout == null) {
            tipsLayout = (ConstraintLayout) activityRef.get().getLayoutInflater().inflate(R.layout.first_use_song_playlist_tips, null);
            // Uses the same top-offset formula as positionLayout, with the playlist tip's own
            // dimension, applied to tip_img_parent_layout.
            int topInDp = activityRef.get().getResources().getDimensionPixelOffset(R.dimen.first_use_tip_img_layout_offset_buttom) - WindowUtils.sidePaddingPx;
            int topToStatusBar = DisplayUtil.getStatusBarHeight(activityRef.get());
            WindowUtils.setTopMarginWhenReady(activityRef.get(), topInDp + topToStatusBar, tipsLayout.findViewById(R.id.tip_img_parent_layout));

            ImageView leftArrow = tipsLayout.findViewById(R.id.left_arrow);
            actionView = tipsLayout.findViewById(R.id.tip_ok);
            if (LocaleUtil.isRightToLeft()) {
                leftArrow.setScaleX(-1);
            }
            actionView.setOnClickListener(this::dismissPlaylistTip);
        }
        ((ViewGroup) rootView).addView(tipsLayout);
    }

    public void showWithAnchor(boolean with) {
        anchorEnabled = with;
        // anchorEnabled matters only if initLayout inflates here; an already built layout keeps
        // its earlier alignment.
        initLayout();
        if (activityRef != null) {
            View rootView = activityRef.get().getWindow().getDecorView();
            ConstraintLayout currentTipsLayout = rootView.findViewById(R.id.tips_scrim);
            // The layout is attached only when the decor view holds no tips_scrim view.
            if (currentTipsLayout == null) {
                ((ViewGroup) rootView).addView(tipsLayout);
            }
        }

        // Restored so that a later initLayout aligns to the anchor by default.
        anchorEnabled = true;
        isShowing = true;
    }
}
