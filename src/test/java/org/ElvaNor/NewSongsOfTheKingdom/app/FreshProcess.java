package org.ElvaNor.NewSongsOfTheKingdom.app;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs every test class in one JVM and one class loader, so what the app keeps in
 * statics outlives the test that made it, where a device starts each run as a new process. Before
 * each test's application is made, this plugin (META-INF/services) puts those statics back as a new
 * process has them, in whatever order the classes run. A class no test has used yet is left alone:
 * it has nothing to reset, and some can't be set up before the application exists.
 * The static final download controller keeps the DAOs of the database it first met; tests that
 * download point it at their own (MyTabSupport.pointDownloadsAtThisApp), which needs the application.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** Class, static field, the value a new process has. */
    private static final Object[][] STATICS = {
            // singletons made on first use, with the context, database or answers of their test
            {"api.ApiClient", "instance", null},
            {"youtube.YoutubeApi", "instance", null},
            {"auth.TokenManager", "instance", null},
            {"ui.RemoteControlHelper", "instance", null},
            {"app.dao.MusicRepository", "instance", null},
            {"app.message.UserManager", "instance", null},
            {"app.message.UserMessageManager", "instance", null},
            {"app.equalizer.EqualizerConfig", "instance", null},
            {"app.audio.AudioRecorder", "instance", null},
            {"app.audio.FfmpegTaskQueue", "instance", null},
            {"app.media.FragmentNavigator", "instance", null},
            {"app.media.ViewFader", "instance", null},
            {"app.media.SleepTimer", "instance", null},
            {"sync.SyncManager", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.config.LeaveMessageConfig", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.config.DrawerToggleConfig", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.CoverListConfig", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.app.dao.extra.ExtraDao", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase", "INSTANCE", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase", "INSTANCE", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.utils.LocalMusicScanner", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils", "instance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils", "initialized", false},
            {"org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils", "storageRootPath", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.sing.SingRecordUtils", "instance", null},
            {"skin.support.SkinCompatManager", "instance", null},
            {"skin.support.app.SkinActivityLifecycle", "instance", null},
            {"skin.support.theme.SkinUserThemeCache", "sInstance", null},
            {"skin.support.theme.SkinResources", "sInstance", null},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance", null},
            {"org.ElvaNor.NewSongsOfTheKingdom.app.AppStart", "model", null},
            {"musicplayer.client.MusicPlayerManager", "service", null},
            // what the app remembers between screens: refresh and tap times, choices, dialogs
            {"org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongPageFragment", "lastRefreshTime", 0L},
            {"org.ElvaNor.NewSongsOfTheKingdom.more.theme.ThemeActivity", "lastRefreshTime", 0L},
            {"org.ElvaNor.NewSongsOfTheKingdom.sing.SingHomeFragment", "lastRefreshTime", 0L},
            {"org.ElvaNor.NewSongsOfTheKingdom.video.VideoFragment", "lastFetchTime", 0L},
            {"org.ElvaNor.NewSongsOfTheKingdom.more.ContactUsFragment", "lastRefreshTime", 0L},
            {"org.ElvaNor.NewSongsOfTheKingdom.more.HotlineFragment", "lastRefreshTime", 0L},
            {"org.ElvaNor.NewSongsOfTheKingdom.more.UseHelpActivity", "lastFetchTime", 0L},
            {"sync.SyncManager", "lastSyncTime", 0L},
            {"org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment", "lastEventTime", 0L},
            {"app.util.ClickThrottle", "lastTapTime", 0L},
            {"app.util.ClickThrottle", "lastCheckTime", 0L},
            {"butterknife.internal.DebouncingOnClickListener", "enabled", true},
            {"org.ElvaNor.NewSongsOfTheKingdom.app.AppUpdateChecker", "firstPrompt", true},
            {"org.ElvaNor.NewSongsOfTheKingdom.utils.LocalMusicScanner", "useFolderScan", true},
            {"org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.PlayControlFragment", "lrcOffsetMs", 0L},
            {"org.ElvaNor.NewSongsOfTheKingdom.popupWindow.SongTimingPopup", "selectedTiming", R.id.rb_close_timing},
            {"org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongTimingActivity", "selectedTimingId", R.id.rbCloseTiming},
            {"app.media.TrackDialogs", "currentDialog", null},
            {"app.media.TrackDialogs", "pendingJobs", null},
            {"com.mcxtzhang.swipemenulib.SwipeMenuLayout", "openMenu", null},
    };

    @Override
    public void onSetupApplicationState() {
        try {
            for (Object[] s : STATICS) {
                Class<?> c = used((String) s[0]);
                if (c != null) field(c, (String) s[1]).set(null, s[2]);
            }
            // constants holding an earlier test's state: the download queue and its marks, file roots,
            // FileDownloader's tasks and the batch of its messages that waits for a delivery the looper's
            // reset dropped (no later batch goes out while one waits)
            clear(instance("downloadqueue.DownloadTaskManager", "instance"), "jobs", "callbacks");
            Object downloads = instance("app.dao.extra.DownloadController", "instance");
            if (downloads != null) field(downloads.getClass(), "selectedIds").set(downloads, null);
            // the activity stack and who hears the app come to the front (earlier MainActivities would fetch
            // the start data again and show its dialogs over this test's screens)
            Object lifecycle = instance("com.blankj.utilcode.util.UtilsActivityLifecycleImpl", "INSTANCE");
            clear(lifecycle, "mActivityList", "mStatusListeners", "mActivityLifecycleCallbacksMap");
            if (lifecycle != null) {
                field(lifecycle.getClass(), "mForegroundCount").set(lifecycle, 0);
                field(lifecycle.getClass(), "mConfigCount").set(lifecycle, 0);
                field(lifecycle.getClass(), "mIsBackground").set(lifecycle, false);
            }
            clear(used("androidx.core.content.FileProvider"), "sCache");
            clear(instance("com.liulishuo.filedownloader.FileDownloadList$HolderClass", "INSTANCE"), "mList");
            clear(instance("com.liulishuo.filedownloader.FileDownloadMessageStation$HolderClass", "INSTANCE"), "disposingList", "waitingQueue");
            // the skin's settings are emptied in place: a late callback of an earlier test may still read them
            Object skin = instance("skin.support.utils.SkinPreference", "instance");
            if (skin != null) {
                ((android.content.SharedPreferences) field(skin.getClass(), "prefs").get(skin)).edit().clear().commit();
                field(skin.getClass(), "editor").set(skin, null);
            }
            for (String[] holder : new String[][]{{"app.sing.SingSettings$SingletonHolder", "instance"},
                    {"org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig$InstanceHolder", "INSTANCE"}}) {
                Object store = instance(holder[0], holder[1]);
                if (store != null) field(org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore.class, "preferences").set(store, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class if its static initializer has run, else null (loading it does not run that). */
    private static Class<?> used(String name) throws ReflectiveOperationException {
        Class<?> c = Class.forName(name, false, FreshProcess.class.getClassLoader());
        return unsafe().shouldBeInitialized(c) ? null : c;
    }

    private static Object instance(String name, String field) throws ReflectiveOperationException {
        Class<?> c = used(name);
        return c == null ? null : field(c, field).get(null);
    }

    /** Empties collection or map fields of an object (or of a class, for static fields). */
    private static void clear(Object on, String... names) throws ReflectiveOperationException {
        if (on == null) return;
        for (String name : names) {
            Object value = field(on instanceof Class ? (Class<?>) on : on.getClass(), name).get(on instanceof Class ? null : on);
            if (value instanceof Collection) ((Collection<?>) value).clear();
            if (value instanceof Map) ((Map<?, ?>) value).clear();
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static sun.misc.Unsafe unsafe() throws ReflectiveOperationException {
        return (sun.misc.Unsafe) field(sun.misc.Unsafe.class, "theUnsafe").get(null);
    }
}
