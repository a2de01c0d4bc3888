/*
 * Robolectric tests that drive the main screen against a BackendServer, which setUp starts and
 * tearDown stops, and then read what the app handed to the system share chooser. The first test
 * opens ShareAppFragment from the drawer, taps its share text twice in a row and expects a single
 * chooser that carries the site link. The second test stores a hymn, marks it collected and opens
 * it through the sheet list. It then uses the row menu's third entry, first online and then with
 * no active network. sharedText consumes Robolectric's queue of started activities, so each call
 * sees only what started since the previous call.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.*;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.MusicRepository;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongCollectionDetailFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J24: the drawer's "Share app" shares the site link once per burst of taps; a hymn's menu shares
 * its link, and offline only toasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareAppFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() throws Exception {
        stop(server);
    }

    /**
     * Pops the next started activity. It returns null when nothing new was started, and fails
     * unless what was started is a chooser. The text comes from the wrapped send intent's
     * EXTRA_TEXT, so a chooser without EXTRA_INTENT would throw here.
     */
    private static String sharedText(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        if (chooser == null) return null;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareAppSharesTheSiteLinkOncePerBurst() throws Exception {
        MainActivity main = openMy();
        main.findViewById(R.id.tv_share_app).performClick();
        // The drawer tap adds the fragment through the fragment manager, so await polls for it
        // rather than reading the fragment list at once.
        assertTrue(await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareAppFragment)));
        ShareAppFragment share = (ShareAppFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareAppFragment).findFirst().get();
        // Two taps with no wait between them; the assertions below expect exactly one chooser from
        // the pair.
        share.tvShare.performClick();
        share.tvShare.performClick();
        String text = sharedText(main);
        assertNotNull(text);
        // Only the ending is checked: the text may carry a message before the link, which must be
        // its last line. The text is also passed as the failure message.
        assertTrue(text, text.endsWith("\nhttps://hymns.example/songs.php"));
        // A second null read proves the second tap started nothing.
        assertNull(sharedText(main));
    }

    @Test
    public void aHymnsMenuSharesItsLinkAndOfflineOnlyToasts() throws Exception {
        MainActivity main = openMy();
        Track hymn = new Track();
        hymn.setId(9101);
        hymn.setTitle("Grace");
        hymn.setShare("https://hymns.example/s/9101");
        // The stored id 9101 matches the hymn's own share link, which is checked after the menu
        // tap.
        MusicRepository.getInstance().getTrackDao().insertTracks(java.util.Collections.singletonList(hymn));
        app.media.TrackDialogs.setCollected(hymn, true);
        RecyclerView sheets = find(main.getSupportFragmentManager(), LocalSongPageFragment.class).getView().findViewById(R.id.rv_sheet_list);
        assertTrue(await(() -> sheets.getAdapter() != null && sheets.getAdapter().getItemCount() > 0));
        // Tapping the first sheet opens SongCollectionDetailFragment, which the next await waits
        // for.
        bind(sheets, 0).itemView.performClick();
        assertTrue(await(() -> find(main.getSupportFragmentManager(), SongCollectionDetailFragment.class) != null));
        RecyclerView list = find(main.getSupportFragmentManager(), SongCollectionDetailFragment.class).getView().findViewById(R.id.rvSongDetail);
        assertTrue(await(() -> rows(list).contains("Grace")));

        // the favourites menu's third row shares
        bind(list, 1).itemView.findViewById(R.id.iv_song_detail_more).performClick();
        // Lets the main looper show the menu dialog before getLatestDialog is read.
        idle(100);
        bind(ShadowDialog.getLatestDialog().findViewById(R.id.rv_popup_list), 2).itemView.performClick();
        // Online, the shared text is exactly the hymn's share link, with no site text around it.
        assertEquals("https://hymns.example/s/9101", sharedText(main));

        // With no active network info the app sees itself offline for the rest of the test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rearmTaps();
        bind(list, 1).itemView.findViewById(R.id.iv_song_detail_more).performClick();
        idle(100);
        bind(ShadowDialog.getLatestDialog().findViewById(R.id.rv_popup_list), 2).itemView.performClick();
        // Offline, the same menu entry shows the check_network toast, and the null read below
        // shows that no chooser was started.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
        assertNull(sharedText(main));
    }
}
