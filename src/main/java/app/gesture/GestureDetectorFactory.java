/*
 * Builds a DefaultGestureDetector for the given context and attaches the listener before returning
 * it, so callers get a detector ready to take touch events.
 */
package app.gesture;

import android.content.Context;

public final class GestureDetectorFactory {
    public static GestureDetector2 create(Context context, OnGestureListener listener) {
        GestureDetector2 gestureDetector = new DefaultGestureDetector(context);

        gestureDetector.setOnGestureListener(listener);
        return gestureDetector;
    }
}
