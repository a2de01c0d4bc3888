package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.WindowManager;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;

/**
 * Device, screen, network and API-level checks shared by the screens and the player service.
 */
public class DeviceUtils {

    /**
     * Same rule as App.isTablet: smallest width of at least 720 dp.
     */
    public static boolean isTablet() {
        return App.getInstance().isTablet();
    }

    /**
     * Surface.ROTATION_0 .. ROTATION_270 of the default display.
     */
    public static int getRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? 0 : wm.getDefaultDisplay().getRotation();
    }

    /**
     * Below M the status bar icons can't be made dark, so light screens get a dark scrim.
     */
    public static boolean needsStatusBarPadding() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Before edge-to-edge (35) a popup's y is measured below the status bar.
     */
    public static boolean needsBarOffset() {
        return Build.VERSION.SDK_INT < 35;
    }

    /**
     * From 35 the content view already takes the system-bar insets as margins.
     */
    public static boolean shouldResetNavBar() {
        return Build.VERSION.SDK_INT >= 35;
    }

    /**
     * ConnectivityManager.TYPE_* of the active network, or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return -1;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isWifiConnected() {
        return getNetworkType(App.getAppContext()) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isModernApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean useMediaSession() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean supportsForegroundService() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean supportsLowLatency() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * From Q (scoped storage) own songs live in the shared Documents directory.
     */
    public static boolean useDocumentsDir() {
        return isAndroidQ();
    }

    /**
     * From Q the old private "NewSongs" directories are moved into the shared ones.
     */
    public static boolean isStorageMigrationNeeded() {
        return isAndroidQ();
    }

    /**
     * Activities of this app in all its tasks.
     */
    public static int getActivityCount(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        int count = 0;
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            count += task.getTaskInfo().numActivities;
        }
        return count;
    }

    /**
     * True when the main screen is the current, unfinished activity.
     */
    public static boolean isMainActivityShowing() {
        MainActivity main = App.getInstance().getMainActivity();
        Activity current = App.getInstance().getCurrentActivity();
        return main != null && main == current && !main.isFinishing();
    }
}
