package timeutil;

import java.util.Locale;

// Time texts of the video controls (WebUiControllerView): seconds shown as m:ss, or h:mm:ss from one hour.
public class TimeFormatUtils {
    public static String format(Locale locale, float seconds) {
        int total = roundSeconds(seconds);
        int h = total / 3600, m = total / 60 % 60, s = total % 60;
        return h > 0 ? String.format(locale, "%d:%02d:%02d", h, m, s) : String.format(locale, "%d:%02d", m, s);
    }

    public static int roundSeconds(float seconds) {
        return (int) seconds;
    }
}
