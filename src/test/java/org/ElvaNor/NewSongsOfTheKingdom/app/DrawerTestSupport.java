package org.ElvaNor.NewSongsOfTheKingdom.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Test-side helper for the drawer jobs: starts the backend stand-in, clears the singletons an
 * earlier test's application left behind, opens MainActivity and follows a drawer item to the
 * screen it starts.
 */
public final class DrawerTestSupport {
    private DrawerTestSupport() {
    }

    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.aesSettings();
        reset(api.ApiClient.class, "instance");
        // the push settings are a constant holding the first application's preferences
        java.lang.reflect.Field push = app.push.PushManager.class.getDeclaredField("prefs");
        push.setAccessible(true);
        push.set(app.push.PushManager.getInstance(), org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().prefs());
        // the My tab's first-use tip is taken as seen (it anchors to a view no layout holds)
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().prefs().edit()
                .putBoolean("is_first_show_input_songs", false).commit();
        return server;
    }

    public static void stopBackend(BackendServer server) throws Exception {
        server.stop();
    }

    /** ButterKnife's click debounce is static and re-armed by a post that a detached row never runs. */
    public static void rearm() throws Exception {
        java.lang.reflect.Field armed = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.set(null, true);
    }

    /** A tap on a view whose click ButterKnife debounces. */
    public static void tap(View v) throws Exception {
        rearm();
        v.performClick();
    }

    /** Runs what ends the process (a relaunch, a crash) with System.exit refused, so the runner lives on. */
    public static void refusingExit(Runnable run) {
        SecurityManager saved = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            run.run();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(saved);
        }
    }

    public static void reset(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    public static MainActivity openMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> false, 10);
        return main;
    }

    /** Taps a drawer item and starts the activity it asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromDrawer(MainActivity main, int itemId, Class<T> expected) throws Exception {
        tap(main.findViewById(itemId));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), expected.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        settle(done, 80);
        assertTrue(done.getAsBoolean());
    }

    public static void settle(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 3000);
    }

    public static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = fragment(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T w = find(((ViewGroup) v).getChildAt(i), type);
                if (w != null) return w;
            }
        }
        return null;
    }
}
