/*
 * Checks when LazyLoadFragment calls its lazyLoad and onLazyResume hooks, using a subclass that
 * only counts the calls. The fragment is added hidden, then shown, then removed, each step with
 * commitNow, so the lifecycle changes have run before each count is read.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab pages load through LazyLoadFragment's renamed lifecycle overrides. */
@RunWith(RobolectricTestRunner.class)
public class LazyLoadFragmentTest {
    public static class CountingFragment extends LazyLoadFragment {
        int loads;
        int lazyResumes;

        @Override
        protected void lazyLoad() {
            loads++;
        }

        @Override
        protected void onLazyResume() {
            lazyResumes++;
        }
    }

    @Test
    public void loadsOnlyOnceShownAfterItsActivityIsCreated() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountingFragment fragment = new CountingFragment();
        // Added and hidden in the same transaction, so the fragment is created without ever being
        // visible and no load is expected yet.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow();
        assertEquals(0, fragment.loads);
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertEquals(1, fragment.loads);
        // Removing the fragment after it has been shown is expected to call onLazyResume exactly
        // once.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(1, fragment.lazyResumes);
    }
}
