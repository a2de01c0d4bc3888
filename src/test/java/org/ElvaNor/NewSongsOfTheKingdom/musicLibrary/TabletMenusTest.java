/*
 * Tablet-sized tests of the album row menu, the play queue and the player's more menu, each driven
 * through the running app against a local BackendServer. setUp starts that server and the player
 * service before any activity exists, and tearDown passes both, with the activity controller, to
 * stopPlayer. openAlbum builds MainActivity and opens New songs "more", and play() goes on to
 * start the album's first hymn. A test then taps a menu icon, reads the popup the screen keeps in
 * a private field through held, and taps one of its rows with tapRow.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import static org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.PlayControlFragmentTest.row;
import static org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.PlayControlFragmentTest.settle;
import static org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.PlayControlFragmentTest.startPlayer;
import static org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.PlayControlFragmentTest.stopPlayer;
import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import app.dao.MusicRepository;
import app.popup.ActionPopup;
import backend.BackendServer;
import musicplayer.client.MusicPlayerManager;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a tablet (smallest width 720dp and up, App.isTablet) the menus are anchored popups: an album
 * row's menu (J16, app/songmenu/AnalyticsSongMenu), the play queue (J15, app/songmenu/PlayQueueDialog)
 * and the player's more menu (J17, app/songmenu/TrackMenuPopup).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
public class TabletMenusTest {
    private BackendServer server;
    private MainActivity main;
    /**
     * Assigned only in openAlbum; tearDown hands it to stopPlayer so the activity started by the
     * test is shut down with the player.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> started;

    /**
     * Returned by startPlayer for this server in setUp and given back to stopPlayer in tearDown.
     */
    private MusicPlayerService service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        service = startPlayer(server);
    }

    @After
    public void tearDown() throws Exception {
        stopPlayer(server, service, started);
    }

    /** A field the screen keeps its open popup in. */
    private static <T> T held(Object screen, String field) throws Exception {
        // getDeclaredField looks only at the screen's own runtime class, so the field must be
        // declared there and not inherited; setAccessible lets the private field be read.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong type only fails as a ClassCastException where the
        // caller assigns the value.
        @SuppressWarnings("unchecked") T value = (T) f.get(screen);
        return value;
    }

    /** Taps a row of a popup's list after the app's repeated-tap window. */
    private static void tapRow(ActionPopup popup, int list, int position) throws InterruptedException {
        // Sleeping moves the real clock and idleFor moves the paused main looper's clock and runs
        // its due tasks, so the tap comes after the window on either clock.
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        row((RecyclerView) popup.findViewById(list), position).performClick();
    }

    private static void tap(View v) throws InterruptedException {
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        // Runs what the click posted to the main thread, such as showing a popup, before the
        // caller reads held(...) straight after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Starts the app on the tablet, opens New songs "more" and returns the album list with its hymns shown. */
    private SongDetailFragment openAlbum() throws Exception {
        started = Robolectric.buildActivity(MainActivity.class).setup();
        main = started.get();
        // Only with isTablet true are the menus anchored popups; the sw800dp qualifiers are what
        // make this hold.
        assertTrue(App.getInstance().isTablet());
        RecyclerView home = find(main.getSupportFragmentManager(), SongPageFragment.class).getView().findViewById(R.id.rv_music_library);
        // Home row 1 is New songs; its "more" opens SongDetailFragment.
        settle(() -> home.findViewHolderForAdapterPosition(1) != null);
        home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_titleMore).performClick();
        settle(() -> find(main.getSupportFragmentManager(), SongDetailFragment.class) != null);
        SongDetailFragment detail = find(main.getSupportFragmentManager(), SongDetailFragment.class);
        RecyclerView songs = detail.getView().findViewById(R.id.rv_song_detail);
        // Row 0 is the album's header, so a bound row 1 means the first hymn is on screen.
        settle(() -> songs.findViewHolderForAdapterPosition(1) != null);
        return detail;
    }

    /** Plays the album from its first hymn and returns the player panel. */
    private PlayControlFragment play() throws Exception {
        row(openAlbum().getView().findViewById(R.id.rv_song_detail), 1).findViewById(R.id.item_view).performClick();
        // A current track id above 0 shows playback has picked up a hymn from the queue.
        settle(() -> MusicPlayerManager.getCurrentTrackId() > 0);
        MusicPlayerManager.pause();   // the test hymns last seconds: the queue stays where it is
        return find(main.getSupportFragmentManager(), PlayControlFragment.class);
    }

    @Test
    public void anAlbumRowsPopupHeartsTheHymn() throws Exception {
        SongDetailFragment detail = openAlbum();
        tap(row(detail.getView().findViewById(R.id.rv_song_detail), 1).findViewById(R.id.iv_song_detail_more));
        // The tap has shown the row menu, which the fragment keeps in trackPopup.
        ActionPopup rowMenu = held(detail, "trackPopup");
        assertTrue(rowMenu instanceof app.songmenu.AnalyticsSongMenu && rowMenu.isShowing());
        // tracks index 0 is the hymn behind list row 1, the row whose menu was opened, since row 0
        // is the header.
        int id = detail.tracks.get(0).getId();
        tapRow(rowMenu, R.id.rv_songs_menu, 2);
        // Collect state 1 is the hearted state that the third menu row sets.
        settle(() -> MusicRepository.getInstance().getCollectState(id) == 1);
        assertEquals(1, MusicRepository.getInstance().getCollectState(id));
    }

    @Test
    public void theQueuePopupPlaysATappedRowAndItsDeleteIconRemovesOne() throws Exception {
        PlayControlFragment player = play();
        tap(player.getView().findViewById(R.id.iv_player_queue));
        ActionPopup queue = held(player, "songListPopup");
        assertTrue(queue.isShowing());
        // Picks a queue index other than the current one: position 0 gives 1, any other position,
        // say 2, gives 0; the queue needs at least two hymns.
        int other = MusicPlayerManager.getPosition() == 0 ? 1 : 0;
        int hymn = MusicPlayerManager.getPlaylistTracks().get(other).getId();
        // repeat current: a test hymn over in seconds starts again, so the tapped one stays current
        org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager.getInstance().cycleLoopMode();
        tapRow(queue, R.id.rv_playing_list, other);
        settle(() -> MusicPlayerManager.getCurrentTrackId() == hymn);
        assertEquals(hymn, MusicPlayerManager.getCurrentTrackId());
        RecyclerView list = queue.findViewById(R.id.rv_playing_list);
        int size = MusicPlayerManager.getPlaylistTracks().size();
        // Deletes the last queue row; with 5 hymns both the player's playlist and the popup's
        // adapter must drop to 4.
        tap(row(list, size - 1).findViewById(R.id.item_delete));
        assertEquals(size - 1, MusicPlayerManager.getPlaylistTracks().size());
        assertEquals(size - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void thePlayersMorePopupOpensTheEqualizer() throws Exception {
        PlayControlFragment player = play();
        tap(player.getView().findViewById(R.id.iv_player_more));
        ActionPopup more = held(player, "moreMenuPopup");
        assertTrue(more.isShowing());
        tapRow(more, R.id.recyclerView, 3);
        // Lets the fragment transaction that row 3 started commit before the equalizer is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(com.bullhead.equalizer.EqualizerFragment.TAG));
        // Choosing an action also dismisses the popup.
        assertFalse(more.isShowing());
    }

    @Test
    public void thePlayersMorePopupCopiesTheLyrics() throws Exception {
        // the device has room for the lyric files and the lyric downloader's service runs
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        PlayControlFragment player = play();
        // Copying needs the lyric file downloaded and parsed into the LRC view first.
        settle(() -> player.mLrcView.hasLrcEntries());
        tap(player.getView().findViewById(R.id.iv_player_more));
        tapRow(held(player, "moreMenuPopup"), R.id.recyclerView, 8);   // Copy lyrics
        shadowOf(Looper.getMainLooper()).idle();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clip.hasPrimaryClip());
        // Entry 1 of the current track's lyrics must appear in the copied text, showing the clip
        // holds the lyrics and not some other text.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString()
                .contains(MusicPlayerManager.getCurrentTrack().getLrcEntryList().get(1).getText()));
    }
}
