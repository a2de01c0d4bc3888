/*
 * Reads screen, system-bar and density measurements from the window's Display, system resources
 * and the theme, and converts between dp and px with the system density. Methods named Real use
 * getRealMetrics, which covers the whole display, while getScreenHeight and the subtraction in
 * getNavigationBarHeightReal use Display.getHeight, the area available to the app. Most lookups
 * catch exceptions and fall back to 0 or the "md" bucket, so a zero can mean either a failed
 * lookup or an actual zero size.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtil {

    /** 获取状态栏高度(px) */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looked up by name in the framework's android package, so the value comes from the system
        // rather than from app resources.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    public static int getActionBarHeight(Context context) {
        TypedArray actionbarSizeTypedArray = context.getTheme()
                .obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // getDimension returns a float in px, truncated here; the fallback 0 applies when the
        // theme defines no actionBarSize.
        int actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        return actionBarHeight;
    }

    /**
     * 获取底部虚拟导航键高度
     */
    public static int getNavigationBarHeightReal(Context context) {
        int statusHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        Class localClass;
        try {
            // getRealMetrics is reached through reflection; if the lookup or the invocation
            // throws, the method returns 0.
            localClass = Class.forName("android.view.Display");
            Method method = localClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, localDisplayMetrics);

            // Full display height minus the height available to the app, e.g. 2340 - 2214 = 126 px
            // for a bottom bar.
            statusHeight = localDisplayMetrics.heightPixels - display.getHeight();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusHeight;
    }


    /**
     * 屏幕的短边
     */
    public static int getScreenShortSide(Context context) {
        int w = 0;
        int h = 0;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(localDisplayMetrics);
            w = localDisplayMetrics.widthPixels;
            h = localDisplayMetrics.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Short side regardless of orientation; 0 if getRealMetrics failed, since both sides stay
        // 0.
        return Math.min(w, h);
    }


    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is not found, so 0 is returned instead of querying
        // an invalid id.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static String getDensityBucket(Activity activity) {
        String densityBucket = "md";
        try {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Configuration configuration = activity.getResources().getConfiguration();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Buckets use the smallest width in dp, which does not change with rotation, together
            // with the logical density factor.
            int dp = configuration.smallestScreenWidthDp;
            float density = metrics.density;
            // Example: 360 dp at density 3.0 falls in the first branch above 2 and gives "hd"; 600
            // dp at density 1.0 reaches the last branch and gives "ld".
            if (dp < 400) {
                if (density < 1) {
                    densityBucket = "ld";
                } else if (density >= 1 && density <= 2) {
                    densityBucket = "md";
                } else {
                    densityBucket = "hd";
                }
            } else if (dp < 590) {
                // In this range both lower cases yield "md", so only a density above 1.5 gives
                // "hd".
                if (density < 1.3) {
                    densityBucket = "md";
                } else if (density >= 1.3 && density <= 1.5) {
                    densityBucket = "md";
                } else {
                    densityBucket = "hd";
                }
            } else {
                if (density < 1.3) {
                    densityBucket = "ld";
                } else if (density >= 1.3 && density <= 1.5) {
                    densityBucket = "md";
                } else {
                    densityBucket = "hd";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return densityBucket;
    }

    public static int getRealScreenHeight(Activity activity) {
        int screenHeight = 0;

        try {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(localDisplayMetrics);
            screenHeight = localDisplayMetrics.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenHeight;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display.getHeight excludes system decorations, so this can be smaller than
        // getRealScreenHeight.
        @SuppressWarnings("deprecation") int screenHeight = windowManager.getDefaultDisplay().getHeight();
        return screenHeight;
    }


    public static int getRealScreenWidth(Context context) {
        int screenHeight = 0;

        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(localDisplayMetrics);
            // Returns the real width even though the local is named screenHeight.
            screenHeight = localDisplayMetrics.widthPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenHeight;
    }


    /**
     * 屏幕高宽
     *
     * @param sc
     */
    public static void getScreenSize(Activity activity, int[] sc) {

        int screenWidth = 0;
        int screenHeight = 0;

        try {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(localDisplayMetrics);
            screenWidth = localDisplayMetrics.widthPixels;
            screenHeight = localDisplayMetrics.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }


        // sc must have at least two elements; it receives the short side then the long side, both
        // 0 if the metrics call failed.
        sc[0] = Math.min(screenWidth, screenHeight);
        sc[1] = Math.max(screenWidth, screenHeight);
    }

    public static int dpToPx(float dpValue) {
        // Uses the system Resources, so no Context is needed.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(float pxValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Same rounding: 100 px at density 2.75 gives 36.36 + 0.5, truncated to 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
