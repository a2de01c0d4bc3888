package com.blankj.utilcode.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.myanmartools.TransliterateU2Z;
import com.google.myanmartools.TransliterateZ2U;
import com.google.myanmartools.ZawgyiDetector;

/**
 * Myanmar text between the app, which keeps and sends Unicode, and a device whose font is Zawgyi
 * (MyanmarFont.INSTANCE.isUnicode() false). On a Unicode device text passes unchanged. Text without Myanmar letters is
 * left as it is by both conversions.
 */
public final class MyanmarConverter {
    /** A text at least this likely to be Zawgyi is taken as Zawgyi. */
    private static final double ZAWGYI_PROBABILITY = 0.95;

    private static TransliterateU2Z unicodeToZawgyi;
    private static TransliterateZ2U zawgyiToUnicode;
    private static ZawgyiDetector detector;

    private MyanmarConverter() {
    }

    /** Text typed on this device, converted to Unicode. */
    public static String toUnicode(Context context, String text) {
        if (TextUtils.isEmpty(text) || MyanmarFont.INSTANCE.isUnicode()) {
            return text;
        }
        return z2u(text);
    }

    /** Unicode text, converted for display on this device. */
    public static String toDisplay(Context context, String text) {
        if (TextUtils.isEmpty(text) || MyanmarFont.INSTANCE.isUnicode()) {
            return text;
        }
        return u2z(text);
    }

    /**
     * Text of unknown encoding (from other sites), converted for display on this device: Zawgyi
     * text is first brought to Unicode.
     */
    public static String unknownToDisplay(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (isZawgyi(text)) {
            text = z2u(text);
        }
        return toDisplay(context, text);
    }

    private static synchronized boolean isZawgyi(String text) {
        if (detector == null) {
            detector = new ZawgyiDetector();
        }
        return detector.getZawgyiProbability(text) >= ZAWGYI_PROBABILITY;
    }

    private static synchronized String u2z(String text) {
        if (unicodeToZawgyi == null) {
            unicodeToZawgyi = new TransliterateU2Z("Unicode to Zawgyi");
        }
        return unicodeToZawgyi.convert(text);
    }

    private static synchronized String z2u(String text) {
        if (zawgyiToUnicode == null) {
            zawgyiToUnicode = new TransliterateZ2U("Zawgyi to Unicode");
        }
        return zawgyiToUnicode.convert(text);
    }
}
