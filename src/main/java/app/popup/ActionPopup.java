package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Base of the app's popups (song menus, play queue, timer, lyric font, picture folders) over a
 * PopupWindow. The content view is made in the constructor by onCreateContentView. Shown next to an
 * anchor (onShow / showPopupWindow(View)), at the popup gravity in the window (showPopupWindow()),
 * or at a window position (showAt). Every dismissal, also by a touch outside or Back, goes through
 * dismiss(), and ends in onDismiss().
 */
public abstract class ActionPopup {

    private final Context context;
    private final Window window;
    private final View contentView;
    private int gravity = Gravity.NO_GRAVITY;
    private int offsetX;
    private int offsetY;
    private boolean dismissing;
    private View anchor;

    /**
     * Sized by the content view's layout parameters (as inflate keeps them), else wraps it.
     */
    public ActionPopup(Context context) {
        this(context, 0, 0, true);
    }

    public ActionPopup(Context context, int width, int height) {
        this(context, width, height, false);
    }

    private ActionPopup(Context context, int width, int height, boolean sizeFromContent) {
        this.context = context;
        this.window = new Window(context);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(this::onDismiss);
        contentView = onCreateContentView();
        if (sizeFromContent) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            width = lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setWidth(width);
        window.setHeight(height);
        window.setContentView(contentView);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * Fades in while sliding in from below (from above when fromTop).
     */
    protected Animation createShowAnimation(boolean fromTop) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromTop ? -0.2f : 0.2f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(200);
        return set;
    }

    protected Animation createDismissAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.2f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(200);
        return set;
    }

    /**
     * Keeps the layout's own size for the popup.
     */
    protected View inflate(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return window;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setPopupGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setBackgroundColor(int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setOutsideTouchable(boolean touchable) {
        window.setOutsideTouchable(touchable);
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * The vertical distance to the anchor (or to the gravity edge of the window).
     */
    public ActionPopup setSheetHeight(int height) {
        this.offsetY = height;
        return this;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void onShow(View anchorView) {
        showPopupWindow(anchorView);
    }

    /**
     * Below the anchor (above when there is no room), aligned by the popup gravity (start edges
     * when none is set).
     */
    public void showPopupWindow(View anchorView) {
        if (isShowing()) return;
        anchor = anchorView;
        window.showAsDropDown(anchorView, offsetX, offsetY,
                gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : gravity);
        startShowAnimation();
    }

    /**
     * In the activity's window at the popup gravity (centred when none is set).
     */
    public void showPopupWindow() {
        if (isShowing() || !(context instanceof Activity)) return;
        window.showAtLocation(((Activity) context).getWindow().getDecorView(),
                gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity, offsetX, offsetY);
        startShowAnimation();
    }

    /**
     * At x, y of the activity's window, from its top-left corner.
     */
    public void showAt(int x, int y) {
        if (isShowing() || !(context instanceof Activity)) return;
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.START, x, y);
        startShowAnimation();
    }

    /**
     * After a configuration change (rotation, window resize): a popup shown next to an anchor
     * moves to the anchor's new place.
     */
    public void onConfigurationChanged() {
        if (isShowing() && anchor != null) {
            window.update(anchor, offsetX, offsetY, -1, -1);
        }
    }

    private void startShowAnimation() {
        dismissing = false;
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    public void onDismiss() {
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * With animate, the dismiss animation (if any) runs before the window closes.
     */
    public void dismiss(boolean animate) {
        if (!isShowing() || dismissing) return;
        Animation animation = animate ? onCreateDismissAnimation() : null;
        if (animation == null) {
            window.close();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                dismissing = false;
                contentView.post(window::close);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }

    /**
     * A touch outside or Back makes the PopupWindow dismiss itself; that is routed to dismiss().
     */
    private class Window extends PopupWindow {
        Window(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            ActionPopup.this.dismiss();
        }

        void close() {
            super.dismiss();
        }
    }
}
