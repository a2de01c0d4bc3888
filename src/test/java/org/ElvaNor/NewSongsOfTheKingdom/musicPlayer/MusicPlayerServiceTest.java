/*
 * Runs the playback service under Robolectric against a local backend, then drives real playback
 * through the app's screens and checks several things: the service's notification and its buttons,
 * the noisy-audio broadcast, media-button keys, the saved resume position, the player thread and
 * the equalizer. setUp points the app's system properties at the server and clears the cached API
 * client so it is built again for that server. It also registers this service's binder, so the
 * app's bind calls reach the instance the test holds. Most waits go through settle, which
 * alternates real sleeps with main-looper time, because the player works on its own thread and
 * posts back to the main thread. tearDown pauses, destroys the activity and the service, and
 * clears the server, the static service handle and the properties.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dao.MusicRepository;
import app.equalizer.EqualizerConfig;
import backend.BackendServer;
import musicplayer.client.MusicPlayerManager;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The playback service behind a hymn the user plays from the app (J12): its media notification and
 * the notification's buttons, headphones unplugged, and the headset's media buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MusicPlayerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Set by playAHymn; tearDown checks for null so a failure before launch still tears down
     * cleanly.
     */
    private ActivityController<MainActivity> started;
    private MusicPlayerService service;

    @Before
    public void setUp() throws Exception {
        // The server's URLs are read back from it below rather than built from a fixed port.
        server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        // the client the application made before this test named its server
        reset(api.ApiClient.class, "instance");
        // The loop mode lives in a singleton shared across tests, so it is reset here; playAHymn
        // relies on the next cycle returning 1.
        PlayModeManager.getInstance().resetLoopMode();
        // setupService creates the service and runs its onCreate, so its player is ready before
        // any client binds.
        service = Robolectric.setupService(MusicPlayerService.class);
        // Without this mapping, a bindService from the app would not connect to the instance the
        // test inspects and destroys.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayerService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.PlayControlFragmentTest.pauseAndLetItLand();
        if (started != null) started.pause().stop().destroy();
        // The service is destroyed by hand because Robolectric does not end it when the activity
        // goes.
        service.onDestroy();   // its player thread must not run on into the next test
        PlayModeManager.getInstance().resetLoopMode();
        server.stop();
        // The handle is static, so clearing it keeps the next test from calling into this
        // destroyed service.
        MusicPlayerManager.service = null;
        System.clearProperty("app.serverUrl");
        System.clearProperty("youtube.apiUrl");
    }

    /**
     * Passing null as the receiver works only for a static field; an instance field would throw
     * here.
     */
    private static void reset(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared on a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object in, String name) throws Exception {
        Field f = in.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(in);
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // 80 rounds is at most about 4 s of real sleep and 8 s of looper time.
        settle(done, 80);
    }

    /**
     * Polls until done holds or the rounds run out. It never fails on timeout, so callers assert
     * afterwards. Each round sleeps 50 ms so the player thread can advance, then moves the main
     * looper's clock 100 ms to run what that thread posted.
     */
    private static void settle(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Depth-first over the fragments and their child managers; returns the first instance of cls
     * found, or null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Starts the app, opens New songs "more" and plays the first hymn of that list. */
    private void playAHymn() throws Exception {
        started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        RecyclerView home = find(main.getSupportFragmentManager(), SongPageFragment.class).getView().findViewById(R.id.rv_music_library);
        // The lists fill from the backend asynchronously, so each view holder is awaited before
        // its click; position 1 is clicked in both lists.
        settle(() -> home.findViewHolderForAdapterPosition(1) != null);
        home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_titleMore).performClick();
        settle(() -> find(main.getSupportFragmentManager(), SongDetailFragment.class) != null);
        RecyclerView songs = find(main.getSupportFragmentManager(), SongDetailFragment.class).getView().findViewById(R.id.rv_song_detail);
        settle(() -> songs.findViewHolderForAdapterPosition(1) != null);
        songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_view).performClick();
        // Waits for a positive track id and for playback, since either can come later than the
        // other.
        settle(() -> MusicPlayerManager.getCurrentTrackId() > 0 && MusicPlayerManager.isPlaying());
        assertTrue(MusicPlayerManager.isPlaying());
        // repeat one, as the panel's repeat button sets it: the test hymns end within the waits, and
        // then only the buttons move the queue
        assertEquals(1, PlayModeManager.getInstance().cycleLoopMode());
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is read; null before any has been shown.
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    /** Presses one of the notification's buttons (0 previous, 1 play/pause, 2 next) and waits for the player. */
    private void press(int button, BooleanSupplier done) throws Exception {
        // the system sends the button's broadcast as the app's own (under Robolectric PendingIntent.send does not reach the service's receivers)
        app.sendBroadcast(shadowOf(notification().actions[button].actionIntent).getSavedIntent());
        // Runs the receiver's main-looper work before settle starts polling for the player's
        // change.
        shadowOf(Looper.getMainLooper()).idle();
        settle(done);
    }

    /** The command a media button started, if it started the playback service. */
    private Intent startedCommand() {
        // Each call consumes the started-service queue as it reads, and skips starts of other
        // components, so a later call sees only newer starts.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (MusicPlayerService.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Pauses the way the service does it (the player stops 200 ms later, on the main thread). */
    private static void letThePauseLand() throws InterruptedException {
        // 300 ms, both real and on the looper, covers the 200 ms delayed stop on either clock.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aPlayingHymnGetsANotificationWhoseButtonsDriveThePlayer() throws Exception {
        playAHymn();
        settle(() -> notification() != null);
        Notification shown = notification();
        assertNotNull(shown);
        assertEquals(MusicPlayerManager.getTitle(), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(3, shown.actions.length);

        // Next then previous must return to this track; repeat-one keeps the track from changing
        // on its own in between.
        int first = MusicPlayerManager.getCurrentTrackId();
        press(2, () -> MusicPlayerManager.getCurrentTrackId() != first);
        assertTrue(MusicPlayerManager.getCurrentTrackId() != first);
        press(0, () -> MusicPlayerManager.getCurrentTrackId() == first);
        assertEquals(first, MusicPlayerManager.getCurrentTrackId());
        // A skip can leave the player preparing, so playback is awaited before pause is pressed.
        settle(MusicPlayerManager::isPlaying);
        press(1, () -> !MusicPlayerManager.isPlaying());
        assertFalse(MusicPlayerManager.isPlaying());
        // The notification is rebuilt only after the pause lands, so its icon is read after this
        // wait.
        letThePauseLand();
        // the play/pause button now shows "play"
        assertEquals(2131165508, notification().actions[1].getIcon().getResId());
    }

    @Test
    public void repeatOnePlaysTheSameHymnAgainWhenItEnds() throws Exception {
        playAHymn();
        int first = MusicPlayerManager.getCurrentTrackId();
        // A one-element array, so the lambda can keep the furthest position seen across polls.
        int[] furthest = {0};
        // the position runs to the hymn's end, then starts again from the top
        settle(() -> {
            int at = MusicPlayerManager.getCurrentPosition();
            furthest[0] = Math.max(furthest[0], at);
            // A wrap needs a drop of over 1000 ms from the furthest point: positions 0, 1500 and
            // 3200 followed by 200 give 200 < 2200, so the restart is detected.
            return furthest[0] > 1000 && at < furthest[0] - 1000;
        }, 200);
        assertTrue(furthest[0] > MusicPlayerManager.getCurrentPosition() + 1000);
        assertEquals(first, MusicPlayerManager.getCurrentTrackId());
        settle(MusicPlayerManager::isPlaying);
        assertTrue(MusicPlayerManager.isPlaying());
    }

    @Test
    public void aPausedHymnIsSavedToResumeWhereItWasLeft() throws Exception {
        playAHymn();
        // Past 500 ms, so a saved position of zero cannot pass the check below.
        settle(() -> MusicPlayerManager.getCurrentPosition() > 500);
        MusicPlayerManager.pause();
        letThePauseLand();
        // Read from the service itself after the pause has landed, so it is the position that
        // unbinding will save.
        long at = service.getCurrentPosition();
        assertTrue(at > 500);
        // the app is left: its last client unbinds from the paused service, which saves the queue and the place
        service.onUnbind(new Intent());
        assertEquals(at, org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig.getInstance().getCuePosition());
    }

    @Test
    public void unpluggedHeadphonesPauseAndASecondUnplugDoesNotResume() throws Exception {
        playAHymn();
        settle(() -> notification() != null);
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        settle(() -> !MusicPlayerManager.isPlaying());
        assertFalse(MusicPlayerManager.isPlaying());
        letThePauseLand();
        // This broadcast arrives while already paused; the check is that it does not toggle
        // playback back on.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        letThePauseLand();
        assertFalse(MusicPlayerManager.isPlaying());
    }

    @Test
    public void mediaButtonsBecomeServiceCommandsOnKeyDownOnly() throws Exception {
        playAHymn();
        int first = MusicPlayerManager.getCurrentTrackId();
        // Clears earlier starts so startedCommand sees only those caused by the buttons below.
        shadowOf(app).clearStartedServices();
        // A key-up and a non-media key-down must start no command at all.
        button(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        button(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertNull(startedCommand());

        button(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        // Robolectric records the start but does not deliver it, so the intent is handed to the
        // service directly; the last argument is the start id.
        service.onStartCommand(startedCommand(), 0, 2);
        settle(() -> MusicPlayerManager.getCurrentTrackId() != first);
        assertTrue(MusicPlayerManager.getCurrentTrackId() != first);
        settle(MusicPlayerManager::isPlaying);
        // The headset hook while playing must pause, checked right after the command returns.
        button(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        service.onStartCommand(startedCommand(), 0, 3);
        assertFalse(MusicPlayerManager.isPlaying());
    }

    @Test
    public void thePlayerThreadLivesOnWhenThePlayerGoesIdle() throws Exception {
        playAHymn();
        // what the player's idle check sends: the state broadcast reads the player, on its own thread
        android.os.Handler thread = (android.os.Handler) field(service, "playerHandler");
        // Sent from the test thread; the check is that handling it does not end the handler's
        // thread.
        thread.sendEmptyMessage(1);
        letThePauseLand();
        assertTrue(thread.getLooper().getThread().isAlive());
    }

    @Test
    public void anEnabledEqualizerReachesThePlayingHymnAndFollowsTheDrawersPreset() throws Exception {
        // Enabled before playback starts, so the setting is already in place when the player sets
        // up its effect.
        EqualizerConfig.getInstance().setEnabled(true);
        playAHymn();
        // The equalizer is a field of the service's player object, so it takes two reflective
        // reads.
        android.media.audiofx.Equalizer playing = (android.media.audiofx.Equalizer) field(field(service, "player"), "equalizer");
        assertTrue(playing.getEnabled());
        org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.tap(started.get().findViewById(R.id.tv_equalizer));
        shadowOf(Looper.getMainLooper()).idle();
        com.bullhead.equalizer.EqualizerFragment dialog = find(started.get().getSupportFragmentManager(), com.bullhead.equalizer.EqualizerFragment.class);
        // Choosing preset 2 in the dialog's spinner must reach the playing effect after the looper
        // runs.
        org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.find(dialog.getView(), android.widget.Spinner.class).setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the preset's first band, 833 of 1000, on the effect's level range
        playing = (android.media.audiofx.Equalizer) field(field(service, "player"), "equalizer");
        short[] range = playing.getBandLevelRange();
        // Maps 833 of 1000 linearly onto the band range: with a range of -1000 to 1000, 0.833 ×
        // 2000 − 1000 = 666, truncated by the short cast.
        assertEquals((short) (833 / 1000f * (range[1] - range[0]) + range[0]), playing.getBandLevel((short) 0));
    }

    /** A headset key as the system sends it: to the receiver the manifest declares. */
    private void button(int action, int code) {
        // setPackage limits the broadcast to this app's receivers, which is how a key reaches the
        // receiver the manifest declares.
        Intent pressed = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code));
        app.sendBroadcast(pressed);
        // Runs the receiver on the main looper, so any service start is recorded before
        // startedCommand reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
