/*
 * File helpers for deleting and checking paths, resolving a cache directory with an
 * internal-storage fallback, testing whether a folder holds anything, and loading a font resource.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    /**
     * Null or empty paths are ignored, and the result of delete is not reported.
     */
    public static void deleteFile(String mediaUrl) {
        if (TextUtils.isEmpty(mediaUrl)) return;
        File fle = new File(mediaUrl);
        if (fle.exists()) {
            fle.delete();
        }
    }

    public static boolean fileExists(String file) {
        if (TextUtils.isEmpty(file)) return false;
        return new File(file).exists();
    }

    /**
     * A non-empty subdirectory name selects the app's external files directory of that type;
     * otherwise the external cache directory is used. Either falls back to the internal cache
     * directory when the external one is unavailable (null). The directory is created if missing.
     */
    public static String getCacheDirPath(Context context, String requestSubDir) {
        File cacheDir;
        if (!TextUtils.isEmpty(requestSubDir)) {
            cacheDir = context.getExternalFilesDir(requestSubDir);
        } else {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if ( ! cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Looks one level down: it returns true as soon as a direct child is a file or a subdirectory
     * with at least one entry. Example: a folder holding only an empty subfolder gives false, and
     * so does a null, non-directory or unlistable argument.
     */
    public static boolean containsFiles(File imagesFolder) {
        if (imagesFolder != null && imagesFolder.isDirectory()) {
            File[] children =  imagesFolder.listFiles();
            if (children == null) return false;
            for (File child: children) {
                if ( ! child.isDirectory()) return true;
                if (child.list().length != 0) return true;
            }
        }
        return false;
    }

    // A font resource (res/font) as a Typeface, for views that take fontFamily as an attribute.
    public static android.graphics.Typeface loadTypeface(Context context, int fontResId) {
        return androidx.core.content.res.ResourcesCompat.getFont(context, fontResId);
    }
}
