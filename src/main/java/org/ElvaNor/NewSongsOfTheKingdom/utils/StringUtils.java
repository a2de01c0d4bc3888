package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.a_2;

public class StringUtils {

    /**
     * Compares directly when v_2.a.b() holds. Otherwise libraryText goes through w_2.a before the
     * comparison.
     */
    public static boolean isSameText(String libraryText, String keyText) {
        if(com.blankj.utilcode.util.v_2.a.b()) return TextUtils.equals(libraryText, keyText);
        return TextUtils.equals(com.blankj.utilcode.util.w_2.a(a_2.e(), libraryText), keyText);
    }
}
