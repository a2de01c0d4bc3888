/*
 * Contract for a touch gesture detector that consumes MotionEvents and reports drag and scale
 * state to a listener.
 */
package app.gesture;

import android.view.MotionEvent;

public interface GestureDetector2 {
    boolean onTouchEvent(MotionEvent ev);

    boolean isDragging();

    boolean isScaling();

    void setOnGestureListener(OnGestureListener onGestureListener);

}
