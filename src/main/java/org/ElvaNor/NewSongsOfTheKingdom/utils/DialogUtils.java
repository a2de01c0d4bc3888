package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app's chosen language (LocaleUtil.getCurrentLocale) to a context. Screens call it
 * when they attach, on configuration changes, and after a WebView or the camera has reset the
 * resources to the system language.
 */
public class DialogUtils {

    /**
     * Updates the context's own resources and returns a context configured with the app locale,
     * for attachBaseContext.
     */
    public static Context applyLocale(Context context) {
        return setLocale(context, LocaleUtil.getCurrentLocale());
    }

    public static Context setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
