/*
 * Clears caches and app data, and reports the cache size. The cache clear and the full data wipe
 * each run an AsyncTask: onPreExecute clears the WebView cache on the main thread, doInBackground
 * deletes files, and onPostExecute does the UI work. The full wipe runs each step through runStep
 * so that one failure does not stop the rest, then deletes the app cache directories and
 * relaunches the app. getCacheFiles supplies the directory list that both deletion and size
 * counting use, and only the size count adds Glide's disk cache folder. Singing-engine temp files
 * are removed separately on the network executor.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ActivityUtils;
import app.message.UserManager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.media.TrackPathHelper;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingRecordUtils;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AudioCache;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DialogUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

import musicplayer.client.MusicPlayerManager;

import app.push.PushManager;

import app.sing.StoragePaths;

import sync.SyncManager;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public class CacheManager {

    /**
     * These three aliases let clearAllDataAsync hand each step to runStep as a method reference.
     */
    static void clearImageAndFileCaches() {
        clearGlideAndFileCaches();
    }

    static void deleteDatabasesAndLocaleFiles() {
        deleteDatabasesAndLocaleFilesNow();
    }

    static void clearAllPreferences() {
        clearPreferences();
    }

    /**
     * 在后台线程删除演唱相关的文件
     */
    public static void clearCacheInBackground() {
        // Returns at once, because the four deletions in clearEngineCaches run later on the
        // executor's network thread.
        AppExecutors.getInstance().getNetworkIO().execute(CacheManager::clearEngineCaches);
    }

    /**
     * Logs any Exception so the caller moves on to the next step; Errors are not caught and still
     * propagate.
     */
    private static void runStep(Runnable step) {
        try {
            step.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理所有数据
     */
    public static void clearAllDataAsync() {
        new AsyncTask<Void, Void, Boolean>() {
            protected void onPreExecute() {
                super.onPreExecute();
                // A WebView has to be created on the main thread, so its cache is cleared here
                // rather than in doInBackground; true also removes the disk files.
                new WebView(App.getAppContext()).clearCache(true);
            }

            protected Boolean doInBackground(Void... params) {
                // Saved data is uploaded before logout and before the databases and preferences
                // are deleted. An exception in one step is logged and the later steps still run.
                runStep(CacheManager::clearImageAndFileCaches); // 清理glide图片和文件缓存
                // 上传手机中保存的数据
                runStep(() -> SyncManager.Companion.getInstance().upload(true, null, false));
                runStep(() -> UserManager.getInstance().logout());
                runStep(MusicPlayerManager::pauseService);
                runStep(CacheManager::deleteDatabasesAndLocaleFiles);
                runStep(CacheManager::clearAllPreferences);
                runStep(StoragePaths::clearAccompanyDirs);

                // The result is never read, and onPostExecute runs even when some steps failed.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // 清理好后清理 app cache 缓存目录
                clearAppCacheDirs(App.getAppContext());
                // The relaunch waits 500 ms on the UI thread; the true argument also asks for the
                // current process to be killed.
                ThreadUtils.runOnUiThreadDelayed(() -> AppUtils.relaunchApp(true), 500L);

            }
        }.execute();
    }

    /**
     * The external cache is touched only when external storage is mounted, and the deleteFile
     * results are ignored.
     */
    public static void clearAppCacheDirs(Context context) {
        //清除缓存的数据
        deleteFile(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFile(context.getExternalCacheDir());
        }
    }

    /**
     * 清理缓存并显示缓存大小
     *
     * @param tvCacheSize 缓存大小显示控件
     */
    public static void clearCacheAndShowSize(TextView tvCacheSize) {
        new AsyncTask<Void, Void, Boolean>() {
            protected void onPreExecute() {
                super.onPreExecute();
                new WebView(App.getAppContext()).clearCache(true);
            }

            protected Boolean doInBackground(Void... params) {
                // Glide's clearDiskCache must run off the main thread, which is why it is called
                // from doInBackground.
                clearImageAndFileCaches(); // 清理glide图片和文件缓存
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // 清除 glide 缓存记录
                Glide.get(App.getAppContext()).clearMemory();
                // The top activity's locale is reapplied before the size text is built; when no
                // activity is on top, this step is skipped.
                Activity activity = ActivityUtils.getTopActivity();

                if (activity != null) {
                    DialogUtils.applyLocale(activity);
                }

                try {
                    // The size is recounted after clearing and now includes Glide's disk folder
                    // through getCacheFiles(true); a failure here is only logged, so the toast
                    // still shows.
                    String string = getCacheSizeText();
                    tvCacheSize.setText(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showToastAsync(App.getInstance().getCurrentActivity(), R.string.tips_cache_cleared);
            }
        }.execute();


    }

    /**
     * One try covers every step, so an exception in an earlier delete skips the later ones;
     * deleteDatabase returns false rather than throwing when a database is absent.
     */
    private static void deleteDatabasesAndLocaleFilesNow() {
        try {
            App.getAppContext().deleteDatabase("newSongs.db");
            App.getAppContext().deleteDatabase("new_songs_database");
            // 清除搜索历史数据库文件
            App.getAppContext().deleteDatabase("search_history.db");
            // 清除语言文件
            String localePath = App.getInstance().getCacheDir().getAbsolutePath() + "/";
            // The file is named by the current language code, for example <cacheDir>/en for "en",
            // so files for other languages are left in place.
            FileUtils.delete(localePath + LocaleUtil.getCurrentLanguageCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when FileUtils.delete throws; the boolean that call returns is not passed
     * on.
     */
    public static boolean deleteFile(File file) {
        try {
            FileUtils.delete(file);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void clearGlideAndFileCaches() {
        Glide.get(App.getAppContext()).clearDiskCache();

        // Each entry has its own try so that one failure does not stop the others; false keeps
        // Glide's folder out, since clearDiskCache above already empties it.
        for (File file : getCacheFiles(false)) {
            try {
                FileUtils.delete(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The MP3 file list path comes from the SingRecordUtils singleton and is not in
        // getCacheFiles, so it is deleted but never counted in the size.
        StoragePaths.deleteFile(getSingManager().getMp3FileListPath());
    }

    /**
     * With isComputedSize true, the directory read through the private field "cacheDirectoryGetter" is added too.
     * Clearing passes false, so that directory is only counted, never deleted through this list. A
     * reflection failure just leaves it out.
     */
    private static List<File> getCacheFiles(boolean isComputedSize) {
        List<File> files = new ArrayList<>();

        files.add(new File(org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils.getCacheDirPath(App.getInstance(), null) + "/Htmls"));
        // retrofit缓存
        files.add(new File(App.getAppContext().getCacheDir(), "retrofit"));
        files.add(new File(App.getAppContext().getCacheDir(), "retrofit_youtube"));
        // Only the LRC folder for the current language is listed, so lyrics cached under another
        // language code are neither counted nor deleted.
        files.add(new File(TrackPathHelper.getLrcCacheDir(LocaleUtil.getCurrentLanguageCode())));
        files.add(AudioCache.getAudioCacheDir(App.getAppContext()));

        if (isComputedSize) {
            // 通过反射取得磁盘缓存目录
            try {
                // A fresh factory is built only to read its directory getter, which yields the
                // folder an InternalCacheDiskCacheFactory with default settings uses.
                InternalCacheDiskCacheFactory factory = new InternalCacheDiskCacheFactory(App.getAppContext());
                Field cacheDirField = DiskLruCacheFactory.class.getDeclaredField("cacheDirectoryGetter");
                cacheDirField.setAccessible(true);
                files.add(((DiskLruCacheFactory.CacheDirectoryGetter) cacheDirField.get(factory)).getCacheDirectory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return files;
    }

    private static SingRecordUtils getSingManager() {
        return SingRecordUtils.Companion.getInstance();
    }

    /**
     * 获取当前应用的 cache 缓存大小
     *
     * @return 缓存大小文本
     */
    public static String getCacheSizeText() {
        long cacheSize = 0;

        for (File file : getCacheFiles(true)) {
            // Missing folders are skipped. For example, 2 MB of retrofit cache plus 512 KB of
            // audio sums to 2,621,440 bytes, which byte2FitMemorySize shows in MB.
            if (file.exists()) {
                cacheSize += FileUtils.getLength(file);
            }
        }

        return ConvertUtils.byte2FitMemorySize(cacheSize);
    }

    /**
     * Removes four singing-engine work files: the temporary WAV, the accompaniment WAV, the full
     * accompaniment and the accompaniment pitch.
     */
    private static void clearEngineCaches() {
        StoragePaths.deleteFile(getSingManager().getTempWavPath());

        StoragePaths.deleteFile(getSingManager().getAccompanyWavPath());

        StoragePaths.deleteFile(getSingManager().getFullAccompanyPath());

        StoragePaths.deleteFile(getSingManager().getAccompanyPitchPath());
    }

    /**
     * Each preference file is emptied with apply(), which changes memory at once and writes to
     * disk in the background.
     */
    private static void clearPreferences() {
        Context context = App.getAppContext();
        context.getSharedPreferences("MusicData", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("TipPage", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("DrawerToggle", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("EqualizerConfig", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("LeaveMessageFragment", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("MoreSettingConfig", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("SingConfig", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("CoverListConfig", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("VideoConfig", Context.MODE_PRIVATE).edit().clear().apply();
        // 皮肤主题相关
        context.getSharedPreferences("SkinPreference", Context.MODE_PRIVATE).edit().clear().apply();

        // This step has its own try, so a failure cannot skip the preference clearing above;
        // setTokenSynced(false) runs only if the preceding call returns normally.
        try {
            // 删除推送 token 缓存
            FirebaseMessaging.g().d();
            PushManager.getInstance().setTokenSynced(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
