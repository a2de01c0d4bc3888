// Stand-in for Carbon's gesture listener (carbon.gesture, not served; package as the app's code writes it): drag, transform, tap and long-press callbacks.
package gesture;

import android.view.MotionEvent;

public interface GestureListener {
    void onDragStart(MotionEvent e, float x, float y);

    /** pivotX/pivotY: the previous centroid; moveX/moveY: how far the centroid moved; rotation in radians and scale since the previous event. */
    void onTransform(MotionEvent e, float pivotX, float pivotY, float moveX, float moveY, float rotationRadians, float scaleBy);

    void onDragEnd(MotionEvent e);

    void onTap(MotionEvent e, int count);

    void onLongPress(MotionEvent e);
}
