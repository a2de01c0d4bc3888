/*
 * Formats text for display under the current locale, using the top or current activity as context
 * when there is one and the application otherwise. Plural and float strings are delegated to
 * PluralTextUtil with LocaleUtil.getCurrentLocale(). Keyword highlighting, digit grouping and
 * number formatting are done here.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import com.blankj.utilcode.util.ActivityUtils;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;


import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

import skin.support.theme.ThemeUtils;

public class TextFormatUtils {
    /**
     * Returns the activity App tracks as current, or the application context when there is none.
     */
    public static Context getAppContext() {
        Context appContext = App.getInstance().getCurrentActivity();
        return appContext == null ? App.getAppContext() : appContext;
    }

    /**
     * 设置关键词高亮显示
     */
    public static SpannableString highlightMatches(String title, String keyword) {
        // Matching is case-insensitive on the original title. The keyword is quoted so regex
        // characters match literally, and it must be non-null.
        SpannableString spannableString = new SpannableString(title);
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pattern.matcher(title);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Each match gets its own span in the theme's primary color, so every occurrence is
            // highlighted, not just the first.
            spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 获取格式化字串
     */
    public static String getPlural(int resId, int intValue) {
        // Uses the App instance when ActivityUtils.getTopActivity() returns null.
        ContextWrapper wrapper = ActivityUtils.getTopActivity();
        return PluralTextUtil.formatPluralInt(resId, intValue, wrapper == null ? App.getInstance() : wrapper, LocaleUtil.getCurrentLocale());
    }

    /**
     * 获取格式化字串
     */
    public static String getPluralWithContext(Context context, int resId, int intValue) {
        return PluralTextUtil.formatPluralInt(resId, intValue, context, LocaleUtil.getCurrentLocale());
    }

    /**
     * 获取格式化字串
     */
    public static String getFormattedFloat(int resId, float floatValue) {
        ContextWrapper wrapper = ActivityUtils.getTopActivity();
        return PluralTextUtil.formatPluralFloat(resId, floatValue, wrapper == null ? App.getInstance() : wrapper, LocaleUtil.getCurrentLocale());
    }

    /**
     * 获取格式化字串
     */
    public static String getFormattedFloatWithContext(Context context, int resId, float floatValue) {
        return PluralTextUtil.formatPluralFloat(resId, floatValue, context, LocaleUtil.getCurrentLocale());
    }

    public static String prefixWithBaseUrl(String relativeUrl) {
        // App.getLanguage() is joined directly to the relative URL, with no separator added.
        return App.getLanguage() + relativeUrl;
    }

    /**
     * 从个位开始，加千位符
     *
     * @param num 输入金额
     * @return 加完千位符的 金额
     */
    public static String formatWithCommas(String num) {
        // Works on characters, not numbers: reverse, cut into groups of three with a comma after
        // each full group, then reverse back. "1234567" reverses to "7654321", becomes "765,432,1"
        // and returns "1,234,567". When the length is a multiple of three, as with "123456", the
        // last pass appends nothing and the trailing comma is removed, giving "123,456". An empty
        // string returns empty.
        String str = new StringBuilder(num).reverse().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if ((i * 3 + 3) > str.length()) {
                sb.append(str.substring(i * 3, str.length()));
                break;
            }
            sb.append(str.substring(i * 3, i * 3 + 3));
            sb.append(",");
        }
        if (sb.toString().endsWith(",")) {
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        }
        return new StringBuilder(sb.toString()).reverse().toString();
    }

    /**
     * 按当前语言格式化整数
     * 使用系统方法
     */
    public static String formatNumber(String str) {
        int num = 0;
        try {
            // Commas and spaces are stripped first, so "1 234" and "1,234" both read as 1234. Text
            // that still fails to parse is formatted as 0. Grouping follows the current locale,
            // e.g. "1,234" in US English.
            num = Integer.parseInt(str.replace(",", "").replace(" ", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        NumberFormat format = NumberFormat.getIntegerInstance(LocaleUtil.getCurrentLocale());
        return format.format(num);
    }
}
