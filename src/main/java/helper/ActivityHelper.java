package helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DisplayUtil;

/**
 * Window set-up shared by the screens: the content is laid out under a transparent status bar that
 * gets a black scrim of the given alpha (0..255), so white status-bar icons stay readable on light
 * pages.
 */
public class ActivityHelper {

    /**
     * needOffsetView, when given, gets the status-bar height as its top padding. A null activity
     * (a fragment that is not attached) is ignored.
     */
    public static void setTranslucentStatusBar(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView != null) {
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(), DisplayUtil.getStatusBarHeight(activity),
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }
}
