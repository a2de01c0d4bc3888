/*
 * Launches MainActivity against the search backend and inserts two local songs into the database.
 * It then opens search from the Local tab and checks the rows a keyword finds, the one-track queue
 * a tapped row plays, and how empty, repeated and new keywords are handled. setUp marks both
 * first-use tips as seen so no guide covers the taps. It binds the player before launch and
 * inserts the songs only after the launch and its first scan.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import static org.ElvaNor.NewSongsOfTheKingdom.search.SearchTestSupport.*;
import static org.junit.Assert.*;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrack;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dao.MusicRepository;
import backend.BackendServer;
import musicplayer.client.MusicPlayerManager;

/** J31: the search icon on the Local tab finds scanned local songs; a tapped one plays alone. */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchFragmentTest {
    private BackendServer server;
    private MainActivity act;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        // a returning user: the Local tab's first-use tip was seen before (it is another job's screen)
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().prefs().edit()
                .putBoolean("is_first_show_input_songs", false).commit();
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().clearFirstOpen();   // the first-run guide, over all, is seen
        bindPlayer();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the launch time to finish before rows are inserted.
        idle(500);
        // scanned files, put in after the first launch's silent scan (which finds no files here)
        local(-1, "Amen at Dawn");
        local(-2, "River Song");
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    /** A scanned file: its track row (negative id) and its local_track row. */
    private static void local(int id, String title) {
        // A negative id marks a scanned file; the same id and path go into both the track table
        // and the local table.
        Track track = new Track();
        track.setId(id);
        track.setTitle(title);
        track.setName(title);
        track.setPath("/sdcard/Music/" + title + ".mp3");
        MusicRepository.getInstance().getTrackDao().insertTracks(java.util.Collections.singletonList(track));
        LocalTrack t = new LocalTrack();
        t.id = id;
        t.title = title;
        t.path = "/sdcard/Music/" + title + ".mp3";
        MusicRepository.getInstance().getLocalMusicDao().insertTrack(t);
    }

    /**
     * Must open the local search, not the whole-app search, which is checked to be absent.
     */
    private LocalSearchFragment openFromLocalTab() throws Exception {
        Finger.tap(act.findViewById(R.id.menu_local));
        Finger.tap(act.findViewById(R.id.iv_search));
        // Waits until the view is built as well, since svSearch is null before that.
        assertTrue(await(() -> find(act, LocalSearchFragment.class) != null
                && find(act, LocalSearchFragment.class).svSearch != null));
        assertNull(find(act, WholeSearchFragment.class));
        return find(act, LocalSearchFragment.class);
    }

    @Test
    public void aKeywordFindsTheLocalFileAndATapPlaysItAlone() throws Exception {
        LocalSearchFragment search = openFromLocalTab();
        // Lower-case "amen" still finds "Amen at Dawn", and only that row.
        search.svSearch.setQuery("amen", true);
        assertTrue(await(() -> rows(search.rvSearchResult) > 0));
        assertEquals(1, rows(search.rvSearchResult));
        SongDetailAdapter.SongViewHolder row = (SongDetailAdapter.SongViewHolder) bind(search.rvSearchResult, 0);
        assertEquals("Amen at Dawn", row.tvSongTitle.getText().toString());

        Finger.frames(act.getWindow().getDecorView());
        Finger.tap(search.rvSearchResult.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_view));
        // Waits for a queue of exactly one track; id -1 shows that the local song was played, not
        // a server hymn.
        assertTrue(await(() -> MusicPlayerManager.getPlaylistTracks() != null
                && MusicPlayerManager.getPlaylistTracks().size() == 1));
        Track playing = MusicPlayerManager.getPlaylistTracks().get(0);
        assertEquals(-1, playing.getId());
    }

    @Test
    public void anEmptyOrRepeatedKeywordIsIgnored() throws Exception {
        LocalSearchFragment search = openFromLocalTab();
        search.svSearch.setQuery("amen", true);
        assertTrue(await(() -> rows(search.rvSearchResult) == 1));
        // An empty query and the same word in another case must both leave the keyword "amen" and
        // the single row unchanged.
        search.svSearch.setQuery("", true);
        search.svSearch.setQuery("AMEN", true);
        idle(300);
        assertEquals("amen", search.keyword);
        assertEquals(1, rows(search.rvSearchResult));
        search.svSearch.setQuery("river", true);
        // A different word replaces the result list, and its first track is the river song.
        assertTrue(await(() -> "River Song".equals(search.tracks.get(0).getTitle())));
        // the search bar's back is the page's one back control, and it leaves the page
        assertNull(search.mToolbar);
        Finger.tap(search.svSearch.findViewById(R.id.search_back));
        assertTrue(await(() -> find(act, LocalSearchFragment.class) == null));
    }
}
