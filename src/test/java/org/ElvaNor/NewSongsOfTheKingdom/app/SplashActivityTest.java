/*
 * Builds SplashActivity under Robolectric and advances the paused main looper by fixed steps to
 * find when it starts MainActivity. The first test resets the TipPreferences singleton so the
 * first splash sees a first open, then calls clearFirstOpen before building a second splash, so
 * the two delays are measured in that order. The second test checks only that an extra from the
 * launching intent reaches the started intent.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launch screen of the start chain: it hands over to MainActivity after its delay (shorter on
 * the first open), ignores Back, and passes a push tap on with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theFirstOpenWaitsHalfASecondAndLaterOnesASecondWithBackIgnored() throws Exception {
        // The later steps rely on the manifest's App being the application Robolectric created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // the preferences singleton outlives the application of an earlier test: start afresh
        java.lang.reflect.Field tips = TipPreferences.class.getDeclaredField("instance");
        tips.setAccessible(true);
        tips.set(null, null);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(((android.widget.ImageView) first.findViewById(org.ElvaNor.NewSongsOfTheKingdom.R.id.ivLogo)).getDrawable());
        // 500 ms is the whole first-open delay, so the hand-over must already have happened.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        TipPreferences.getInstance().clearFirstOpen();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        later.onBackPressed();
        assertFalse(later.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // peek leaves the queue as it is; after 500 ms of the later open nothing has started yet,
        // and another 500 ms (1000 in all) brings MainActivity.
        assertNull(shadowOf(later).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passesAPushTapOnWithItsExtras() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("type", "video").putExtra("videoId", "v42");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // 1000 ms covers the delay whether or not this run counts as a first open.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v42", next.getStringExtra("videoId"));
    }
}
