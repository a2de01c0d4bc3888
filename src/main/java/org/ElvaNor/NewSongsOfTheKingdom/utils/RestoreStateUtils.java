package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.app.Activity;
import android.content.Intent;

import org.ElvaNor.NewSongsOfTheKingdom.app.SplashActivity;

/**
 * After the process was killed, a screen recreated from saved state would run without the data
 * the launch sets up; the app is started again from its launch screen instead.
 */
public class RestoreStateUtils {
    public static void restoreState(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
