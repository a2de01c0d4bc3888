/*
 * Checks the language list opened from the main activity's drawer. The test finds the row of the
 * current locale and the first row whose language differs, taps each one, and watches both the
 * stored preference and the relaunch. setUp saves the JVM default locale; tearDown removes
 * app_locale and restores that default, because switching languages changes process-wide state.
 * The relaunch is caught as the next started activity, which is rebuilt into a SplashActivity so
 * the test can read the locale it ends up with.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.app.SplashActivity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * J48, language from the drawer: tapping the current language does nothing; another one is stored
 * under app_locale and, half a second later, the app relaunches and opens in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageFragmentTest {
    private BackendServer server;
    /**
     * The default locale before the test, put back in tearDown.
     */
    private Locale savedDefault;

    @Before
    public void setUp() throws Exception {
        savedDefault = Locale.getDefault();
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // the stored and the process-wide locale must not reach later tests
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("app_locale").commit();
        Locale.setDefault(savedDefault);
        stopBackend(server);
    }

    @Test
    public void anotherLanguageIsStoredAndTheAppRelaunchesInIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_language));
        shadowOf(Looper.getMainLooper()).idle();
        LanguageFragment page = fragment(main.getSupportFragmentManager(), LanguageFragment.class);
        assertNotNull(page);
        RecyclerView list = page.requireView().findViewById(R.id.lv_locale_list);
        List<Locale> locales = LocaleUtil.getAvailableLocales();
        Locale current = LocaleUtil.getCurrentLocale();
        // -1 marks a row not found; the test needs at least one locale whose language differs from
        // the current one.
        int currentRow = -1, otherRow = -1;
        for (int i = 0; i < locales.size(); i++) {
            // toString compares both language and country, so a row with the same language but
            // another region is neither the current row nor picked as the other.
            if (locales.get(i).toString().equals(current.toString())) currentRow = i;
            else if (otherRow < 0 && !locales.get(i).getLanguage().equals(current.getLanguage())) otherRow = i;
        }
        // the current language: nothing is stored, nothing relaunches
        tap(row(list, currentRow));
        // One second is longer than the 600 ms waited below, so any delayed relaunch would already
        // have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(current.toString(), LocaleUtil.getCurrentLocale().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        Locale picked = locales.get(otherRow);
        // The list is laid out and scrolled first, so the other row has a view to tap.
        layout(list);
        list.scrollToPosition(otherRow);
        tap(row(list, otherRow));
        // The choice is stored at once, before the delay has run.
        assertEquals(picked.toString(), PreferenceManager.getDefaultSharedPreferences(app).getString("app_locale", ""));
        // the relaunch starts the launcher, then ends the process
        refusingExit(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, relaunch).setup().get();
        assertEquals(picked.getLanguage(), splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The relaunch also sets the JVM default locale, which is why tearDown restores it.
        assertTrue(splash.getResources().getConfiguration().getLocales().get(0).getLanguage().equals(Locale.getDefault().getLanguage()));
    }
}
