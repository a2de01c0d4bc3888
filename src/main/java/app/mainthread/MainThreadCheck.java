/*
 * Reports whether the calling thread runs the Android main looper by comparing Looper.myLooper()
 * with Looper.getMainLooper() inside a condition that ThreadGuard.evaluate runs.
 */
package app.mainthread;

import android.os.Looper;

import threading.ThreadGuard;

import conditions.MainThreadCondition;

public class MainThreadCheck {
    private static final MainThreadCondition mainThreadCheck = () -> isOnMainLooper();

    public static boolean isMainThread() {
        return ThreadGuard.evaluate(mainThreadCheck);
    }

    private static boolean isOnMainLooper() throws Exception {
        Looper mainLooper = Looper.getMainLooper();
        Looper currentLooper = Looper.myLooper();
        return currentLooper == mainLooper;
    }
}
