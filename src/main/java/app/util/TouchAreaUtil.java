/*
 * Enlarges a view's touchable area by installing a TouchDelegate on its parent. expandTouchArea
 * posts the setup so the child's hit rectangle is read after layout; the custom delegate then
 * forwards touches that start inside the grown rectangle to the child, moving them to the child's
 * center or far outside it.
 */
package app.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchAreaUtil {

    /**
     * 扩大点击范围
     * @param delegateView
     * @param slopDp The number of dp to expand the touch area in every direction
     */
    public static void expandTouchArea(final View delegateView, int slopDp) {
        // The parent must be a View and owns the delegate; a View holds one TouchDelegate, so
        // expanding a second child of the same parent replaces the first.
        final View me = (View) delegateView.getParent();
        final int slop = DisplayUtil.dpToPx(slopDp);
        me.post(() -> setDelegate(delegateView, slop, me));
    }

    private static void setDelegate(View delegateView, int slop, View me) {
        final Rect hitRect = new Rect();
        // getHitRect gives the child's bounds in parent coordinates; e.g. a 48x48 child at
        // (100,100) with a 20 px slop becomes (80,80)-(168,168).
        delegateView.getHitRect(hitRect);
        hitRect.top -= slop;
        hitRect.bottom += slop;
        hitRect.left -= slop;
        hitRect.right += slop;
        me.setTouchDelegate(new ExpandedTouchDelegate(hitRect, delegateView));
    }

    static class ExpandedTouchDelegate extends TouchDelegate {
        private Rect hitRect;
        private boolean touchStarted;
        private View delegateView;
        private Rect slopRect;
        private int touchSlop;

        public ExpandedTouchDelegate(Rect bounds, View delegateView) {
            super(bounds, delegateView);
            this.hitRect = bounds;
            ViewConfiguration viewConfiguration = ViewConfiguration.get(delegateView.getContext());
            this.touchSlop = viewConfiguration.getScaledTouchSlop();
            // slopRect adds the system touch slop around the grown area, so a finger drifting
            // slightly past it after the down event still counts as inside.
            this.slopRect = new Rect(bounds);
            this.slopRect.inset(-touchSlop, -touchSlop);
            this.delegateView = delegateView;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean sendToDelegate = false;
            boolean hit = true;
            boolean handled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A gesture is forwarded only if its down event lands inside hitRect;
                    // touchStarted remembers that for the later events.
                    if (hitRect.contains(x, y)) {
                        this.touchStarted = true;
                        sendToDelegate = true;
                    } else {
                        this.touchStarted = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    sendToDelegate = this.touchStarted;
                    this.touchStarted = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    sendToDelegate = this.touchStarted;
                    if (sendToDelegate) {
                        if (!slopRect.contains(x, y)) {
                            hit = false;
                        }
                    }
                    break;
            }
            if (sendToDelegate) {
                if (hit) {
                    // Placing the event at the child's center keeps it inside the child's bounds,
                    // so the child treats it as a normal press; the event's coordinates are
                    // overwritten in place.
                    event.setLocation(delegateView.getWidth() / 2, delegateView.getHeight() / 2);
                } else {
                    // Move the event far outside the view so the delegate treats it as leaving
                    event.setLocation(-(touchSlop * 2), -(touchSlop * 2));
                }
                handled = delegateView.dispatchTouchEvent(event);
            }
            return handled;
        }
    }

}
