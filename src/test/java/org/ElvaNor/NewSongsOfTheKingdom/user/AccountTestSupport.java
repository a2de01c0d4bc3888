package org.ElvaNor.NewSongsOfTheKingdom.user;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the account, sync and video tests: starts the backend stand-in and points the
 * app at it, and clears the singletons that outlive an earlier test's application.
 */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        aesSettings();
        // the clients the application made before this test named its servers
        reset(api.ApiClient.class, "instance");
        reset(youtube.YoutubeApi.class, "instance");
        // the player service binds as on a device: its own binder is handed to bindService
        android.app.Application app = RuntimeEnvironment.getApplication();
        player = Robolectric.buildService(MusicPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, MusicPlayerService.class), player.onBind(new android.content.Intent()));
        return server;
    }

    private static MusicPlayerService player;

    public static void stop(BackendServer server) throws Exception {
        // its player must not play on into later tests, on the main looper they share
        musicplayer.client.MusicPlayerManager.service = null;
        player.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("app.serverUrl");
        System.clearProperty("youtube.apiUrl");
    }

    /** CryptoHelper's and the stand-in's AES key and IV settings, made for this run: 16 random hex characters, 16 bytes each. */
    public static void aesSettings() {
        java.security.SecureRandom random = new java.security.SecureRandom();
        for (String name : new String[]{"app.aesKey", "app.aesIv", "app.aesKeyAlt", "app.aesIvAlt"}) {
            System.setProperty(name, String.format("%016x", random.nextLong()));
        }
    }

    public static void reset(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper, where server answers arrive, until done or about ten seconds. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Half a second of the main looper, for a request that must not be sent to have had its chance. */
    public static void pause() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
