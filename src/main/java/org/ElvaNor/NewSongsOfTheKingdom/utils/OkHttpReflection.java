package org.ElvaNor.NewSongsOfTheKingdom.utils;

import java.lang.reflect.Method;

public class OkHttpReflection {

    /**
     * Calls the non-public method g(y_2) on target through reflection. Any failure is only
     * printed.
     */
    public static void invokeHiddenMethod(okhttp3.c_2 target, okhttp3.y_2 music) {
        try {
            Method m = okhttp3.c_2.class.getDeclaredMethod("g", okhttp3.y_2.class);
            m.setAccessible(true);
            m.invoke(target, music);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
