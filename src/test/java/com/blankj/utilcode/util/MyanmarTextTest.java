/*
 * Checks MyanmarConverter under legacy graphics, where MyanmarFont reports a device that is not
 * Unicode. On such a device, display conversion changes Unicode text and toUnicode restores it.
 * unknownToDisplay must give the same display form for input in either encoding. Text without
 * Myanmar letters, including the empty string, must pass every conversion unchanged.
 */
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
        // The shown form must differ from the original, and the round trip through toDisplay and
        // toUnicode must return the original sequence exactly.
        assertFalse(MyanmarFont.INSTANCE.isUnicode());
        String shown = MyanmarConverter.toDisplay(RuntimeEnvironment.getApplication(), UNICODE);
        assertNotEquals(UNICODE, shown);
        assertEquals(UNICODE, MyanmarConverter.toUnicode(RuntimeEnvironment.getApplication(), shown));
    }

    @Test
    public void textOfUnknownEncodingIsShownOnceConvertedWhateverItCameIn() {
        String shown = MyanmarConverter.toDisplay(RuntimeEnvironment.getApplication(), UNICODE);
        // Whether given the Unicode original or its already converted form, unknownToDisplay gives
        // the same shown string, so converted text is not converted a second time.
        assertEquals(shown, MyanmarConverter.unknownToDisplay(RuntimeEnvironment.getApplication(), UNICODE));
        assertEquals(shown, MyanmarConverter.unknownToDisplay(RuntimeEnvironment.getApplication(), shown));
    }

    @Test
    public void textWithoutMyanmarLettersPassesUnchanged() {
        // Latin letters, digits and CJK characters are not Myanmar letters, so all three methods
        // return them as given.
        String text = "Hymn 12 \u8d5e\u7f8e";
        assertEquals(text, MyanmarConverter.toDisplay(RuntimeEnvironment.getApplication(), text));
        assertEquals(text, MyanmarConverter.toUnicode(RuntimeEnvironment.getApplication(), text));
        assertEquals(text, MyanmarConverter.unknownToDisplay(RuntimeEnvironment.getApplication(), text));
        assertEquals("", MyanmarConverter.toDisplay(RuntimeEnvironment.getApplication(), ""));
    }
}
