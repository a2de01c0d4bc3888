// Stand-in for calligraphy's TypefaceUtils (uk.co.chrisjenx calligraphy, served only with android.support references; name as the app's code writes it): loads a font asset once and keeps it.
package ui;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class FileUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FileUtils() {
    }

    /** The typeface of the asset at path, or null when it can't be loaded. */
    public static Typeface getTypeface(AssetManager assets, String path) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(path)) {
                Typeface typeface = null;
                try {
                    typeface = Typeface.createFromAsset(assets, path);
                } catch (RuntimeException ignored) {
                    // a missing asset leaves the system font
                }
                CACHE.put(path, typeface);
            }
            return CACHE.get(path);
        }
    }
}
