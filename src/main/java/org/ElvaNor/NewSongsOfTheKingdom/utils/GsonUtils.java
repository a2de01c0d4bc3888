/*
 * Holds one Gson instance, created at class load and returned to every caller.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson(){
        return gson;
    }
}
