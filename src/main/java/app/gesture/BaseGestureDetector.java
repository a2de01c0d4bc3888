/*
 * Turns a single-pointer touch stream into drag and fling callbacks on an OnGestureListener.
 * onTouchEvent must get each MotionEvent in order, starting with ACTION_DOWN. The down event
 * records the anchor point, starts a VelocityTracker and clears the drag flag, all of which
 * ACTION_MOVE and ACTION_UP rely on. Coordinates are read through getEventX and getEventY, which
 * subclasses override to follow a chosen pointer. downX and downY are package-visible so such a
 * subclass can move the anchor.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import logging.AppLogger;

public class BaseGestureDetector implements GestureDetector2 {
    protected OnGestureListener listener;
    /**
     * Last reported position. It is set on down and then advanced after every reported drag, so
     * each onDrag carries only the step since the previous one.
     */
    float downX, downY;
    final float minFlingVelocity;
    final float touchSlop;
    private VelocityTracker velocityTracker;
    private boolean dragging;

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        // Both thresholds come from ViewConfiguration already scaled to the screen density.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The tracker lives only from down until up or cancel, where it is recycled and
                // cleared.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                } else {
                    AppLogger.getInstance().log("CupcakeGestureDetector", "Velocity tracker is null");
                }

                downX = getEventX(event);
                downY = getEventY(event);

                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(event);
                final float y = getEventY(event);
                final float dx = x - downX;
                final float dy = y - downY;

                // Once the slop is passed the flag stays set until the next down, so later small
                // moves are reported too. Example: with a slop of 8, a move of (6, 6) gives about
                // 8.49, so dragging starts and onDrag(6, 6) gets the full distance from the down
                // point.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    // The listener must be set before a drag begins, because it is called here
                    // without a null check.
                    listener.onDrag(dx, dy);

                    downX = x;
                    downY = y;

                    // Only moves after the slop is crossed reach the tracker, so the fling
                    // velocity reflects the drag alone.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }

                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (null != velocityTracker) {
                        downX = getEventX(event);
                        downY = getEventY(event);

                        // Add movement to velocity tracker
                        velocityTracker.addMovement(event);
                        // A unit of 1000 gives pixels per second, the same unit as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is at least minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Passes the lift position and the velocity negated on both axes; a
                            // fling fires if either axis alone reaches the threshold.
                            listener.onFling(downX, downY, -vX,
                                    -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    // Recycled on every up, whether or not a fling fired.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // Every event is consumed, including actions the switch does not handle.
        return true;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean isScaling() {
        // This detector never reports scaling.
        return false;
    }

    /**
     * Hook for subclasses that read a specific pointer instead of the first one.
     */
    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }
}
