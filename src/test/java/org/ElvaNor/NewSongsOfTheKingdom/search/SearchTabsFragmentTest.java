package org.ElvaNor.NewSongsOfTheKingdom.search;

import static org.ElvaNor.NewSongsOfTheKingdom.search.SearchTestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.FragmentNavigator;
import backend.BackendServer;

/** J32: the search inside an album finds, on its Songs and Lyrics tabs, only that album's hymns. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    private static List<Integer> ids(List<Track> tracks) {
        List<Integer> out = new ArrayList<>();
        for (Track t : tracks) out.add(t.getId());
        java.util.Collections.sort(out);
        return out;
    }

    @Test
    public void bothTabsKeepOnlyTheAlbumsHymns() throws Exception {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        seedLibrary();
        // as the album's search button does: every track id of the album, its language, its row id
        FragmentNavigator.getInstance().openSearchResults(act, new ArrayList<>(Arrays.asList(101, 102)), "en", 1, "alb1");
        assertTrue(await(() -> find(act, SearchTabsFragment.class) != null
                && find(act, SearchTabsFragment.class).pagerAdapter != null));
        SearchTabsFragment tabs = find(act, SearchTabsFragment.class);
        assertEquals(2, tabs.pagerAdapter.getCount());

        // "a" is in all four seeded titles and in lyrics of every English hymn on the server
        SearchResultFragment songs = (SearchResultFragment) tabs.pagerAdapter.getItem(0);
        tabs.svSearch.setQuery("a", true);
        assertTrue(await(() -> rows(songs.rvSearchResult) > 0));
        assertEquals(Arrays.asList(101, 102), ids(songs.tracks));

        tabs.vpSearchPager.setCurrentItem(1);
        assertTrue(tabs.pagerAdapter.getItem(1) instanceof SearchLrcFragment);
        SearchLrcFragment lyrics = (SearchLrcFragment) tabs.pagerAdapter.getItem(1);
        assertTrue(await(() -> rows(lyrics.rvSearchResult) > 0));
        assertEquals(Arrays.asList(101, 102), ids(lyrics.tracks));
        assertEquals("Walk in the light while the day is near", lyrics.lrcTexts.get(102));
    }
}
