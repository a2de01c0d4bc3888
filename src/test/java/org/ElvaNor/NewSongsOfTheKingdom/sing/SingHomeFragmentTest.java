/*
 * Checks the Sing tab of MainActivity against a local BackendServer: the home language's list, a
 * language picked in a chooser dialog, an insider's switch, and the network and free-space checks
 * made before a download. Each test builds MainActivity, opens the tab with openSingHome, waits
 * for the first page with listedFirstPage, and reads its rows through titles. The expected titles,
 * counts and language codes are the server's data, so changing its accompaniments changes these
 * asserts. setUp only starts the server; free space is set only in the last test.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import static org.ElvaNor.NewSongsOfTheKingdom.sing.SingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Sing tab (J33): the accompaniments of the home language from newSong/v3/accompany, another
 * language picked in the chooser, and the rules of tapping an accompaniment that is not on the
 * device yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SingHomeFragmentTest {
    /**
     * Started in setUp and stopped in tearDown, one per test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    /**
     * Builds a "title|" string from bound rows only, so two laid-out rows give "Walk in the
     * Light|Grace Like Morning Rain|" and an empty list gives "".
     */
    private static String titles(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // h is null for positions not laid out; those are skipped rather than failing.
            if (h != null) s.append(((TextView) h.itemView.findViewById(R.id.tv_acc_title)).getText()).append('|');
        }
        return s.toString();
    }

    @Test
    public void anotherLanguageReloadsTheAccompanimentsInIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SingHomeFragment home = openSingHome(main);
        RecyclerView first = listedFirstPage(home);
        // English, the app's language: its two accompaniments for everyone, latest change first
        // (the insiders' one is left out)
        TextView language = home.getView().findViewById(R.id.tv_current_language);
        // the insiders' switch is not for everyone
        assertFalse(home.getView().findViewById(R.id.sc_sing_home).isShown());
        assertEquals("English", language.getText().toString());
        // getItemCount counts every row, bound or not, so this checks the list size while titles
        // checks the order.
        assertEquals(2, first.getAdapter().getItemCount());
        assertEquals("Walk in the Light|Grace Like Morning Rain|", titles(first));

        // The language label opens the chooser dialog.
        tap(language);
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView langs = chooser.findViewById(R.id.rv);
        // The result is unchecked; if the wait fails, the holder lookup below is null and the tap
        // fails.
        await(() -> langs.findViewHolderForAdapterPosition(2) != null);
        // Spanish, by a finger on its tick, then Confirm
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(langs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_language));
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(chooser.findViewById(R.id.btn_confirm));
        // Waits until the first page rebinds with Spanish titles; this result is also unchecked,
        // and the asserts below catch a miss.
        await(() -> titles(first).contains("Gracia"));

        assertTrue(!chooser.isShowing());
        assertEquals("Gracia como lluvia|", titles(first));
        // The label shows the same text as the chosen row's tv_lang.
        assertEquals(language.getText().toString(), ((TextView) langs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_lang)).getText().toString());
        // A new SingSettings reads the stored choice, so "es" shows the choice was saved and not
        // only displayed.
        assertEquals("es", new app.sing.SingSettings().getHomeCurrentLang());
    }

    @Test
    public void anInsidersSwitchShowsOrHidesTheNormalAccompaniments() throws Exception {
        // The user is replaced before MainActivity is built, so the tab sees an insider from its
        // first load.
        org.ElvaNor.NewSongsOfTheKingdom.entity.User insider = new org.ElvaNor.NewSongsOfTheKingdom.entity.User();
        insider.setUserId("insider@example.org");
        insider.setInsider("1");
        app.message.UserManager.getInstance().replaceUser(insider);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SingHomeFragment home = openSingHome(main);
        RecyclerView first = listedFirstPage(home);
        // insiders start with the normal accompaniments hidden; a tap on the switch shows them
        assertEquals("Gather Together|", titles(first));
        // After the switch the normal accompaniments appear in the same order as for everyone.
        tap(home.getView().findViewById(R.id.sc_sing_home));
        assertTrue(await(() -> titles(first).equals("Walk in the Light|Grace Like Morning Rain|")));
    }

    @Test
    public void anAccompanimentNotOnTheDeviceNeedsNetworkAndSpace() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView first = listedFirstPage(openSingHome(main));
        // The same holder is tapped twice, once for each case.
        RecyclerView.ViewHolder row = first.findViewHolderForAdapterPosition(0);

        // offline: only a toast
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is the offline state.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(row.itemView);
        assertEquals(main.getString(R.string.network_unavailable_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // online with 10 MiB free: an 8 s accompaniment asks for 10 MiB and a little more
        shadowOf(cm).setActiveNetworkInfo(online);
        // Sets the storage to report 10 MiB free through the helper's StatFs figures.
        freeSpace(10);
        // 600 ms is longer than the 500 ms tap window, so the second tap on the same row counts.
        idle(600);
        tap(row.itemView);
        // This is the space toast, not the network one, so the network check passed and the space
        // check refused.
        assertEquals(main.getString(R.string.sing_toast_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
