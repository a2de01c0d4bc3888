/*
 * Turns durations and timestamps into display strings. ISO 8601 durations in hours, minutes and
 * seconds are rewritten through a table of regex templates into clock text, then reformatted under
 * the current locale. Timestamps become relative "ago" phrases from string and plural resources.
 * Millisecond values go through SimpleDateFormat.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class TimeUtils {

    /**
     * Only durations starting with "PT" whose parts each fit in two digits produce output;
     * anything else, such as a duration with a day part, returns "".
     */
    public static String formatIsoDuration(String isoDuration) {
        // 定义匹配 ISO 8601 时间间隔的正则表达式
        HashMap<String, String> isoDurationRegex = new HashMap<>();
        isoDurationRegex.put("PT(\\d\\d)S", "00:$1");
        isoDurationRegex.put("PT(\\d\\d)M", "$1:00");
        isoDurationRegex.put("PT(\\d\\d)H", "$1:00:00");
        // Templates are tried as full-string matches, so at most one applies and the HashMap's
        // iteration order does not matter.
        isoDurationRegex.put("PT(\\d\\d)M(\\d\\d)S", "$1:$2");
        isoDurationRegex.put("PT(\\d\\d)H(\\d\\d)S", "$1:00:$2");
        isoDurationRegex.put("PT(\\d\\d)H(\\d\\d)M", "$1:$2:00");
        isoDurationRegex.put("PT(\\d\\d)H(\\d\\d)M(\\d\\d)S", "$1:$2:$3");
        // A lone digit between non-digits gets a leading zero so every part has two digits.
        // "PT4M13S" becomes "PT04M13S", which matches the minutes-and-seconds template and becomes
        // "04:13".
        isoDuration = isoDuration.replaceAll("(?<=[^\\d])(\\d)(?=[^\\d])", "0$1");

        String key = findMatchingPattern(isoDurationRegex, isoDuration);
        if (key == null) return "";
        isoDuration = isoDuration.replaceAll(key, isoDurationRegex.get(key));
        // Drops one leading zero: "04:13" becomes "4:13", and "00:05" from "PT5S" becomes "0:05".
        if ((isoDuration.startsWith("0") && !isoDuration.startsWith("00")) || isoDuration.startsWith("00:")) {
            isoDuration = isoDuration.substring(1);
        }
        return formatTimeString(isoDuration);
    }

    // 格式化网络时间，多少时间前
    public static String formatTimeAgoFromString(String string) {
        // Reads fixed character positions, so the input must follow the "yyyy-MM-ddTHH:mm:ss"
        // layout. A shorter string or non-digits at those positions throws. The month is reduced
        // by one because Calendar months start at zero.
        int year = Integer.parseInt(string.substring(0, 4));
        int month = Integer.parseInt(string.substring(5, 7)) - 1;
        int day = Integer.parseInt(string.substring(8, 10));
        int hour = Integer.parseInt(string.substring(11, 13));
        int minute = Integer.parseInt(string.substring(14, 16));
        int second = Integer.parseInt(string.substring(17, 19));
        return formatTimeAgo(year, month, day, hour, minute, second);
    }

    // 将传入的时间转换成多少时间前
    private static String formatTimeAgo(int year, int month, int day, int hour, int minute, int second) {
        long min = 60L;
        long hour_ = 3600L;
        long day_ = 86400L;
        long week_ = 604800L;
        long month_ = 2592000L;
        long year_ = 31104000L;

        String youtubeStr = "";
        Calendar youtube = Calendar.getInstance();
        // Fields are set in the default time zone, so the string is taken as local time.
        youtube.set(year, month, day, hour, minute, second);
        long timeInMillis = youtube.getTimeInMillis();


        long currentTimeInMillis = System.currentTimeMillis();
        // 时间间隔（秒）
        long inl = (currentTimeInMillis - timeInMillis) / 1000;
        // Buckets use fixed second counts, with a month as 30 days and a year as 360, and each
        // count comes from integer division. A future time gives a negative interval and falls
        // through to the final "just seconds ago" branch.
        if (inl >= 0 && inl < min) {
            youtubeStr = LocaleUtil.getStringById(R.string.date_time_packed_str_just_seconds_ago);
        } else if (inl >= min && inl < hour_) {
            int inm = (int) (inl / min);
            youtubeStr = TextFormatUtils.getPlural(R.plurals.date_time_packed_str_minutes_ago, inm);
        } else if (inl >= hour_ && inl < day_) {
            int inh = (int) (inl / hour_);
            youtubeStr = TextFormatUtils.getPlural(R.plurals.date_time_packed_str_hours_ago, inh);
        } else if (inl >= day_ && inl < week_) {
            // For example, 200000 seconds is 55 hours, which gives 2 days. Exactly one day reads
            // as "yesterday".
            int ind = (int) (inl / hour_ / 24);
            if (ind == 1) {
                youtubeStr = LocaleUtil.getStringById(R.string.date_time_packed_str_yesterday);
            } else {
                youtubeStr = TextFormatUtils.getPlural(R.plurals.date_time_packed_str_days_ago, ind);
            }
        } else if (inl >= week_ && inl < month_) {
            // For example, 700000 seconds is 8 days, which gives 1 week.
            int inw = (int) (inl / hour_ / 24 / 7);
            youtubeStr = TextFormatUtils.getPlural(R.plurals.date_time_packed_str_weeks_ago, inw);
        } else if (inl >= month_ && inl < year_) {
            int inm = (int) (inl / hour_ / 24 / 30);
            youtubeStr = TextFormatUtils.getPlural(R.plurals.date_time_packed_str_months_ago, inm);
        } else if (inl >= year_) {
            int iny = (int) (inl / 60 / 60 / 24 / 30 / 12);
            youtubeStr = TextFormatUtils.getPlural(R.plurals.date_time_packed_str_years_ago, iny);
        } else {
            youtubeStr = LocaleUtil.getStringById(R.string.date_time_packed_str_just_seconds_ago);
        }
        return youtubeStr;
    }

    private static String findMatchingPattern(HashMap<String, String> map, String targetString) {
        for (String key : map.keySet()) {
            if (Pattern.matches(key, targetString)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Formatting in UTC shows the value as elapsed time with no zone offset: 125000 ms gives
     * "02:05", and 3725000 ms gives "01:02:05".
     */
    public static String formatDurationMs(long durationMs) {
        SimpleDateFormat dateFormat;
        if (durationMs > 3600000L) {
            dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        } else {
            dateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        }
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(durationMs);
    }


    /**
     * Unlike formatDurationMs, this uses the device's default time zone.
     */
    public static String formatDateTime(long durationMs) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(durationMs);
    }


    /**
     * One part prints as a plain number, two as "m:ss" and three as "h:mm:ss", with the first
     * field padded to width two. More parts, or a part that fails to parse, return the input
     * unchanged.
     */
    private static String formatTimeString(String timeString) {
        try {
            String[] split = timeString.split(":");

            if (split.length == 1) {
                return String.format(LocaleUtil.getCurrentLocale(), "%d", Integer.parseInt(split[0]));
            }
            if (split.length == 2) {
                return String.format(LocaleUtil.getCurrentLocale(), "%2d:%02d", Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            }
            if (split.length == 3) {
                return String.format(LocaleUtil.getCurrentLocale(), "%2d:%02d:%02d", Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }
}
