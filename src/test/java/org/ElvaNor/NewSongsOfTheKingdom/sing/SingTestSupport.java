package org.ElvaNor.NewSongsOfTheKingdom.sing;

import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test helper: the backend stand-in, a fresh sing repository, bounded waits and a microphone. */
final class SingTestSupport {
    private SingTestSupport() {
    }

    static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        // the client the application made before this test named its server
        set(Class.forName("api.ApiClient"), "instance", null);
        // the sing repository is a constant holding the first application's database: give it fresh state
        java.lang.reflect.Constructor<?> make = Class.forName("app.accompany.SingRepository").getDeclaredConstructor();
        make.setAccessible(true);
        Object fresh = make.newInstance();
        Object kept = app.accompany.SingRepository.getInstance();
        for (Field f : kept.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(kept, f.get(fresh));
        }
        Mic.bytesRead = 0;
        // shared storage holds the public folders, as on a device (Robolectric keeps them apart)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory("Documents").getParentFile().toPath());
        return server;
    }

    /** The free space the device reports on its shared storage, in MiB. */
    static void freeSpace(int mib) {
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, mib * 256, mib * 256);
    }

    /** Opens the app, agrees to the first-run guide and taps the bottom bar's Sing item. */
    static SingHomeFragment openSingHome(org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity main) throws Exception {
        idle(300);
        tap(main.findViewById(org.ElvaNor.NewSongsOfTheKingdom.R.id.action_button));
        for (int i = 0; i < 10; i++) idle(100);
        // the guide's end asks for the mic and storage
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(org.ElvaNor.NewSongsOfTheKingdom.R.id.menu_sing).performClick();
        // the pager slides to the tab as frames are drawn; Robolectric draws none, so end the slide
        idle(1000);
        android.view.View pages = main.findViewById(org.ElvaNor.NewSongsOfTheKingdom.R.id.viewpager);
        pages.computeScroll();
        pages.computeScroll();
        return find(main.getSupportFragmentManager(), SingHomeFragment.class);
    }

    /** The Sing tab's first page once it lists the accompaniments of the home language. */
    static androidx.recyclerview.widget.RecyclerView listedFirstPage(SingHomeFragment home) throws Exception {
        androidx.recyclerview.widget.RecyclerView first = firstPage(home);
        await(() -> first.findViewHolderForAdapterPosition(0) != null);
        return first;
    }

    static androidx.recyclerview.widget.RecyclerView firstPage(SingHomeFragment home) {
        return home.getView().findViewById(org.ElvaNor.NewSongsOfTheKingdom.R.id.rv_list_popular);
    }

    static void stopBackend(BackendServer server) throws Exception {
        // the recorder's thread would go on reading the mic into the next test
        app.audio.AudioRecorder.getInstance().release();
        server.stop();
        System.clearProperty("app.serverUrl");
        System.clearProperty("youtube.apiUrl");
    }

    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper with short sleeps until the condition holds (at most ~8 s). */
    static boolean await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 160; i++) {
            idle(50);
            if (cond.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return cond.getAsBoolean();
    }

    /** A finger's tap on the middle of the view as drawn: touch events into its window, so what lies there gets it. */
    static void tap(android.view.View v) {
        android.view.View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("not on the screen: " + v + " shown=" + v.isShown() + " at " + x + "," + y + " in " + root.getWidth() + "x" + root.getHeight());
        }
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(100);
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * The microphone: a device's minimum buffer holds whole frames (Robolectric's own for 44.1 kHz
     * stereo does not), and each read hands over a steady 16-bit tone at the pace a real mic would.
     */
    @Implements(AudioRecord.class)
    public static class Mic {
        static volatile short level = 4000;
        static volatile int bytesRead;

        @Implementation
        protected static int native_get_min_buff_size(int rate, int channels, int format) {
            return rate / 10 * 4;
        }

        @Implementation
        protected int native_start(int event, int session) {
            return 0;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
            for (int i = offset; i + 1 < offset + size; i += 2) {
                short v = (i / 2) % 20 < 10 ? level : (short) -level;
                data[i] = (byte) v;
                data[i + 1] = (byte) (v >> 8);
            }
            try {
                Thread.sleep(Math.max(1, size / 176));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            bytesRead += size;
            return size;
        }
    }
}
