/*
 * Exercises playlist creation from the My tab under Robolectric, with a local backend started and
 * stopped around each test. Each test opens the tab with openMy and signs in by putting a user
 * into UserManager. It then reaches CreateSongPlaylistFragment, either from the page's iv_add or
 * from the "+" in a song's add-to-playlist picker, types a name into etPlaylistName and taps
 * tvCreate. Results are read back from MusicRepository through playlistNamed and from the Room
 * playlist-track table through trackIds. await polls because these results arrive after the tap.
 * The last test also signs out and drops the network to check that the picker's "+" only toasts.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.*;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.dao.MusicRepository;
import app.message.UserManager;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/**
 * J19: a signed-in user creates a playlist from the My tab's "+" with a cover the server lists;
 * the picker's "+" creates one holding the chosen songs; an empty name never saves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateSongPlaylistFragmentTest {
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
     * Signs in locally only: replaceUser swaps the current user for one with id "u1" and status 1,
     * and nothing is sent to the server.
     */
    private static void signIn() {
        User u = new User();
        u.setUserId("u1");
        u.setStatus(1);
        UserManager.getInstance().replaceUser(u);
    }

    /**
     * A linear scan of the stored playlists; it returns the first one whose title matches, or null
     * when none does.
     */
    private static SongPlaylist playlistNamed(String title) {
        List<SongPlaylist> all = MusicRepository.getInstance().getPlaylists();
        for (SongPlaylist p : all) if (title.equals(p.title)) return p;
        return null;
    }

    @Test
    public void plusCreatesAPlaylistWithAServerCover() throws Exception {
        MainActivity main = openMy();
        signIn();
        LocalSongPageFragment page = find(main.getSupportFragmentManager(), LocalSongPageFragment.class);
        Finger.tap(page.getView().findViewById(R.id.iv_add));
        await(() -> find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class) != null);
        CreateSongPlaylistFragment create = find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class);
        assertNotNull(create);
        RecyclerView covers = create.rvPlaylistCover;
        // Waits for the server's cover list to arrive with at least two rows, because row 1 is the
        // one tapped below.
        assertTrue(await(() -> covers.getAdapter() != null && covers.getAdapter().getItemCount() > 1));
        // With no cover and no name chosen yet, create stays disabled.
        assertFalse(create.tvCreate.isEnabled());

        tapRow(covers, 1, 0);
        create.etPlaylistName.setText("Morning");
        // Both a cover and a name are now set, and the button is enabled.
        assertTrue(create.tvCreate.isEnabled());
        Finger.tap(create.tvCreate);
        assertTrue(await(() -> playlistNamed("Morning") != null));
        // A non-empty albumId shows that the chosen server cover was saved with the playlist.
        assertFalse(playlistNamed("Morning").albumId.isEmpty());
        RecyclerView sheets = page.getView().findViewById(R.id.rv_sheet_list);
        // The My tab's playlist list refreshes by itself to show the new playlist.
        assertTrue(await(() -> rows(sheets).contains("Morning")));
    }

    @Test
    public void aSongsMenuAddsItToAPlaylistOrToANewOne() throws Exception {
        MainActivity main = openMy();
        signIn();
        seedLocal(RuntimeEnvironment.getApplication().getFilesDir(), new String[][]{{"Dawn", "Psalms", "Choir"}});
        SongPlaylist evening = new SongPlaylist();
        evening.id = "pl-evening";
        evening.title = "Evening";
        // Stored locally before the picker opens, so the picker lists "Evening" among its rows.
        MusicRepository.getInstance().insertOrUpdatePlaylist(evening);
        LocalSongFragment local = openLocalSongs(main);
        // ⋮ → "add to playlist" → the picker lists the playlists: pick "Evening"
        songMenu(local, 1, 0);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView lists = picker.findViewById(R.id.songPlaylistRecyclerView);
        // The picker's row order is not fixed; row 0 is taken when it shows "Evening", otherwise
        // row 1, which assumes the picker has no more than two rows.
        int row = rows(lists).split("\n")[0].contains("Evening") ? 0 : 1;
        tapRow(lists, row, 0);
        assertTrue(await(() -> getString(R.string.insert_success_hint).equals(ShadowToast.getTextOfLatestToast())));
        // The one seeded local song is stored under track id -1, so the playlist holding exactly
        // [-1] means it was added once.
        assertTrue(await(() -> trackIds("pl-evening").equals(Collections.singletonList(-1))));

        // again, now "+": a new playlist holding the song
        songMenu(local, 1, 0);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.createPlaylistBtn));
        assertTrue(await(() -> find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class) != null));
        CreateSongPlaylistFragment create = find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class);
        create.etPlaylistName.setText("Morning");
        Finger.tap(create.tvCreate);
        assertTrue(await(() -> playlistNamed("Morning") != null));
        // Creating from the picker adds the song as well, which this toast confirms.
        assertEquals(getString(R.string.add_to_list_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(await(() -> trackIds(playlistNamed("Morning").id).equals(Collections.singletonList(-1))));
    }

    @Test
    public void thePlusAfterANewPlaylistOfChosenSongsCreatesAnEmptyOne() throws Exception {
        MainActivity main = openMy();
        signIn();
        seedLocal(RuntimeEnvironment.getApplication().getFilesDir(), new String[][]{{"Dawn", "Psalms", "Choir"}});
        songMenu(openLocalSongs(main), 1, 0);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.createPlaylistBtn));
        assertTrue(await(() -> find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class) != null));
        CreateSongPlaylistFragment withSong = find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class);
        withSong.etPlaylistName.setText("Morning");
        Finger.tap(withSong.tvCreate);
        // Waits for the fragment to close as well as for the save, so the next "+" opens a new
        // fragment and not the one still holding the song.
        assertTrue(await(() -> playlistNamed("Morning") != null && find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class) == null));

        // Toasts are cleared so the check at the end only sees toasts from the second creation.
        ShadowToast.reset();
        find(main.getSupportFragmentManager(), LocalSongPageFragment.class).getView().findViewById(R.id.iv_add).performClick();
        assertTrue(await(() -> find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class) != null));
        CreateSongPlaylistFragment empty = find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class);
        empty.etPlaylistName.setText("Night");
        Finger.tap(empty.tvCreate);
        assertTrue(await(() -> playlistNamed("Night") != null));
        // Opened from the page's "+", the new playlist holds no songs, and the add-to-list toast
        // is absent.
        assertEquals(Collections.emptyList(), trackIds(playlistNamed("Night").id));
        assertFalse(getString(R.string.add_to_list_toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBlankNameNeverSavesAndLoggedOutOfflinePlusOnlyToasts() throws Exception {
        MainActivity main = openMy();
        signIn();
        find(main.getSupportFragmentManager(), LocalSongPageFragment.class).getView().findViewById(R.id.iv_add).performClick();
        assertTrue(await(() -> find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class) != null));
        CreateSongPlaylistFragment create = find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class);
        // A name made only of spaces counts as empty, so create stays disabled at first.
        create.etPlaylistName.setText("   ");
        assertFalse(create.tvCreate.isEnabled());
        // a cover enables the button, yet a blank name is refused at save
        assertTrue(await(() -> create.rvPlaylistCover.getAdapter() != null && create.rvPlaylistCover.getAdapter().getItemCount() > 1));
        // The playlist count is taken before the tap, so the check below shows that nothing was
        // added.
        int before = MusicRepository.getInstance().getPlaylists().size();
        tapRow(create.rvPlaylistCover, 1, 0);
        assertTrue(create.tvCreate.isEnabled());
        Finger.tap(create.tvCreate);
        // Gives any save time to run; afterwards the count is unchanged and the fragment is still
        // added, so it did not close.
        idle(300);
        assertEquals(before, MusicRepository.getInstance().getPlaylists().size());
        assertTrue(create.isAdded());

        // signed out and offline, the picker's "+" only toasts and the picker stays
        UserManager.getInstance().logout();
        seedLocal(RuntimeEnvironment.getApplication().getFilesDir(), new String[][]{{"Dawn", "Psalms", "Choir"}});
        LocalSongFragment local = openLocalSongs(main);
        songMenu(local, 1, 0);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // Clearing the active network after the picker is shown makes the "+" see no connection.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Finger.tap(picker.findViewById(R.id.createPlaylistBtn));
        assertEquals(getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        // No LoginFragment is opened; the toast is the only response.
        assertEquals(null, find(main.getSupportFragmentManager(), org.ElvaNor.NewSongsOfTheKingdom.user.LoginFragment.class));
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reads the track ids stored for one playlist from Room, in the order the dao returns them;
     * the list is empty when the playlist has no rows.
     */
    private static List<Integer> trackIds(String playlistId) {
        List<Integer> ids = new java.util.ArrayList<>();
        for (org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistTrack t : org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase
                .getInstance(RuntimeEnvironment.getApplication()).playlistTrackDao().getByPlaylistIds(Collections.singletonList(playlistId))) {
            ids.add(t.trackId);
        }
        return ids;
    }
}
