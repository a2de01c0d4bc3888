/*
 * Chooses the typeface for text by locale. Under a Myanmar locale it loads one of two bundled font
 * assets, Noto Sans Myanmar or Zawgyi, picked by MyanmarFont.INSTANCE.isUnicode(). Other locales
 * fall back to Typeface.DEFAULT.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;

public class FontUtils {
    public static Typeface getMyanmarTypeface() {
        return ui.FileUtils.getTypeface(App.getAppContext().getAssets(), "fonts/NotoSansMyanmarUI-Regular.ttf");
    }

    /**
     * Under a Myanmar locale this returns Noto Sans Myanmar when MyanmarFont.INSTANCE.isUnicode() holds, otherwise
     * Zawgyi. Other locales get the default typeface.
     */
    public static Typeface getAppTypeface() {
        if (LocaleUtil.isMyanmar()) {
            if (com.blankj.utilcode.util.MyanmarFont.INSTANCE.isUnicode()) {
                return getMyanmarTypeface();
            }
            return getZawgyiTypeface();
        }
        return Typeface.DEFAULT;
    }

    public static Typeface getZawgyiTypeface() {
        return ui.FileUtils.getTypeface(App.getAppContext().getAssets(), "fonts/Zawgyi-One-2009.ttf");
    }

    /**
     * Changes nothing outside a Myanmar locale or for a view that is not a TextView, so those
     * views keep their current font.
     */
    public static void applyTypeface(View view) {
        if (LocaleUtil.isMyanmar()) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(getAppTypeface());
            }
        }
    }
}
