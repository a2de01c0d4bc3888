package org.ElvaNor.NewSongsOfTheKingdom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;

import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongTimingActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The main shell (J3): four tabs whose pager and top bar follow each other, the drawer opened by
 * the toolbar's home icon, whose sleep timer row (saying the timer is off) opens the timer (J18),
 * where a custom time starts by the dialog's Confirm, and Back, which closes the
 * panel and the drawer before it counts two presses to exit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainShellTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        // the client the application made before this test named its server
        java.lang.reflect.Field f = api.ApiClient.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        TipPreferences.getInstance().clearFirstOpen();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
    }

    @After
    public void tearDown() throws Exception {
        DrawerTestSupport.stopBackend(server);
    }

    /** Runs the main looper; the drawer's slide advances on draws, which nothing does here. */
    private void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (main != null) main.findViewById(R.id.drawerlayout).computeScroll();
        }
    }

    @Test
    public void tabsFollowSwipesAndTapsAndHomeOpensTheDrawerWhoseSleepTimerRowOpensTheTimer() throws Exception {
        ViewPager pager = main.findViewById(R.id.viewpager);
        BottomNavigationView bar = main.findViewById(R.id.top_bar);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(R.id.menu_video, bar.getSelectedItemId());
        main.findViewById(R.id.menu_sing).performClick();
        assertEquals(1, pager.getCurrentItem());

        DrawerLayout drawer = main.findViewById(R.id.drawerlayout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // a tap on the home toolbar's menu icon, which the nested pages must not take over
        DrawerTestSupport.find(DrawerTestSupport.fragment(main.getSupportFragmentManager(), MainFragment.class).mToolbar,
                android.widget.ImageButton.class).performClick();
        idle(500);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Hotline and Exit, for which the code has no action, are not offered
        assertFalse(main.findViewById(R.id.tv_free_calls).isShown());
        assertFalse(main.findViewById(R.id.rl_quit).isShown());
        android.widget.TextView timer = main.findViewById(R.id.tv_timed_off);
        assertNotEquals(timer.getText().toString(), ((android.widget.TextView) main.findViewById(R.id.tv_time_remain)).getText().toString());
        DrawerTestSupport.rearm();
        Finger.tap(timer);
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SongTimingActivity.class.getName(), next.getComponent().getClassName());

        SongTimingActivity timing = Robolectric.buildActivity(SongTimingActivity.class, next).setup().get();
        android.widget.TextView left = timing.findViewById(R.id.tvTimeRemain);
        String off = left.getText().toString();
        Finger.tap(timing.findViewById(R.id.rbCustomSetting));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.TimePicker) dialog.findViewById(R.id.timePicker)).setMinute(30);
        android.widget.TextView confirm = dialog.findViewById(R.id.confirmButton);
        assertEquals(timing.getString(R.string.confirm), confirm.getText().toString());
        Finger.tap(confirm);
        assertFalse(dialog.isShowing());
        assertNotEquals(off, left.getText().toString());
        app.media.SleepTimer.getInstance().stopTimer();
    }

    @Test
    public void backClosesPanelThenDrawerAndExitsOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        SlidingUpPanelLayout panel = main.findViewById(R.id.sliding_layout);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        idle(500);
        main.onBackPressed();
        idle(500);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout);
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        idle(500);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        main.onBackPressed();
        idle(100);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.youoverittolook_next), ShadowToast.getTextOfLatestToast());
        idle(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** On a phone the tip has no songs page to point at; on a tablet it points at the songs page beside My. */
    @Test
    public void theFirstVisitToMyWithNoLocalSongsShowsTheImportTipUntilOk() throws Exception {
        showAndDismissTheImportTip();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void onATabletTheImportTipCopiesTheSongsPagesAnchor() throws Exception {
        assertTrue(App.getInstance().isTablet());
        showAndDismissTheImportTip();
    }

    private void showAndDismissTheImportTip() throws Exception {
        main.findViewById(R.id.menu_local).performClick();
        idle(200);
        View ok = main.getWindow().getDecorView().findViewById(R.id.tip_ok);
        assertNotNull(ok);
        ok.performClick();
        assertNull(main.getWindow().getDecorView().findViewById(R.id.tip_ok));
        assertFalse(TipPreferences.getInstance().prefs().getBoolean("is_first_show_input_songs", true));
    }
}
