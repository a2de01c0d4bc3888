package org.ElvaNor.NewSongsOfTheKingdom.utils;

import com.blankj.utilcode.util.ActivityUtils;
import android.text.TextUtils;


public class StringUtils {

    /**
     * Compares directly when MyanmarFont.INSTANCE.isUnicode() holds. Otherwise libraryText goes through MyanmarConverter.toUnicode before the
     * comparison.
     */
    public static boolean isSameText(String libraryText, String keyText) {
        if(com.blankj.utilcode.util.MyanmarFont.INSTANCE.isUnicode()) return TextUtils.equals(libraryText, keyText);
        return TextUtils.equals(com.blankj.utilcode.util.MyanmarConverter.toUnicode(ActivityUtils.getTopActivity(), libraryText), keyText);
    }
}
