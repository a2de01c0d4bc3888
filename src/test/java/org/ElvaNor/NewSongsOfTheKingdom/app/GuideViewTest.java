/*
 * Runs MainActivity on a fresh install against a BackendServer and checks the first-run guide
 * before and after its action button is tapped. setUp starts the server, publishes its URLs as
 * system properties and then clears ApiClient's static instance, in that order, so the client the
 * activity builds reads this server's addresses. The test reads the guide, drawer lock and consent
 * flags, taps, runs the main looper for a second, and then collects every permission name the
 * activity asked for from the intents it started.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The first-run guide (J2): on a fresh install the agreement page covers the home and the drawer
 * stays locked; confirming it records consent, unlocks the drawer and, after the reveal, asks for
 * the microphone and storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideViewTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The URLs below are read back from the running server rather than written out, so they
        // match whatever address it got.
        server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        // the client the application made before this test named its server
        java.lang.reflect.Field f = api.ApiClient.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // Stops this test's server; setUp starts a new one for each test.
        server.stop();
    }

    @Test
    public void confirmingTheAgreementRecordsConsentUnlocksTheDrawerAndAsksForMicAndStorage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View guide = main.findViewById(R.id.guide_view);
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // the page covers the home under it
        assertTrue(((android.view.ViewGroup) guide).getChildAt(0).getBackground() != null);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        // Consent is still off before the tap, so the later true reading shows that the tap set
        // it.
        assertFalse(TipPreferences.getInstance().isAllowCollectCrashInfo());

        guide.findViewById(R.id.action_button).performClick();
        // Ten 100 ms steps move the looper's clock one second ahead, running the posts delayed up
        // to then, such as the reveal.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertFalse(TipPreferences.getInstance().isFirstOpen());
        assertTrue(TipPreferences.getInstance().isAllowCollectCrashInfo());
        assertTrue(TipPreferences.getInstance().isAllowCollectUseInfo());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(View.GONE, guide.getVisibility());
        java.util.List<String> asked = new java.util.ArrayList<>();
        // Drains the started intents one by one until none is left; a permission request carries
        // the names in this extra, and other intents have none and add nothing.
        for (android.content.Intent in; (in = shadowOf(main).getNextStartedActivity()) != null; ) {
            String[] names = in.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (names != null) asked.addAll(java.util.Arrays.asList(names));
        }
        // The list is the failure message, so a miss shows what was asked instead.
        assertTrue(asked.toString(), asked.contains("android.permission.RECORD_AUDIO"));
        assertTrue(asked.toString(), asked.contains("android.permission.READ_MEDIA_AUDIO"));
    }
}
