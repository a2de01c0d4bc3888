package com.blankj.utilcode.util;

import android.graphics.Paint;

/**
 * Tells whether the device's system font renders Myanmar text as Unicode. A Unicode font stacks
 * "\u1000\u1039\u1000" into one glyph as wide as "\u1000"; a Zawgyi font draws U+1039 as a glyph
 * of its own, so the pair is wider. Measured once, with the default typeface.
 */
public final class MyanmarFont {
    public static final MyanmarFont INSTANCE = new MyanmarFont();

    private Boolean unicode;

    private MyanmarFont() {
    }

    /** True when the system font is a Unicode Myanmar font. */
    public synchronized boolean isUnicode() {
        if (unicode == null) {
            Paint paint = new Paint();
            paint.setTextSize(32f);
            unicode = paint.measureText("\u1000") == paint.measureText("\u1000\u1039\u1000");
        }
        return unicode;
    }
}
