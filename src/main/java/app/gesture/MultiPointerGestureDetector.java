/*
 * Extends the base detector to follow one active pointer through multi-touch. Before delegating
 * each event, it updates the active pointer id and turns it into a pointer index. The overridden
 * coordinate getters read that index, so the inherited drag and fling logic sees one continuous
 * finger.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import compat.PointerUtils;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BaseGestureDetector {
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PointerUtils.getPointerIndex(action);
                final int pointerId = event.getPointerId(pointerIndex);
                // When the active finger lifts, the other of the first two pointers takes over and
                // the anchor moves to it, so the next move does not report a jump. Example: with
                // ids 0 and 1 down, if id 0 at index 0 lifts, index 1 becomes active.
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    downX = event.getX(newPointerIndex);
                    downY = event.getY(newPointerIndex);
                }
                break;
        }

        // This must run before super.onTouchEvent, which reads coordinates through
        // activePointerIndex; with no active pointer, it looks up pointer id 0.
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    @Override
    float getEventX(MotionEvent event) {
        try {
            // findPointerIndex gives -1 when the id is not in the event; the getter then falls
            // back to the first pointer's coordinate.
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }
}
