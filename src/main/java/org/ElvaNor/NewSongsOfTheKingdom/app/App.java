/*
 * Application class that configures shared libraries when the process starts and exposes app-wide
 * state through static accessors. A static block sets defaults for load-more lists and rounded
 * images before any instance exists. onCreate then stores the instance, sets up fonts, registers
 * activity tracking, and initializes Firebase with consent-based collection, the crash screen,
 * downloads and skins, and finally migrates old storage folders. getAppContext, getInstance and
 * getProxy read the instance stored in onCreate, so they need onCreate to have run. Lifecycle
 * callbacks keep weak references to the current and main activities, which the display helpers and
 * getMainActivity read.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.FileUtils;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.blankj.utilcode.util.MyanmarFont;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quamelio.UtilKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import connection.HttpConfig;
import download.DownloadListener;
import download.DownloadManager;


import ui.RemoteControlHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import http.HttpHelper;


import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AudioCache;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FontUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.lorsavan.view.RatioImageView;

import app.util.DisplayUtil;

import app.dao.MusicRepository;

import cache.CacheManager;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCustomViewInflater;
import skin.support.app.SkinMaterialViewInflater;
import skin.support.customView.com.scwang.smartrefresh.footer.ThemeMaterialHeader;
import skin.support.customView.com.scwang.smartrefresh.footer.ThemeProgressBarFooter;

public class App extends MultiDexApplication {


    /**
     * Holds the value that setLanguage stores and getLanguage returns; onCreate fills it from
     * MusicDataConfig's getBaseUrl.
     */
    private static String sLanguage;
    /**
     * Default that getServerUrl returns when the system property app.serverUrl is unset.
     */
    private static String serverUrl="https://server.example";

    static {

        /** set the Initializer. */

        SmartRefreshLayout.setDefaultRefreshInitializer((context, refreshLayout) -> {
            //更改初始化属性
            refreshLayout.setEnableLoadMore(true);//是否启用加载

            // With refresh off and load-more on, lists built with these defaults only page
            // downward when scrolled to the end, never by pulling down.
            refreshLayout.setEnableRefresh(false);//是否启用刷新

            refreshLayout.setEnableAutoLoadMore(true);//是否启用自动加载更多
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//在内容不满一页的时候，是否可以上拉加载更多
            refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
            refreshLayout.setEnableOverScrollDrag(false);//是否启拖动Header/Footer越界的时候根据设置style

            refreshLayout.setHeaderInsetStart(-5.0F);


            refreshLayout.setDragRate(1f);//拖动率

        });

        // Registered in the static block, so the header and footer creators apply to every
        // SmartRefreshLayout created later in the process.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> {
                return new ThemeMaterialHeader(context);
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, refreshLayout) -> {
            return new ThemeProgressBarFooter(context);
        });

        // Every RatioImageView gets rounded corners of 2 dp, converted to pixels by DisplayUtil.
        RatioImageView.setInitializer((context, imageView) ->
                ((RatioImageView) imageView).setRound(DisplayUtil.dpToPx(2.0F)));
    }

    private static App sInstance;


    private CacheManager proxyServer;

    /**
     * Builds the audio cache manager over AudioCache's directory with a 200 MiB cap (200 × 1024 ×
     * 1024 = 209,715,200 bytes, computed as a long); getProxy calls it whenever no manager is
     * stored yet.
     */
    private CacheManager createProxy() {
        return new CacheManager.Builder(this)
                .cacheDirectory(AudioCache.getAudioCacheDir(this))
                .maxCacheSize(200L * 1024 * 1024)
                .build();
    }

    /**
     * Used as SlidingTabLayout's initializer: only a SlidingTabLayout in the Myanmar locale gets
     * the app typeface, and any other view or locale is left untouched.
     */
    private static void applyTabTypeface(Context context, View inflate) {
        if (inflate instanceof SlidingTabLayout && LocaleUtil.isMyanmar()) {
            ((SlidingTabLayout) inflate).setTypeface(FontUtils.getAppTypeface());
        }
    }

    public static void setLanguage(String mLanguage) {
        sLanguage = mLanguage;
    }

    /**
     * get the language.
     */

    public static String getLanguage() {
        return sLanguage;
    }

    /**
     * A system property named app.serverUrl overrides the default serverUrl; without it the
     * default is returned.
     */
    public static String getServerUrl() {
        return System.getProperty("app.serverUrl", serverUrl);
    }

    /**
     * Static and public, so any code may replace it; clearTracks empties the list and then sets
     * the field to null.
     */
    public static List<Track> sTracks;

    public static  List<Track> sPlaylist;

    public static Context getAppContext() {
        return sInstance;
    }

    public static App getInstance() {
        return sInstance;
    }

    /**
     * Returns an empty string for a null track; otherwise the listen-quality setting picks the
     * high or low download URL, which TextFormatUtils then prefixes with the base URL.
     */
    public static String getDownloadUrl(Track track) {
        if (track == null) return "";
        return TextFormatUtils.prefixWithBaseUrl(MusicDataConfig.getInstance().isListenQuality()
                ? track.getHighDownloadUrl()
                : track.getLowDownloadUrl());
    }

    /**
     * Creates the cache manager on the first call and stores it on the App instance, so later
     * calls reuse it; it reads sInstance through getAppContext, so it must not run before
     * onCreate.
     */
    public static CacheManager getProxy() {
        App app = (App) App.getAppContext();
        CacheManager proxy = app.proxyServer;
        if (proxy == null) {
            proxy = app.createProxy();
            app.proxyServer = proxy;
        }
        return proxy;
    }

    private FirebaseAnalytics firebaseAnalytics;
    private WeakReference<Activity> currentActivityRef;

    /**
     * Clearing before nulling also empties the list for any other code still holding the same
     * reference.
     */
    public void clearTracks() {
        if (sTracks != null) {
            sTracks.clear();
            sTracks = null;
        }
    }

    public void clearPlaylist() {
        if (sPlaylist != null) {
            sPlaylist.clear();
            sPlaylist = null;
        }
    }



    /**
     * Set and read only through setFlag and getFlag; nothing else in this class uses it.
     */
    private boolean mFlag;


    /**
     * Fetches the Firebase Analytics instance on first use and caches it in the field.
     */
    public FirebaseAnalytics getAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    /**
     * Null when no activity has been recorded yet or the referenced activity was garbage
     * collected.
     */
    public Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }



    /**
     * Runs when SplashActivity is created: analytics collection follows the usage-info consent
     * preference, and Facebook SDK automatic app-event logging is switched off regardless of that
     * preference.
     */
    private void initAnalytics() {
        boolean isAllow = TipPreferences.getInstance().isAllowCollectUseInfo();
        FirebaseAnalytics.getInstance(this)
                .setAnalyticsCollectionEnabled(isAllow);
        com.facebook.FacebookSdk.setAutoLogAppEventsEnabled(false);
    }

    /**
     * Only the Myanmar locale gets a default font. The asset chosen depends on MyanmarFont.INSTANCE.isUnicode(). In other
     * locales fontAsset stays null and RemoteControlHelper is not initialized.
     */
    private void initFonts() {

        String fontAsset;
        if (LocaleUtil.isMyanmar()) {
            if (MyanmarFont.INSTANCE.isUnicode()) {
                fontAsset = "fonts/NotoSansMyanmarUI-Regular.ttf";
            } else {
                fontAsset = "fonts/Zawgyi-One-2009.ttf";
            }
        } else {
            fontAsset = null;
        }

        if (!TextUtils.isEmpty(fontAsset)) {
            RemoteControlHelper.initDefault(new RemoteControlHelper.Builder()
                    .setDefaultFontPath(fontAsset)
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }


        // The tab initializer is registered in every locale; applyTabTypeface does the Myanmar
        // check itself.
        SlidingTabLayout.setsInitializer(App::applyTabTypeface);
    }

    private WeakReference<Activity> mainActivityRef;


    /**
     * Created, started and resumed all refresh the current-activity reference, while pause and
     * stop leave it alone, so it keeps pointing at the last activity that reached one of those
     * states. The main-activity reference is set when a MainActivity is created and cleared when
     * one is destroyed.
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Analytics setup waits for the splash screen, so the consent preference is read
                // at that point rather than in onCreate.
                if (activity instanceof SplashActivity) {
                    initAnalytics();
                }
                setCurrentActivity(activity);
                if (activity instanceof MainActivity) {
                    mainActivityRef = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MainActivity) {
                    mainActivityRef = null;
                }
            }
        });
    }

    /**
     * Null when no MainActivity is alive or its reference was collected.
     */
    public MainActivity getMainActivity() {
        return mainActivityRef != null ? (MainActivity) mainActivityRef.get() : null;
    }

    public String getDensityBucket() {
        return DisplayUtil.getDensityBucket(getCurrentActivity());
    }

    public int getRealScreenHeight() {
        return DisplayUtil.getRealScreenHeight(getCurrentActivity());
    }

    public int getRealScreenWidth() {
        return DisplayUtil.getRealScreenWidth(getCurrentActivity());
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A device counts as a tablet when its smallest width is at least 720 dp: an 800 dp device
     * qualifies, a 600 dp one does not.
     */
    public boolean isTablet() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    public boolean getFlag() {
        return mFlag;
    }

    /**
     * MainFragment always holds the local page (index 3), so local music is always on.
     */
    public boolean isLocalMusicEnabled() {
        return true;
    }

    /**
     * Does nothing unless the user allowed crash-info collection.
     */
    public void logToCrashlytics(String msg) {
        if (TipPreferences.getInstance().isAllowCollectCrashInfo()) {
            FirebaseCrashlytics.getInstance()
                    .c(msg);
        }
    }

    /**
     * Records the throwable as a non-fatal Crashlytics report under the same crash-info consent
     * check.
     */
    public void reportException(Throwable e) {
        if (TipPreferences.getInstance().isAllowCollectCrashInfo()) {
            FirebaseCrashlytics.getInstance()
                    .recordException(e);
        }
    }

    /**
     * Wraps the activity weakly, so the App, which lives as long as the process, does not keep a
     * finished activity in memory.
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivityRef = new WeakReference<>(activity);
    }

    public void setFlag(boolean flag) {
        this.mFlag = flag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so the static accessors used by later steps and by other classes return
        // this instance.
        sInstance = this;


        initFonts();

        sLanguage = MusicDataConfig.getInstance().getBaseUrl();


        // Registered before any activity starts, so the creation of SplashActivity is seen and
        // analytics is initialized there.
        registerLifecycleCallbacks();

        MusicRepository.getInstance();
        // FirebaseApp is initialized before Crashlytics is fetched; Crashlytics collection then
        // follows the crash-info consent preference.
        com.google.firebase.FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance()
                .setCrashlyticsCollectionEnabled(TipPreferences.getInstance().isAllowCollectCrashInfo());
        // Uncaught crashes open ErrorActivity. A second crash within 5000 ms of the previous one
        // falls back to system crash handling instead of showing ErrorActivity again.
        CaocConfig.Builder.create()
                .backgroundMode(1)
                .logErrorOnRestart(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(5000)
                .errorActivity(ErrorActivity.class)
                .apply();

        // The default storage path is chosen on a background thread, and onCreate does not wait
        // for it to finish.
        new Thread(StorageUtils::saveDefaultStoragePath).start();

        // Connect and read timeouts are 15000 ms each, that is 15 seconds.
        HttpConfig.Factory httpConfig = new HttpConfig.Factory(
                new HttpConfig.Builder()
                        .connectTimeout(15000)
                        .readTimeout(15000));
        HttpHelper.Builder httpHelper = new HttpHelper.Builder();

        DownloadManager.setup(this)
                .connectionFactory(httpConfig)
                .httpHelper(httpHelper)
                .commit();

        // The listener is added before bindService, so it is in place when the download service
        // connects; on each connect the concurrent download count is set to 2.
        DownloadManager.getInstance().addConnectListener(new DownloadListener() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected() {
                DownloadManager.getInstance().setMaxThreadCount(2);
            }
        });

        DownloadManager.bindService(this);

        // LogUtils output is switched off for the whole app.
        LogUtils.getConfig().setLogSwitch(false);

        // Skinning is hooked in without an activity and adds material and custom-view inflaters,
        // while status bar and window background colors stay unskinned; loadSkin then applies the
        // stored skin.
        final SkinCompatManager skinCompatManager = SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinMaterialViewInflater())
                .addInflater(new SkinCustomViewInflater())
                .setSkinStatusBarColorEnable(false)
                .setSkinWindowBackgroundEnable(false);
        skinCompatManager.loadSkin();


        // A throwaway WebView is created and destroyed at once; any exception is printed and
        // startup continues.
        try {
            new WebView(this).destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }


        UtilKt.importLegacyPrefs();

        // Storage migration runs last, on the main thread, after MusicRepository was created
        // earlier in onCreate.
        migrateStorage();
    }



    /**
     * Moves old folders to shared public directories only when DeviceUtils reports that migration
     * is needed, and each move happens only if its old path exists. For hymns and own songs, the
     * stored database paths are rewritten from the old prefix to the new one. Any exception stops
     * the remaining steps and is only printed, so startup is not interrupted.
     */
    private void migrateStorage() {
        try {
            if (DeviceUtils.isStorageMigrationNeeded()) {
                // move downloaded hymns into the shared music directory
                String hymnDir = StorageUtils.getPublicDirectoryPath("NewSongs") + "/hymn";
                // Hymns end up in NewSongs/hymn under the public Music directory.
                String newHymnDir = StorageUtils.getPublicDirectoryPath(Environment.DIRECTORY_MUSIC) + "/NewSongs/hymn";
                File hymnWaitFile = new File(hymnDir);
                if (hymnWaitFile.exists()) {
                    FileUtils.move(hymnWaitFile, new File(newHymnDir));
                    // update the stored paths
                    MusicRepository.getInstance().getTrackDao()
                            .updatePath(hymnDir, newHymnDir);
                    // The hymn table gets the same prefix rewrite as the track table, so both keep
                    // pointing at the moved files.
                    MusicRepository.getInstance().getHymnDao()
                            .updatePath(hymnDir, newHymnDir);
                }

                // move own songs into the shared documents directory
                String mysongDir = StorageUtils.getPublicDirectoryPath("NewSongs") + "/MySongs";
                File mysongWaitFile = new File(mysongDir);
                String newMySongDir = StorageUtils.getPublicDirectoryPath(Environment.DIRECTORY_DOCUMENTS) + "/NewSongs/MySongs";
                if (mysongWaitFile.exists()) {
                    FileUtils.move(mysongWaitFile, new File(newMySongDir));
                    // The song table's metadata is rewritten from the old MySongs path to the new
                    // one under Documents.
                    NewSongsDatabase.getInstance(this).getSongDao()
                            .updateMeta(mysongDir, newMySongDir);
                }

                // move the .SEQUENCE file into the public documents directory
                File sequenceFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.SEQUENCE");
                if (sequenceFile.exists()) {
                    // The hidden .SEQUENCE file moves from the storage root to the public
                    // Documents directory under the same name.
                    FileUtils.move(sequenceFile, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + ".SEQUENCE"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
