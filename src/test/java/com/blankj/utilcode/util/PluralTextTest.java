/*
 * Formats quantities with LocalePlurals using a locale passed in explicitly rather than the
 * device's own, checking both the plural form chosen and how the number is written.
 */
package com.blankj.utilcode.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Locale;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluralTextTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void floatQuantityTakesTheFormItsNumberHasInTheLocale() {
        // In English, 1 takes the singular form, while fractions such as 1.5 and 0.5 take the
        // plural form.
        assertEquals("Lyrics 1 second earlier",
                LocalePlurals.formatFloat(R.plurals.lrc_offset_backward_seconds, 1f, context, Locale.ENGLISH));
        assertEquals("Lyrics 1.5 seconds earlier",
                LocalePlurals.formatFloat(R.plurals.lrc_offset_backward_seconds, 1.5f, context, Locale.ENGLISH));
        assertEquals("Lyrics 0.5 seconds later",
                LocalePlurals.formatFloat(R.plurals.lrc_offset_forward_seconds, 0.5f, context, Locale.ENGLISH));
    }

    @Test
    public void intQuantityIsWrittenInTheDigitsOfTheLocale() {
        assertEquals("1 song", LocalePlurals.formatInt(R.plurals.count_of_song, 1, context, Locale.US));
        // The US locale groups 1200 with a comma and Germany groups it with a period; the German
        // grouping is checked through formatIntSeveralForms.
        assertEquals("1,200 songs", LocalePlurals.formatInt(R.plurals.count_of_song, 1200, context, Locale.US));
        assertEquals("1.200 songs", LocalePlurals.formatIntSeveralForms(R.plurals.count_of_song, 1200, context, Locale.GERMANY));
    }
}
