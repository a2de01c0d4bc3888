/*
 * Exercises the My favourites and Recently played screens through Robolectric. Songs are seeded as
 * local files, then marked collected or played through TrackDialogs and MusicRepository. The
 * screens are then opened and their rows, menus and confirmation dialogs clicked. Results are
 * checked in the repository, where the seeded local songs are looked up as track ids -1 and -2,
 * and in the rows the lists render. Repository and UI updates land asynchronously, so each check
 * is wrapped in await, and rearmTaps is called before a list tap that follows an earlier one.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.*;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.dao.MusicRepository;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCollection;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongPageFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * J22: a song's heart puts it under My favourites and takes it off again; only a song matched to
 * the server's library is flagged for sync.
 * J11: multi-select takes ticked songs off favourites or recently played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SongCollectionDetailFragmentTest {
    private BackendServer server;
    /**
     * Seeded song files are written under the app's files directory.
     */
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() throws Exception {
        stop(server);
    }

    /**
     * Returns the favourites detail screen. favourites is the expected song count, turned into the
     * same plural string the My page row shows, so the tap waits until the repository change has
     * reached that row; for 2, it waits for playlist_song_count rendered with quantity 2.
     */
    private static SongCollectionDetailFragment openFavourites(MainActivity main, int favourites) throws Exception {
        // back to the My page, then its first row, which counts the collected songs
        main.getSupportFragmentManager().popBackStackImmediate();
        idle(200);
        RecyclerView sheets = find(main.getSupportFragmentManager(), LocalSongPageFragment.class).getView().findViewById(R.id.rv_sheet_list);
        // The adapter must exist and hold rows before its first line can be read.
        assertTrue(await(() -> sheets.getAdapter() != null && sheets.getAdapter().getItemCount() > 0));
        String count = RuntimeEnvironment.getApplication().getResources().getQuantityString(R.plurals.playlist_song_count, favourites, favourites);
        assertTrue(await(() -> rows(sheets).split("\n")[0].contains(count)));
        tapRow(sheets, 0, 0);
        assertTrue(await(() -> find(main.getSupportFragmentManager(), SongCollectionDetailFragment.class) != null));
        return find(main.getSupportFragmentManager(), SongCollectionDetailFragment.class);
    }

    @Test
    public void theHeartListsASongUnderMyFavouritesAndTakesItOff() throws Exception {
        MainActivity main = openMy();
        seedLocal(dir, new String[][]{{"Dawn", "Psalms", "Choir"}});
        LocalSongFragment local = openLocalSongs(main);
        // Position 1 of the local list and row 1 of its menu mark the song collected; the toast
        // checked next confirms the action ran.
        songMenu(local, 1, 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_queue_contain_here), ShadowToast.getTextOfLatestToast());
        assertTrue(await(() -> MusicRepository.getInstance().getCollectionByTrackId(-1) != null));

        SongCollectionDetailFragment favourites = openFavourites(main, 1);
        RecyclerView list = favourites.getView().findViewById(R.id.rvSongDetail);
        assertTrue(await(() -> rows(list).contains("Dawn")));
        String title = RuntimeEnvironment.getApplication().getString(R.string.add_to_current);
        // The favourites screen's title is the add_to_current string, and the same text must
        // become the player's playlist title after a row is tapped.
        assertEquals(title, favourites.tvTitle.getText().toString());
        // a song played from here plays the favourites, under their name
        rearmTaps();
        tapRow(list, 1, R.id.item_view);
        assertTrue(await(() -> musicplayer.client.MusicPlayerManager.getPlaylist() != null
                && title.equals(musicplayer.client.MusicPlayerManager.getPlaylist().title)));
        rearmTaps();

        // the song's menu in the list: its remove row (the fifth) asks, and "yes" takes it off
        bind(list, 1).itemView.findViewById(R.id.iv_song_detail_more).performClick();
        idle(100);
        bind(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_popup_list), 4).itemView.performClick();
        idle(100);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The collection for track -1 disappearing shows that the confirm handler removed it from
        // the repository.
        assertTrue(await(() -> MusicRepository.getInstance().getCollectionByTrackId(-1) == null));
        // with nothing left the page shows its empty (error) view
        org.lorsavan.view.LoadingLayout page = favourites.getView().findViewById(R.id.pageLoading);
        assertTrue(await(page::isErroring));
    }

    @Test
    public void onlyASongMatchedToTheLibraryIsFlaggedForSync() throws Exception {
        openMy();
        seedLocal(dir, new String[][]{{"Dawn", "Psalms", "Choir"}});
        // A library track with id 9101 is stored first, so the match id set below points at a
        // track that exists.
        Track library = new Track();
        library.setId(9101);
        library.setTitle("Grace");
        MusicRepository.getInstance().getTrackDao().insertTracks(java.util.Collections.singletonList(library));
        Track unmatched = MusicRepository.getInstance().getLocalTracks().get(0);
        Track matched = new Track();
        // This song exists only in memory, with id -2 and match id 9101; its collection is then
        // looked up under 9101, not -2.
        matched.setId(-2);
        matched.setMatchId(9101);
        app.media.TrackDialogs.setCollected(unmatched, true);
        app.media.TrackDialogs.setCollected(matched, true);
        assertTrue(await(() -> MusicRepository.getInstance().getCollectionByTrackId(-1) != null
                && MusicRepository.getInstance().getCollectionByTrackId(9101) != null));
        SongCollection u = MusicRepository.getInstance().getCollectionByTrackId(-1);
        SongCollection m = MusicRepository.getInstance().getCollectionByTrackId(9101);
        // needSync is 0 for the unmatched local song and 1 for the matched one, so only a
        // collection keyed by a library id waits to be synced.
        assertEquals(0, u.getNeedSync());
        assertEquals(1, m.getNeedSync());
    }

    @Test
    public void multiSelectTakesTheTickedSongsOffMyFavourites() throws Exception {
        MainActivity main = openMy();
        seedLocal(dir, new String[][]{{"Dawn", "Psalms", "Choir"}, {"Dusk", "Psalms", "Choir"}});
        // Both seeded songs, ids -1 and -2, are marked collected, so the favourites page is opened
        // expecting a count of 2.
        for (Track t : MusicRepository.getInstance().getLocalTracks()) app.media.TrackDialogs.setCollected(t, true);
        assertTrue(await(() -> MusicRepository.getInstance().getCollectionByTrackId(-2) != null));
        SongCollectionDetailFragment favourites = openFavourites(main, 2);
        RecyclerView songs = favourites.getView().findViewById(R.id.rvSongDetail);
        assertTrue(await(() -> rows(songs).contains("Dawn") && rows(songs).contains("Dusk")));
        rearmTaps();
        bind(songs, 0).itemView.findViewById(R.id.iv_list_multiple_choice).performClick();
        // The multi-select icon starts a separate activity; Robolectric only records the intent,
        // so the activity is built by hand from it.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        RecentPlaylistAndCollectionMultipleActivity choose = org.robolectric.Robolectric.buildActivity(RecentPlaylistAndCollectionMultipleActivity.class, next).setup().get();
        RecyclerView list = choose.findViewById(R.id.rv_choice_list);
        // The choice list's order is not assumed: Dawn's row is 0 if the first line holds Dawn,
        // and 1 otherwise.
        int dawn = rows(list).split("\n")[0].contains("Dawn") ? 0 : 1;
        bind(list, dawn).itemView.performClick();
        choose.findViewById(R.id.btn_remove_selected).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Confirming the removal finishes the chooser; only Dawn (-1) leaves favourites, Dusk (-2)
        // stays, and the screen behind drops Dawn's row.
        assertTrue(choose.isFinishing());
        assertTrue(await(() -> MusicRepository.getInstance().getCollectionByTrackId(-1) == null));
        assertNotNull(MusicRepository.getInstance().getCollectionByTrackId(-2));
        assertTrue(await(() -> !rows(songs).contains("Dawn")));
        assertTrue(rows(songs).contains("Dusk"));
    }

    @Test
    public void multiSelectTakesTheTickedSongsOffRecentlyPlayed() throws Exception {
        MainActivity main = openMy();
        seedLocal(dir, new String[][]{{"Dawn", "Psalms", "Choir"}, {"Dusk", "Psalms", "Choir"}});
        // Playing each seeded song once puts ids -1 and -2 in the recent table; the await waits
        // until both are there.
        MusicRepository.getInstance().increasePlayCount(-1);
        MusicRepository.getInstance().increasePlayCount(-2);
        assertTrue(await(() -> MusicRepository.getInstance().getRecentDao().getIds().size() == 2));
        find(main.getSupportFragmentManager(), LocalSongPageFragment.class).getView().findViewById(R.id.tv_local_recent).performClick();
        assertTrue(await(() -> find(main.getSupportFragmentManager(), RecentPlaylistFragment.class) != null));
        RecyclerView songs = find(main.getSupportFragmentManager(), RecentPlaylistFragment.class).getView().findViewById(R.id.rvSongDetail);
        assertTrue(await(() -> rows(songs).contains("Dawn") && rows(songs).contains("Dusk")));
        rearmTaps();
        bind(songs, 0).itemView.findViewById(R.id.iv_list_multiple_choice).performClick();
        RecentPlaylistAndCollectionMultipleActivity choose = org.robolectric.Robolectric.buildActivity(RecentPlaylistAndCollectionMultipleActivity.class,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = choose.findViewById(R.id.rv_choice_list);
        bind(list, rows(list).split("\n")[0].contains("Dawn") ? 0 : 1).itemView.performClick();
        choose.findViewById(R.id.btn_remove_selected).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // After Dawn is removed, the recent ids are exactly [-2], which shows that only the ticked
        // song was taken out.
        assertTrue(await(() -> MusicRepository.getInstance().getRecentDao().getIds().equals(java.util.Collections.singletonList(-2))));
        assertTrue(await(() -> !rows(songs).contains("Dawn")));
    }

    /** J16, source 5: a Recently played song's menu (FavoriteTrackDialog) hearts it, and its last row, confirmed, takes it off again. */
    @Test
    public void aRecentSongsMenuHeartsItAndItsLastRowTakesItOffMyFavourites() throws Exception {
        MainActivity main = openMy();
        seedLocal(dir, new String[][]{{"Dawn", "Psalms", "Choir"}});
        MusicRepository.getInstance().increasePlayCount(-1);
        assertTrue(await(() -> MusicRepository.getInstance().getRecentDao().getIds().size() == 1));
        find(main.getSupportFragmentManager(), LocalSongPageFragment.class).getView().findViewById(R.id.tv_local_recent).performClick();
        assertTrue(await(() -> find(main.getSupportFragmentManager(), RecentPlaylistFragment.class) != null));
        RecyclerView list = find(main.getSupportFragmentManager(), RecentPlaylistFragment.class).getView().findViewById(R.id.rvSongDetail);
        assertTrue(await(() -> rows(list).contains("Dawn")));

        bind(list, 1).itemView.findViewById(R.id.iv_song_detail_more).performClick();
        idle(100);
        // The sheet opened from Recently played is a FavoriteTrackDialog; its third row (position
        // 2) sets the collect state of track -1 to 1.
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.FavoriteTrackDialog);
        bind(menu.findViewById(R.id.rv_popup_list), 2).itemView.performClick();
        assertTrue(await(() -> MusicRepository.getInstance().getCollectState(-1) == 1));
        rearmTaps();   // a second tap on the list within 1 s is dropped
        bind(list, 1).itemView.findViewById(R.id.iv_song_detail_more).performClick();
        idle(100);
        // Position 5 is the sheet's last row; once confirmed, the collect state of -1 drops back
        // to 0.
        bind(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_popup_list), 5).itemView.performClick();
        idle(100);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> MusicRepository.getInstance().getCollectState(-1) == 0));
    }
}
