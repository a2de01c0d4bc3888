package org.ElvaNor.NewSongsOfTheKingdom.search;

import static org.ElvaNor.NewSongsOfTheKingdom.search.SearchTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * J30: the toolbar search icon opens the whole search; a keyword lists matching hymns from the local
 * library and, on the Lyrics tab, the lyric lines the server finds, with the keyword highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeSearchFragmentTest {
    private BackendServer server;
    private MainActivity act;
    private org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService player;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        player = bindPlayer();
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().clearFirstOpen();   // the first-run guide, over all, is seen
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        seedLibrary();
    }

    @After
    public void tearDown() throws Exception {
        // the found hymn's player must not play on into later tests
        musicplayer.client.MusicPlayerManager.service = null;
        player.onDestroy();
        stopBackend(server);
    }

    private WholeSearchFragment openWholeSearch() throws Exception {
        Finger.tap(act.findViewById(R.id.iv_search));
        assertTrue(await(() -> find(act, WholeSearchFragment.class) != null
                && find(act, WholeSearchFragment.class).pagerAdapter != null));
        WholeSearchFragment whole = find(act, WholeSearchFragment.class);
        // one bar: the search box is the page's top, with no app-name toolbar above it
        idle(300);
        int[] box = new int[2];
        int[] page = new int[2];
        whole.svSearch.getLocationOnScreen(box);
        whole.getView().getLocationOnScreen(page);
        assertTrue(box[1] - page[1] < 8);   // a 1 px line at most, no 56 dp bar
        return whole;
    }

    private static void assertHighlighted(CharSequence text, String part) {
        Spanned s = (Spanned) text;
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(part, s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void aKeywordListsMatchingHymnsAndTheLyricsTabShowsTheServersLines() throws Exception {
        WholeSearchFragment whole = openWholeSearch();
        SearchResultFragment songs = (SearchResultFragment) whole.pagerAdapter.getItem(0);
        whole.svSearch.setQuery("grace", true);
        assertTrue(await(() -> rows(songs.rvSearchResult) > 0));
        assertEquals(1, rows(songs.rvSearchResult));
        org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter.SongViewHolder row =
                (org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter.SongViewHolder) bind(songs.rvSearchResult, 0);
        TextView title = row.tvSongTitle;
        assertEquals("Grace Like Morning Rain", title.getText().toString());
        assertHighlighted(title.getText(), "Grace");

        // swipe to Lyrics: the same keyword goes to the server
        whole.vpSearchPager.setCurrentItem(1);
        SearchLrcFragment lyrics = (SearchLrcFragment) whole.pagerAdapter.getItem(1);
        // the server finds "grace" in the lyrics of 101 and 105 (not in 105's title)
        assertTrue(await(() -> rows(lyrics.rvSearchResult) == 2));
        assertEquals("Grace upon grace for every rover", lyrics.lrcTexts.get(105));
        TextView lrc = ((org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter.SongViewHolder)
                bind(lyrics.rvSearchResult, 0)).tvLrc;
        assertEquals("Grace like morning rain is falling", lrc.getText().toString());
        assertHighlighted(lrc.getText(), "Grace");

        // back on the Songs tab, a finger on the found row plays that hymn alone
        whole.vpSearchPager.setCurrentItem(0);
        Finger.frames(act.getWindow().getDecorView());
        Finger.tap(songs.rvSearchResult.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_view));
        assertTrue(await(() -> musicplayer.client.MusicPlayerManager.getPlaylistTracks() != null
                && musicplayer.client.MusicPlayerManager.getPlaylistTracks().size() == 1));
        assertEquals(101, musicplayer.client.MusicPlayerManager.getPlaylistTracks().get(0).getId());
    }

    @Test
    public void anEmptyOrRepeatedKeywordIsSkipped() throws Exception {
        WholeSearchFragment whole = openWholeSearch();
        SearchResultFragment songs = (SearchResultFragment) whole.pagerAdapter.getItem(0);
        whole.svSearch.setQuery("grace", true);
        assertTrue(await(() -> rows(songs.rvSearchResult) == 1));
        Object query = songs.trackLiveData;
        // the same word in other case, and an empty box, start no new query and keep the list
        songs.search("GRACE");
        songs.search("");
        idle(300);
        assertSame(query, songs.trackLiveData);
        assertEquals("grace", songs.keyword);
        assertTrue(songs.llSearchLoading.isShowContent());
        // a new word does
        songs.search("amen");
        assertTrue(await(() -> songs.trackLiveData != query && rows(songs.rvSearchResult) == 1
                && "Amen, Amen".equals(songs.tracks.get(0).getTitle())));
    }

    @Test
    public void theLyricsTabOfflineShowsTheNoWifiView() throws Exception {
        WholeSearchFragment whole = openWholeSearch();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        whole.svSearch.setQuery("grace", true);
        whole.vpSearchPager.setCurrentItem(1);
        SearchLrcFragment lyrics = (SearchLrcFragment) whole.pagerAdapter.getItem(1);
        assertTrue(await(() -> lyrics.llSearchLoading.isNoWifi()));
        assertEquals(0, rows(lyrics.rvSearchResult));
    }
}
