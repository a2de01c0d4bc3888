/*
 * Keeps an activity's screen on by setting FLAG_KEEP_SCREEN_ON on its window, and clears that flag
 * to let the screen turn off again; the flag acts only while that window is visible.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ScreenWakeLock {
    public static void keepScreenOn(Activity context) {
        Window window = context.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void allowScreenOff(Activity context) {
        Window window = context.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
