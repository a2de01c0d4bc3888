/*
 * Drives the SleepTimer singleton on Robolectric's main looper with a TextView bound to it and a
 * dynamic proxy implementing MusicService installed in MusicPlayerManager. The proxy reports
 * playing until its resume method has been called and counts those calls as pauses, so the tests
 * can see when a countdown ends and toggles playback. Each test starts the timer with a number of
 * minutes, advances virtual time, and checks the shown text and the pause count. Teardown stops
 * the timer and unbinds both the view and the service so the singleton carries no state into the
 * next test.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.music.MusicService;
import musicplayer.client.MusicPlayerManager;

/** J18: the sleep timer counts down in the bound views and pauses the music at zero. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SleepTimer timer = SleepTimer.getInstance();
    private TextView display;
    private int pauses;

    @Before
    public void bindPlayingService() {
        // A playing service: the manager's togglePlay reaches it through resume().
        MusicPlayerManager.service = (MusicService) Proxy.newProxyInstance(MusicService.class.getClassLoader(),
                new Class<?>[]{MusicService.class}, (proxy, method, args) -> {
                    // isPlaying answers true only while no resume call has been counted; any other
                    // boolean method answers false, and everything else answers null.
                    if (method.getName().equals("isPlaying")) return pauses == 0;
                    if (method.getName().equals("resume")) pauses++;
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        timer.ensureHandler();
        display = new TextView(app);
        timer.addTextView(display);
    }

    @After
    public void unbind() {
        timer.stopTimer();
        timer.removeTextView(display);
        MusicPlayerManager.service = null;
    }

    @Test
    public void countdownShowsTheTimeLeftAndPausesTheMusicAtZero() {
        // Before any countdown starts, the bound view shows the mode's label string.
        assertEquals(app.getString(R.string.sleep_timer_mode), display.getText().toString());
        timer.startTimer(1, R.string.sleep_timer_mode);
        // Idling once runs the first tick at once, so one minute already shows 00:59.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:59", display.getText().toString());

        // After 58 more seconds of virtual time the view reads 00:01 with no pause yet; the next
        // second reaches zero, pauses once and brings the label back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("00:01", display.getText().toString());
        assertEquals(0, pauses);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pauses);
        assertEquals(app.getString(R.string.sleep_timer_mode), display.getText().toString());
    }

    @Test
    public void aNewChoiceReplacesTheRunningCountdownAndZeroTurnsItOff() {
        timer.startTimer(1, R.string.sleep_timer_mode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Restarting at the 30-second mark with two minutes: after 60 more seconds, 120 − 60
        // leaves the view at 00:59 and no pause has happened.
        timer.startTimer(2, R.string.sleep_timer_mode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The first countdown would have ended 30 s ago; only the new one runs.
        assertEquals(0, pauses);
        assertEquals("00:59", display.getText().toString());

        // A choice of 0 ends the countdown, so two minutes later nothing has paused and the label
        // is back.
        timer.startTimer(0, R.string.sleep_timer_mode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(0, pauses);
        assertEquals(app.getString(R.string.sleep_timer_mode), display.getText().toString());
    }
}
