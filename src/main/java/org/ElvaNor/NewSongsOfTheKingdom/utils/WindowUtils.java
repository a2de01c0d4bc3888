/*
 * Helpers that fit toolbars, margins and padding to the status bar height, style dialog windows,
 * toggle groups of views and enlarge touch areas. Layout changes go through runWhenLaidOut, which
 * is gated by two static flags shared by all activities: once insets are applied, callbacks run at
 * once; before any check they are posted to the view and run only if the device has a display
 * cutout or is a tablet on API level P or later. After a failed check insetsReady is true and
 * insetsApplied false, so later deferred calls are dropped. The first cutout found is cached for
 * the rest of the process.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

import skin.support.SkinCompatManager;
import skin.support.theme.ThemeUtils;
import app.util.DisplayUtil;

public class WindowUtils {

    /**
     * insetsApplied makes later callbacks run immediately; insetsReady without insetsApplied makes
     * runWhenLaidOut drop them.
     */
    public static boolean insetsReady = false, insetsApplied = false;

    /**
     * Computed once when the class loads.
     */
    public static final int sidePaddingPx = DisplayUtil.dpToPx(24);

    /**
     * Once set it is returned for every later activity and never cleared.
     */
    public static DisplayCutout displayCutout = null;

    public static void applyToolbarInsets(Activity activity, View toolbar) {
        applyToolbarInsetsFlags(activity, true, true, toolbar);
    }

    /**
     * The flags choose whether the toolbar gets status-bar top padding, its fixed height, or both.
     */
    public static void applyToolbarInsetsFlags(
            Activity activity, boolean applyPadding, boolean applyHeight, View toolbar) {
        runWhenLaidOut(activity, toolbar, () -> {
            applyToolbarLayoutNow(activity, applyPadding, applyHeight, toolbar);
        });
    }

    public static void setHeightWhenReady(Activity activity, int h, View view) {
        runWhenLaidOut(activity, view, () -> {
            setHeightIfChanged(view, h);
        });
    }

    /**
     * Each view gets its own deferred callback, all using the same margin.
     */
    public static void setTopMarginWhenReady(Activity activity, int topMargin, View... views) {
        if(activity == null) return;
        for(View view : views) runWhenLaidOut(activity, view, () -> {
            setTopMarginIfChanged(topMargin, view);
        });
    }

    // 添加状态栏高度作为上边距
    public static void applyStatusBarMargin(Activity activity, View... views) {
        setTopMarginWhenReady(activity, DisplayUtil.getStatusBarHeight(activity), views);
    }

    public static void setMinHeightWhenReady(Activity activity, int h, View view) {
        runWhenLaidOut(activity, view, () -> {
            if(view.getMinimumHeight() != h) view.setMinimumHeight(h);;
        });
    }

    public static void applyStatusBarPaddingWhenReady(Activity activity, View rootView) {
        runWhenLaidOut(activity, rootView, () -> {
            setPaddingTopIfChanged(activity, rootView);
        });
    }

    public static void setVisibilityAll(int visibility, View... views) {
        for(View view : views) {
            view.setVisibility(visibility);
        }
    }

    private static void applyToolbarLayoutNow(
            Activity activity, boolean applyPadding, boolean applyHeight, View toolbar) {
        applyToolbarLayout(activity, applyPadding, applyHeight, toolbar);
    }

    /**
     * Height is the status bar plus 56dp, plus 6dp more on tablets. Example at density 3 with a
     * 72px status bar: 72 + 168 = 240px, or 258px on a tablet. Top padding becomes the status bar
     * height with the other paddings kept.
     */
    private static void applyToolbarLayout(
            Activity activity, boolean applyPadding, boolean applyHeight, View toolbar) {
        if(toolbar == null) return;
        int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
        int toolbarHeight = statusBarHeight + DisplayUtil.dpToPx(56);
        if(App.getInstance().isTablet()) {
            toolbarHeight += DisplayUtil.dpToPx(6);
        }
        if(applyPadding && statusBarHeight != toolbar.getPaddingTop()) {
            toolbar.setPadding(
                    toolbar.getPaddingStart(),
                    statusBarHeight,
                    toolbar.getPaddingEnd(), toolbar.getPaddingBottom());
        }
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        // Assigned only when it differs, avoiding an extra layout request.
        if(applyHeight && toolbarHeight != lp.height) {
            lp.height = toolbarHeight;
            toolbar.setLayoutParams(lp);
        }
        // Marks insets as applied so later runWhenLaidOut calls run at once.
        insetsApplied = true;
        insetsReady = true;
    }

    /**
     * Runs now if insets were applied, defers to after the view's next layout pass if no check has
     * happened yet, and otherwise does nothing.
     */
    private static void runWhenLaidOut(Activity activity, View view, Runnable callback) {
        if(activity == null || view == null) return;
        if(insetsApplied) callback.run();
        else if(!insetsReady) view.post(() -> runAfterInsets(activity, callback));
        else return;
    }

    /**
     * insetsReady is set even when the check fails, so the outcome of the first check decides
     * every later deferred call.
     */
    private static void runAfterInsets(Activity activity, Runnable callback) {
        if(hasInsetsSupport(activity)) {
            callback.run();
            insetsApplied = true;
        }
        insetsReady = true;
    }

    public static boolean hasDisplayCutout(Activity activity) {
        return getDisplayCutout(activity) != null;
    }

    /**
     * Returns null below API level P, for a null activity, or when the decor view has no root
     * insets yet; that last case is not cached, so a later call can retry.
     */
    public static DisplayCutout getDisplayCutout(Activity activity) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null;
        if(activity == null) return null;
        if(displayCutout != null) return displayCutout;
        WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        if(rootWindowInsets == null) return null;
        DisplayCutout cutout = rootWindowInsets.getDisplayCutout();
        // Only a non-null cutout is cached.
        if(cutout != null && cutout.getBoundingRects() != null) {
            displayCutout = rootWindowInsets.getDisplayCutout();
        }
        return displayCutout;
    }

    /**
     * True for a device with a cutout, or for a tablet on API level P or later.
     */
    private static boolean hasInsetsSupport(Activity activity) {
        if(hasDisplayCutout(activity)) return true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && App.getInstance().isTablet()) return true;
        return false;
    }

    public static void setRelativePadding(View builtInThemeView, int start, int top, int end, int bottom) {
        builtInThemeView.setPaddingRelative(start, top, end, bottom);
    }

    /**
     * The drawable is copied through its constant state and mutated so the night tint does not
     * reach other users of the same resource; if it has no constant state the original is used
     * untinted. Width comes from the dialog_width integer resource, read as dp.
     */
    public static void applyDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        if(window == null) return;
        Drawable drawable = ThemeUtils.getDrawable(R.drawable.bg_dialog);
        if(drawable.getConstantState() != null) {
            drawable = drawable.getConstantState().newDrawable();
            drawable.mutate();
            if(SkinCompatManager.getInstance().isNightSkin()) {
                drawable.setColorFilter(0xFF121212, PorterDuff.Mode.SRC_IN);
            }
        }
        // A transparent window background leaves the rounded drawable on the decor view as the
        // visible shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().getRootView().setBackground(drawable);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.dpToPx(dialog.getContext().getResources().getInteger(R.integer.dialog_width));
        window.setAttributes(lp);
    }

    /**
     * Same background handling as applyDialogStyle, without the night tint or width change.
     */
    public static void applyDialogBackground(Dialog dialog) {
        Window window = dialog.getWindow();
        if(window == null) return;
        Drawable drawable = ThemeUtils.getDrawable(R.drawable.bg_rounded);
        if(drawable.getConstantState() != null) {
            drawable = drawable.getConstantState().newDrawable();
            drawable.mutate();
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().getRootView().setBackground(drawable);
    }

    public static void setViewsEnabled(boolean enabled, View... views) {
        for(View view : views) view.setEnabled(enabled);
    }

    /**
     * Disabled views are drawn at 40% opacity.
     */
    public static void setViewsEnabledDimmed(boolean enabled, View... views) {
        for(View view : views) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1.0f : .4f);
        }
    }

    /**
     * Disabled views are drawn at 50% opacity.
     */
    public static void setViewsEnabledFaded(boolean enabled, View... views) {
        for (View view : views) {
            view.setEnabled(enabled);
            if (enabled) {
                view.setAlpha(1.0f);
            } else {
                view.setAlpha(0.5f);
            }
        }
    }

    /**
     * The parent must be a View; the delegate is installed after the parent's next layout pass so
     * the hit rect is current. Example: 10dp at density 3 grows each side by 30px. A parent holds
     * one TouchDelegate, so a later call for another child replaces this one.
     */
    public static void expandTouchArea(final View view, final int expansionDp) {
        final View parent = (View) view.getParent();
        final int expansionPx = DisplayUtil.dpToPx(expansionDp);
        parent.post(() -> installTouchDelegate(view, expansionPx, parent));
    }

    // 触摸事件，使图标更易点击
    private static void installTouchDelegate(View view, int expansionPx, View parent) {
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= expansionPx;
        bounds.bottom += expansionPx;
        bounds.left -= expansionPx;
        bounds.right += expansionPx;
        TouchDelegate touchDelegate = new ExpandedTouchDelegate(bounds, view);
        parent.setTouchDelegate(touchDelegate);
    }

    /**
     * Forwards touches that start inside the enlarged rect to the child, rewriting their position
     * so the child treats them as its own.
     */
    static class ExpandedTouchDelegate extends TouchDelegate {

        /**
         * Enlarged rect in parent coordinates; a gesture must start inside it.
         */
        private Rect touchRect;

        private int touchSlop;

        /**
         * touchRect grown by the touch slop on each side; decides whether a move or up still
         * counts as inside.
         */
        private Rect expandedRect;

        private View delegateView;

        /**
         * Whether the current gesture began inside touchRect; only then are later events
         * forwarded.
         */
        private boolean touchInside;

        public ExpandedTouchDelegate(Rect bounds, View delegateView) {
            super(bounds, delegateView);
            touchRect = bounds;
            touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
            expandedRect = new Rect(bounds);
            expandedRect.inset(-touchSlop, -touchSlop);
            this.delegateView = delegateView;
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            boolean result = false, hitRect = true;
            // Coordinates are truncated to whole pixels before the rect checks.
            float x = (int) motionEvent.getX(), y = (int) motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hitRect = touchRect.contains((int)x, (int)y);
                    // The assignment records whether the gesture started inside.
                    if(touchInside = hitRect) {
                        result = true;
                    }
                    // A forwarded down always lands at the child's centre.
                    hitRect = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    // Move and up are forwarded only for a gesture that started inside, at the
                    // centre while within expandedRect and outside the child otherwise.
                    result = touchInside;
                    if(touchInside) hitRect = expandedRect.contains((int) x, (int) y);
                    break;
                // Cancel is forwarded and ends tracking.
                case MotionEvent.ACTION_CANCEL:
                    result = touchInside;
                    touchInside = false;
                    break;
            }
            if (result) {
                // Offset event coordinates to be inside the target view
                if (hitRect) {
                    motionEvent.setLocation(delegateView.getWidth() / 2, delegateView.getHeight() / 2);
                } else {
                    // A point twice the touch slop beyond the child's top-left corner, outside its
                    // bounds, so the child sees the finger leave.
                    motionEvent.setLocation(-(touchSlop * 2), -(touchSlop * 2));
                }
                result = delegateView.dispatchTouchEvent(motionEvent);
            }
            return result;
        }
    }

    /**
     * Same height formula as applyToolbarLayout; returns 0 for a null activity.
     */
    public static int getToolbarHeight(Activity activity) {
        if(activity == null) return 0;
        int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
        int toolbarHeight = DisplayUtil.dpToPx(56) + statusBarHeight;
        if(App.getInstance().isTablet()) {
            toolbarHeight += DisplayUtil.dpToPx(6);
        }
        return toolbarHeight;
    }

    private static void setTopMarginIfChanged(int topMargin, View view) {
        setTopMargin(topMargin, view);
    }

    /**
     * Layout params are set again only when the height differs, so an unchanged value causes no
     * relayout.
     */
    private static void setHeightIfChanged(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if(lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    private static void setPaddingTopIfChanged(Activity activity, View rootView) {
        setPaddingTop(DisplayUtil.getStatusBarHeight(activity), rootView);
    }

    /**
     * Keeps start, end and bottom padding and changes the top only when it differs.
     */
    private static void setPaddingTop(int padding, View rootView) {
        if(rootView == null) return;
        if(rootView.getPaddingTop() != padding) {
            rootView.setPadding(
                    rootView.getPaddingStart(), padding,
                    rootView.getPaddingEnd(), rootView.getPaddingBottom());
        }
    }

    private static void setTopMargin(int topMargin, View view) {
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if(lp.topMargin != topMargin) {
            lp.topMargin = topMargin;
            view.setLayoutParams(lp);
        }
    }
}
