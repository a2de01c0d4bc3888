package org.ElvaNor.NewSongsOfTheKingdom.utils;

import java.lang.reflect.Method;

public class OkHttpReflection {

    /**
     * Calls the non-public method remove(Request) on target through reflection. Any failure is only
     * printed.
     */
    public static void invokeHiddenMethod(okhttp3.Cache target, okhttp3.Request music) {
        try {
            Method m = okhttp3.Cache.class.getDeclaredMethod("remove", okhttp3.Request.class);
            m.setAccessible(true);
            m.invoke(target, music);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
