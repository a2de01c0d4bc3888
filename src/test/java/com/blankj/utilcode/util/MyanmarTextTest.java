package com.blankj.utilcode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Legacy graphics measure every character alike, as a Zawgyi system font does with
 * "\u1000\u1039\u1000", so the device counts as a Zawgyi one here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MyanmarTextTest {
    /** "Myanmar" in Unicode: MA, MEDIAL RA, NA, ASAT, MA, AA. */
    private static final String UNICODE = "\u1019\u103c\u1014\u103a\u1019\u102c";

    @Test
    public void zawgyiDeviceShowsUnicodeTextInZawgyiAndSendsTypedTextAsUnicode() {
        assertFalse(MyanmarFont.INSTANCE.isUnicode());
        String shown = w_2.c(RuntimeEnvironment.getApplication(), UNICODE);
        assertNotEquals(UNICODE, shown);
        assertEquals(UNICODE, w_2.a(RuntimeEnvironment.getApplication(), shown));
    }

    @Test
    public void textOfUnknownEncodingIsShownOnceConvertedWhateverItCameIn() {
        String shown = w_2.c(RuntimeEnvironment.getApplication(), UNICODE);
        assertEquals(shown, w_2.d(RuntimeEnvironment.getApplication(), UNICODE));
        assertEquals(shown, w_2.d(RuntimeEnvironment.getApplication(), shown));
    }

    @Test
    public void textWithoutMyanmarLettersPassesUnchanged() {
        String text = "Hymn 12 \u8d5e\u7f8e";
        assertEquals(text, w_2.c(RuntimeEnvironment.getApplication(), text));
        assertEquals(text, w_2.a(RuntimeEnvironment.getApplication(), text));
        assertEquals(text, w_2.d(RuntimeEnvironment.getApplication(), text));
        assertEquals("", w_2.c(RuntimeEnvironment.getApplication(), ""));
    }
}
