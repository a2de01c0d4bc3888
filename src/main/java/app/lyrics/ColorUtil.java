/*
 * Formatting and color helpers: formatDuration turns milliseconds into a signed mm:ss string, and
 * getLevelColor maps a level number to a color resource resolved through the application context.
 */
package app.lyrics;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

public class ColorUtil {

    /**
     * Works on absolute values and adds the sign afterwards: -75000 gives 1 minute and 15 seconds,
     * so "-01:15". Minutes do not wrap at 60, so 3600000 gives "60:00".
     */
    public static String formatDuration(long mills) {
        int m = (int)Math.abs(mills / (60 * 1000));
        int s = (int)(Math.abs(mills / 1000) % 60);
        String mStr = String.format(Locale.getDefault(), "%02d", m);
        String sStr = String.format(Locale.getDefault(), "%02d", s);
        if (mills < 0) {
            return "-" + mStr + ":" + sStr;
        } else {
            return mStr + ":" + sStr;
        }
    }

    /**
     * Levels 1 to 5 have their own colors; any other value, including 0 or negatives, gets
     * level_x.
     */
    public static int getLevelColor(int level) {
        switch (level) {
            case 1:
                return ContextCompat.getColor(getAppContext(), R.color.level_a);
            case 2:
                return ContextCompat.getColor(getAppContext(), R.color.level_b);
            case 3:
                return ContextCompat.getColor(getAppContext(), R.color.level_c);
            case 4:
                return ContextCompat.getColor(getAppContext(), R.color.level_d);
            case 5:
                return ContextCompat.getColor(getAppContext(), R.color.level_e);
            default:
                return ContextCompat.getColor(getAppContext(), R.color.level_x);
        }
    }

    private static Context getAppContext() {
        return App.getAppContext();
    }

}
