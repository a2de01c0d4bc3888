package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.find;
import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dao.MusicRepository;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsavan.view.LoadingLayout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The songs tab as the user meets it in MainActivity: the library home filled from newSong/v2/home
 * (J8), the language list and one language's hymns (J10), and the offline first open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SongPageFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        // the client the application made before this test named its server
        reset(api.ApiClient.class, "instance");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        System.clearProperty("app.serverUrl");
        System.clearProperty("youtube.apiUrl");
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static RecyclerView innerList(RecyclerView home, int row, int id) {
        RecyclerView.ViewHolder h = home.findViewHolderForAdapterPosition(row);
        return h == null ? null : h.itemView.findViewById(id);
    }

    /** The list has items and its first row is laid out with a height. */
    private static boolean shown(RecyclerView rv) {
        return count(rv) > 0 && rv.getChildCount() > 0 && rv.getChildAt(0).getHeight() > 0;
    }

    private static int count(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Opens the app on the songs tab and waits until the home shows its language row filled. */
    private RecyclerView openHome(MainActivity[] out) throws Exception {
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().clearFirstOpen();   // the first-run guide, over all, is seen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        out[0] = main;
        // with no playlist the player panel turns itself off 500 ms after the start, which cancels a tap then in progress
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        SongPageFragment page = find(main.getSupportFragmentManager(), SongPageFragment.class);
        assertNotNull(page);
        RecyclerView home = page.getView().findViewById(R.id.rv_music_library);
        // banner, new songs, kingdom albums, hymn albums, styles, languages, divider: row 5 = languages
        settle(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 7);
        home.scrollToPosition(5);
        settle(() -> count(innerList(home, 5, R.id.rv_track)) > 0);
        return home;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // text measured as drawn
    public void theHomeShowsEverySectionFromTheServerAndKeepsItForTheLanguage() throws Exception {
        MainActivity[] main = new MainActivity[1];
        RecyclerView home = openHome(main);
        SongPageFragment page = find(main[0].getSupportFragmentManager(), SongPageFragment.class);
        LoadingLayout loading = page.getView().findViewById(R.id.loading_layout);
        assertTrue(loading.isShowContent());
        assertEquals(7, home.getAdapter().getItemCount());
        assertEquals(3, count(innerList(home, 5, R.id.rv_track)));  // en, es, fr
        home.scrollToPosition(0);
        settle(() -> shown(innerList(home, 1, R.id.rv_track)) && count(innerList(home, 2, R.id.rv_album)) > 0);
        assertTrue(shown(innerList(home, 1, R.id.rv_track)));   // a new song's row shows
        assertTrue(count(innerList(home, 2, R.id.rv_album)) > 0);   // kingdom albums
        // the "Hymn albums" row holds the hymn albums, not the styles
        home.scrollToPosition(3);
        settle(() -> count(innerList(home, 3, R.id.rv_album)) > 0);
        assertTrue(MyTabSupport.rows(innerList(home, 3, R.id.rv_album)).contains("Songs of Praise"));
        // and is about as high as its cards: no blank band before Styles
        RecyclerView hymnAlbums = innerList(home, 3, R.id.rv_album);
        settle(() -> shown(hymnAlbums));
        assertTrue(hymnAlbums.getHeight() < 2 * hymnAlbums.getChildAt(0).getHeight());
        // the sections are stored for this language, so the next open starts from them
        settle(() -> MusicRepository.getInstance().isLoaded());
        MusicRepository.getInstance().init();
        settle(() -> MusicRepository.getInstance().getBanners() != null
                && !MusicRepository.getInstance().getBanners().isEmpty());
        assertFalse(MusicRepository.getInstance().getBanners().isEmpty());
        assertFalse(MusicRepository.getInstance().getLangs().isEmpty());
        assertTrue(MusicRepository.getInstance().isLoaded());
    }

    @Test
    public void languagesMoreThenALanguageShowsItsHymnTabs() throws Exception {
        MainActivity[] main = new MainActivity[1];
        RecyclerView home = openHome(main);
        Finger.tap(home.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_titleMore));
        settle(() -> find(main[0].getSupportFragmentManager(), SongLangListFragment.class) != null);
        SongLangListFragment list = find(main[0].getSupportFragmentManager(), SongLangListFragment.class);
        assertNotNull(list);
        RecyclerView langs = list.getView().findViewById(R.id.rv_song_lang_list);
        settle(() -> langs.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, count(langs));
        Finger.tap(langs.findViewHolderForAdapterPosition(1).itemView);   // Spanish
        settle(() -> find(main[0].getSupportFragmentManager(), SongLangDetailFragment.class) != null);
        SongLangDetailFragment detail = find(main[0].getSupportFragmentManager(), SongLangDetailFragment.class);
        assertNotNull(detail);
        // its hymns arrive from the fetch for Spanish; the new-songs tab fills below its header row
        View root = detail.getView();
        settle(() -> firstTabCount(root) > 1);
        assertTrue(firstTabCount(root) > 1);
        // the first tab lays out the newest hymns first (jlsg's 202, then shxg's 201), right under
        // the tabs (in the screen's upper half); a row's menu icon opens its menu
        RecyclerView first = findRecycler(root);
        settle(() -> first.getChildCount() == 3);
        assertTrue(MyTabSupport.texts(first.getChildAt(1)).contains("Camina en la luz"));
        int[] at = new int[2];
        first.getChildAt(1).getLocationOnScreen(at);
        assertTrue(at[1] < root.getRootView().getHeight() / 2);
        Finger.tap(first.getChildAt(1).findViewById(R.id.iv_song_detail_more));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.MoreActionsDialog);
        assertTrue(org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig.getInstance().getHymnsV2Version("es") > 0);
    }

    @Test
    public void newSongsMoreOpensTheAlbumListWithItsHymns() throws Exception {
        MainActivity[] main = new MainActivity[1];
        RecyclerView home = openHome(main);
        home.scrollToPosition(0);
        settle(() -> home.findViewHolderForAdapterPosition(1) != null);
        Finger.tap(home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_titleMore));
        settle(() -> find(main[0].getSupportFragmentManager(), SongDetailFragment.class) != null);
        SongDetailFragment detail = find(main[0].getSupportFragmentManager(), SongDetailFragment.class);
        assertNotNull(detail);
        RecyclerView songs = detail.getView().findViewById(R.id.rv_song_detail);
        settle(() -> count(songs) > 1);   // a header row, then the hymns
        assertTrue(count(songs) > 1);
        // a hymn's MV icon opens its video
        for (int i = 1; i < count(songs); i++) {
            songs.scrollToPosition(i);
            final int row = i;
            settle(() -> songs.findViewHolderForAdapterPosition(row) != null);
            View mv = songs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_song_detail_mv);
            if (mv.getVisibility() == View.VISIBLE) {
                Finger.tap(mv);
                break;
            }
        }
        assertNotNull(shadowOf(main[0]).getNextStartedActivity());
    }

    private static int firstTabCount(View root) {
        RecyclerView rv = findRecycler(root);
        return count(rv);
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void offlineWithNothingStoredShowsTheNoWifiView() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SongPageFragment page = find(main.getSupportFragmentManager(), SongPageFragment.class);
        LoadingLayout loading = page.getView().findViewById(R.id.loading_layout);
        settle(() -> loading.isNoWifi());
        assertTrue(loading.isNoWifi());
        assertFalse(loading.isShowContent());
    }
}
