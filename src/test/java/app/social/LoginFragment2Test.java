/*
 * Adds a LoginFragment2 headlessly to a bare FragmentActivity under its tag with commitNow. The
 * test then checks that the fragment's onCreate ran, shown by hasOptionsMenu turning true, and
 * that onActivityResult passes the request and result codes to the listener set beforehand.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFragment2Test {

    @Test
    public void addedFragmentRunsItsOnCreateAndHandsResultsToTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginFragment2 fragment = new LoginFragment2();
        // seen records requestCode, then resultCode; both start at 0, which equals neither
        // expected value.
        int[] seen = {0, 0};
        fragment.setActivityResultListener((requestCode, resultCode, data) -> {
            seen[0] = requestCode;
            seen[1] = resultCode;
        });
        // Before the fragment is added it has no options menu, so the later true value marks that
        // its creation ran.
        assertFalse(fragment.hasOptionsMenu());

        // Added the way the sign-in helpers add it: headless, under its tag, committed at once.
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, LoginFragment2.TAG)
                .commitNow();

        // onCreate (M0 in the shrunk build) ran as a lifecycle override.
        assertTrue(fragment.hasOptionsMenu());
        assertEquals(fragment, activity.getSupportFragmentManager().findFragmentByTag(LoginFragment2.TAG));

        // onActivityResult is called directly with null data; the listener reads only the two
        // codes.
        fragment.onActivityResult(9001, Activity.RESULT_OK, null);
        assertEquals(9001, seen[0]);
        assertEquals(Activity.RESULT_OK, seen[1]);
    }
}
