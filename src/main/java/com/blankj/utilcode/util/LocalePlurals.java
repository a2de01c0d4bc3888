package com.blankj.utilcode.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.text.PluralRules;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Quantity strings in a given locale, whatever the locale of the context: the plural form follows
 * that locale's rules and the number is written in its digits.
 */
public final class LocalePlurals {
    private LocalePlurals() {
    }

    /** The plural string for an int quantity. */
    public static String formatInt(int pluralsResId, int quantity, Context context, Locale locale) {
        return resources(context, locale).getQuantityString(pluralsResId, quantity,
                NumberFormat.getInstance(locale).format(quantity));
    }

    /** The plural string for an int quantity, for languages with several plural forms. */
    public static String formatIntSeveralForms(int pluralsResId, int quantity, Context context, Locale locale) {
        return formatInt(pluralsResId, quantity, context, locale);
    }

    /**
     * The plural string for a float quantity: the form is the one the locale gives that number
     * (1.5 is "other" in English, not "one").
     */
    public static String formatFloat(int pluralsResId, float quantity, Context context, Locale locale) {
        PluralRules rules = PluralRules.forLocale(locale);
        String keyword = rules.select(quantity);
        int sample = (int) quantity;
        // Resources choose a form by int: take the first int of the same form.
        for (int i = 0; !rules.select(sample).equals(keyword) && i < 1000; i++) {
            sample = i;
        }
        NumberFormat format = NumberFormat.getInstance(locale);
        format.setMaximumFractionDigits(2);
        return resources(context, locale).getQuantityString(pluralsResId, sample, format.format(quantity));
    }

    private static Resources resources(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getResources();
    }
}
