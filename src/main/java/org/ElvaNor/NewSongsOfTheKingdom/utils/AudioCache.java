/*
 * Finds the audio cache directory and deletes single cached audio files, whose names are derived
 * from an asset id by a FileNameEncoder.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import cache.FileNameEncoder;
import app.media.TrackPathHelper;

public class AudioCache {
    private static FileNameEncoder keyResolver = new FileNameEncoder();

    /**
     * Creates the "audio-cache" folder on demand under the cache path from FileUtils; the File is
     * returned even if mkdirs fails.
     */
    public static File getAudioCacheDir(Context context) {
        File cacheDir = new File(FileUtils.getCacheDirPath(context, null), "audio-cache");

        if ( ! cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Empty ids and ids that encode to an empty key are skipped; a failed delete is not reported.
     */
    public static void deleteCachedAudio(String assetId) {
        if (TextUtils.isEmpty(assetId)) return;
        if (TextUtils.isEmpty(keyResolver.generate(assetId))) return;
        File cachedAudio = TrackPathHelper.getAudioCacheFile(keyResolver.generate(assetId));
        if (cachedAudio.exists()) {
            cachedAudio.delete();
        }
    }
}
