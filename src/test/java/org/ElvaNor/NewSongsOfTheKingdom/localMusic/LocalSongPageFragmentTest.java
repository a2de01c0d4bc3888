package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dao.MusicRepository;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.RecentPlaylistFragment;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The "My" tab (J25) as MainActivity shows it, and its Recent entry (J28): songs played lately are
 * listed newest first; an empty history shows the error view; "+" logged out and offline only
 * toasts; edit mode needs more than the two fixed rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalSongPageFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        // the client the application made before this test named its server
        reset(api.ApiClient.class, "instance");
        // the first-use tip of the My tab is taken as seen: with no local songs it anchors to
        // R.id.main_viewpager, which no layout holds yet (reported to the coordinator)
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().prefs().edit()
                .putBoolean("is_first_show_input_songs", false).commit();
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().clearFirstOpen();   // the first-run guide, over all, is seen
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the app and taps the bottom bar's My item. */
    private LocalSongPageFragment openMy(MainActivity main) throws Exception {
        LocalSongPageFragment page = find(main.getSupportFragmentManager(), LocalSongPageFragment.class);
        assertNotNull(page);
        // with no playlist the player panel turns itself off 500 ms after the start, which cancels a tap then in progress
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Finger.tap(main.findViewById(R.id.menu_local));
        return page;
    }

    private static Track track(int id, String title) {
        Track t = new Track();
        t.setId(id);
        t.setTitle(title);
        return t;
    }

    @Test
    public void recentListsTheSongsPlayedNewestFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> MusicRepository.getInstance() != null);
        List<Track> songs = new ArrayList<>();
        songs.add(track(901, "Hymn A"));
        songs.add(track(902, "Hymn B"));
        MusicRepository.getInstance().getTrackDao().insertTracks(songs);
        // what the player records for each song played
        MusicRepository.getInstance().increasePlayCount(901);
        Thread.sleep(200);
        MusicRepository.getInstance().increasePlayCount(902);
        settle(() -> MusicRepository.getInstance().getRecentDao().getIds().size() == 2);

        LocalSongPageFragment page = openMy(main);
        Finger.tap(page.getView().findViewById(R.id.tv_local_recent));
        settle(() -> find(main.getSupportFragmentManager(), RecentPlaylistFragment.class) != null);
        RecentPlaylistFragment recent = find(main.getSupportFragmentManager(), RecentPlaylistFragment.class);
        assertNotNull(recent);
        RecyclerView list = recent.getView().findViewById(R.id.rvSongDetail);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertTrue(((LoadingLayout) recent.getView().findViewById(R.id.pageLoading)).isShowContent());
        settle(() -> rows(list).contains("Hymn A"));
        String shown = rows(list);
        assertTrue(shown, shown.contains("Hymn B") && shown.indexOf("Hymn B") < shown.indexOf("Hymn A"));
    }

    /** The texts of every row the list's adapter binds, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rows(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            b.append(texts(h.itemView)).append('\n');
        }
        return b.toString();
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void anEmptyHistoryShowsTheErrorView() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalSongPageFragment page = openMy(main);
        Finger.tap(page.getView().findViewById(R.id.tv_local_recent));
        settle(() -> find(main.getSupportFragmentManager(), RecentPlaylistFragment.class) != null);
        RecentPlaylistFragment recent = find(main.getSupportFragmentManager(), RecentPlaylistFragment.class);
        LoadingLayout loading = recent.getView().findViewById(R.id.pageLoading);
        settle(() -> loading.isErroring());
        assertTrue(loading.isErroring());
        assertFalse(loading.isShowContent());
    }

    @Test
    public void plusOfflineAndLoggedOutOnlyToastsAndEditNeedsMoreThanTheFixedRows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalSongPageFragment page = openMy(main);
        RecyclerView sheets = page.getView().findViewById(R.id.rv_sheet_list);
        settle(() -> sheets.getAdapter() != null && sheets.getAdapter().getItemCount() > 0);
        // the player keeps a copy of its now-playing list in the hidden queue row, not among the playlists
        org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist playing = new org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist();
        playing.id = MusicRepository.getInstance().getDefaultPlaylist().id;
        playing.title = "Recently played";
        MusicRepository.getInstance().saveCurrentPlaylist(playing);
        settle(() -> MusicRepository.getInstance().getPlaylistDao().getSelected() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the list reloads once the queue row is saved
        settle(() -> sheets.getAdapter().getItemCount() == 2);
        // favourites come first, then the default playlist; with no playlists of one's own only these fixed rows stand
        String[] fixed = rows(sheets).split("\n");
        assertTrue(fixed[0].contains(RuntimeEnvironment.getApplication().getString(R.string.song_collection)));
        assertTrue(fixed[1].contains(RuntimeEnvironment.getApplication().getString(R.string.default_song_playlist)));
        assertEquals(2, sheets.getAdapter().getItemCount());

        Finger.tap(page.getView().findViewById(R.id.iv_song_playlist_edit));
        assertEquals(View.GONE, page.getView().findViewById(R.id.tv_finish).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.iv_add).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Finger.tap(page.getView().findViewById(R.id.iv_add));
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(null, find(main.getSupportFragmentManager(), org.ElvaNor.NewSongsOfTheKingdom.user.LoginFragment.class));
    }
}
