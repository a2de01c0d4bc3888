/*
 * Builds local paths and remote download URLs for accompaniment tracks (Acc) and the user's
 * recordings folder, and deletes those files. Per-track .cac, .lrc and .cor files live in a
 * subdirectory named by the track id under the "Accompany" directory, which getOrCreateDir makes
 * on demand, while the .zip sits directly in the Accompany directory. Remote URLs join
 * App.getServerUrl with path prefixes read from a fresh SingSettings. Two helpers also check the
 * storage-write and record-audio permissions.
 */
package app.sing;

import com.blankj.utilcode.util.FileUtils;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;


import java.io.File;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.more.CacheManager;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils;

public class StoragePaths {

    /**
     * Wipes both the public MySongs root, skipped when it could not be resolved, and the app's
     * Accompany directory.
     */
    public static void clearAccompanyDirs() {
        String root = getMySongsRoot();
        if (!TextUtils.isEmpty(root)) {
            File dir = new File(root);
            CacheManager.deleteFile(dir);
        }
        // 同时清空缓存目录；
        File cacheDir = getAccompanyDir(App.getAppContext());
        CacheManager.deleteFile(cacheDir);
    }

    /**
     * Deletes files only one level deep; File.delete on the directory fails while any subdirectory
     * remains inside it.
     */
    public static void deleteAccompanyDir(String s) {
        File dir = new File(getAccompanyDir(App.getAppContext()).getAbsolutePath() + "/" + s);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
            dir.delete();
        }

    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The path is resolved under the Accompany directory and returned even if mkdirs fails.
     */
    public static String getOrCreateDir(String s) {
        String dir = getAccompanyDir(App.getAppContext()).getAbsolutePath() + "/" + s;
        if (!(new File(dir)).exists()) {
            (new File(dir)).mkdirs();
        }
        return dir;
    }

    public static String getAccDir(Acc acc) {
        return getOrCreateDir(acc.getId());
    }

    /**
     * For track id "7" this yields <Accompany>/7/7.cac, and creates the 7 directory as a side
     * effect.
     */
    public static String getCacFilePath(Acc acc) {
        return getAccDir(acc) + "/" + acc.getId() + ".cac";
    }

    public static String getRemoteZipUrl(Acc acc) {
        SingSettings setting = new SingSettings();
        // With language "en", album "A", id "7" and the default prefix, this gives server +
        // "medias/en/songs/accAudio/A/7.zip".
        return App.getServerUrl() + setting.getAudioBasUrl(acc.getLan()) + acc.getAlbum() + "/" + acc.getId() + ".zip";
    }

    public static String getLocalZipPath(Acc acc) {
        return getAccompanyDir(App.getAppContext()).getAbsolutePath() + "/" + acc.getId() + ".zip";
    }

    public static File getAccompanyDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // cache directory is used instead.
        File cacheDir = context.getExternalFilesDir("Accompany");
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        return cacheDir;
    }

    public static String getLrcFilePath(Acc acc) {
        return getAccDir(acc) + "/" + acc.getId() + ".lrc";
    }

    public static String getRemoteLrcUrl(Acc acc) {
        SingSettings setting = new SingSettings();
        // The LRC prefix is stored under the home language, so it is looked up with that language
        // code.
        String sysLang = LocaleUtil.toLanguageCode(setting.getHomeCurrentLang());
        String originUrl = setting.getAudioLrcUrl(sysLang);
        String url = sysLang.equals(acc.getLan()) ?
                originUrl : originUrl.replace("/" + sysLang, "/" + acc.getLan());
        return App.getServerUrl() + url + acc.getAlbum() + "/" + acc.getId() + ".lrc";
    }

    public static String getCorFilePath(Acc acc) {
        return getAccDir(acc) + "/" + acc.getId() + ".cor";
    }

    public static String getCachePath() {
        File cacheDir = App.getAppContext().getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    public static String getMySongsDir(boolean useExternal) {
        // The public root may be null, unlike the app-specific path below, which falls back to the
        // cache directory.
        if (useExternal) {
            return getMySongsRoot();
        }
        File songsDir = App.getAppContext().getExternalFilesDir("MySongs");
        if (songsDir == null)
            songsDir = App.getAppContext().getCacheDir();
        if (!songsDir.exists())
            songsDir.mkdirs();
        return songsDir.getAbsolutePath();
    }

    public static String getMySongsRoot() {
        String path;

        // DeviceUtils decides whether the folder goes under the public Documents directory or a
        // top-level NewSongs directory.
        if (DeviceUtils.useDocumentsDir()) {
            path = StorageUtils.getPublicDirectoryPath(Environment.DIRECTORY_DOCUMENTS) + "/NewSongs/MySongs";
        } else {
            path = StorageUtils.getPublicDirectoryPath("NewSongs") + "/MySongs";
        }
        File file = new File(path);
        try {
            FileUtils.createOrExistsDir(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!file.exists()) {
            if (!file.mkdirs()) {
                // Callers get null when the directory can neither be found nor created.
                path = null;
            }
        }
        return path;
    }

    /**
     * 检测是否有写外部存储权限
     */
    public static boolean hasWriteStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 检测是否有录音权限
     * @return true: 有录音权限
     */
    public static boolean hasRecordAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
