/*
 * Static helpers built on SkinResources: color and drawable lookups through its singleton, a URL
 * builder for skin images that depends on device type and orientation, and a color halfway between
 * two skinned colors.
 */
package skin.support.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class ThemeUtils {

    /**
     * These deprecated overloads take an explicit context; the newer ones use the application
     * context or the current activity.
     */
    @Deprecated
    public static int getColor(Context context, int id) {
        return SkinResources.getInstance().getColor(context, id);
    }

    @Deprecated
    public static Drawable getDrawable(Context context, int id) {
        return SkinResources.getInstance().getDrawable(context, id);
    }

    /**
     * Example on a phone: server URL S and image path P give S + P + "phone/md/" + name. Tablets
     * use "padH/" in landscape and "padV/" in portrait. Parts are joined without separators, so S
     * and P must end with their own slashes.
     */
    public static String getImageUrl(String name) {
        StringBuilder url = new StringBuilder(App.getServerUrl());
        url.append(SkinPreference.getInstance().getSkinImagePath());
        if (App.getInstance().isTablet()) {
            if (App.getInstance().isLandscape()) {
                url.append("padH/");
            } else {
                url.append("padV/");
            }
        } else {
            url.append("phone/");
        }
        return url.append("md/").append(name).toString();
    }

    /**
     * With a background theme or night mode the start color is returned unchanged. Otherwise each
     * RGB channel is averaged and rounded half up, and the start alpha is kept. Red 0 and 255
     * gives 0 + 127.5 + 0.5 = 128; red 255 and 0 gives 255 - 127 = 128.
     */
    private static int getMiddle(int startColor, int endColor) {
        if (SkinCompatManager.getInstance().isBackgroundThemeOrNight()) {
            return startColor;
        }
        int startRed = Color.red(startColor);
        int startBlue = Color.blue(startColor);
        int startGreen = Color.green(startColor);
        int startAlpha = Color.alpha(startColor);
        int endRed = Color.red(endColor);
        int endBlue = Color.blue(endColor);
        int endGreen = Color.green(endColor);
        return Color.argb(startAlpha,
                (int) (startRed + ((double) (endRed - startRed) * 0.5 + 0.5)),
                (int) (startGreen + ((double) (endGreen - startGreen) * 0.5 + 0.5)),
                (int) (startBlue + ((double) (endBlue - startBlue) * 0.5 + 0.5)));
    }

    /**
     * Both ids are resolved through the current skin before they are blended.
     */
    public static int getMiddleColor(int startId, int endId) {
        int start = getColor(startId);
        int end = getColor(endId);
        return getMiddle(start, end);
    }

    public static int getColor(int id) {
        return SkinResources.getInstance().getColor(App.getAppContext(), id);
    }

    public static Drawable getDrawable(int id) {
        // The current activity is used when there is one, so the activity's theme applies to the
        // drawable; otherwise the application context is used.
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            return SkinResources.getInstance().getDrawable(activity, id);
        } else {
            return SkinResources.getInstance().getDrawable(App.getAppContext(), id);
        }
    }
}
