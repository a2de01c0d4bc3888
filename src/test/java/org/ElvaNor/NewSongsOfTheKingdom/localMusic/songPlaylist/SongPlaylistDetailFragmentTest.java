/*
 * Exercises a user's own playlist screen and the My page's playlist list through Robolectric. Most
 * tests start from openEvening, which signs in a user, seeds two local songs, stores playlist
 * pl-evening holding only Dawn, and opens it from the My page. The tests then tap its controls,
 * pickers and dialogs, and check both the rendered rows and what MusicRepository stores. Choosers
 * that the app starts as activities are built by hand from the recorded intent. Saving an edit
 * moves a playlist's status from 1 to 2, which several tests assert alongside the title, cover or
 * order.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.dao.MusicRepository;
import musicplayer.client.MusicPlayerManager;
import app.message.UserManager;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.CreateSongPlaylistFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongPageFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * J23: a playlist of one's own opens from the My tab with its songs; it is renamed in place;
 * songs are added from the local list, Finish waiting for a tick, or from the recent and favourite
 * lists; a row plays the playlist; a song's menu takes it out; a new cover is saved; playlists are
 * reordered by dragging.
 * J11: multi-select removes ticked songs from the playlist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SongPlaylistDetailFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() throws Exception {
        stop(server);
    }

    /** Signed in, two local songs, and a playlist "Evening" holding the first; opens it from My. */
    private static SongPlaylistDetailFragment openEvening(MainActivity main) throws Exception {
        User u = new User();
        u.setUserId("u1");
        u.setStatus(1);
        UserManager.getInstance().replaceUser(u);
        seedLocal(RuntimeEnvironment.getApplication().getFilesDir(), new String[][]{{"Dawn", "Psalms", "Choir"}, {"Dusk", "Psalms", "Choir"}});
        SongPlaylist evening = new SongPlaylist();
        evening.id = "pl-evening";
        evening.title = "Evening";
        evening.status = 1;
        MusicRepository.getInstance().insertOrUpdatePlaylist(evening);
        // Only the first local track is saved into the playlist, so Dusk stays absent until a test
        // adds it.
        app.media.TrackDialogs.saveTracksToPlaylist(Collections.singletonList(MusicRepository.getInstance().getLocalTracks().get(0)), evening);
        RecyclerView sheets = find(main.getSupportFragmentManager(), LocalSongPageFragment.class).getView().findViewById(R.id.rv_sheet_list);
        assertTrue(await(() -> rows(sheets).contains("Evening")));
        String[] shown = rows(sheets).split("\n");
        // Evening's row is found by scanning the rendered lines; the await above guarantees that
        // one of them contains it.
        int row = 0;
        while (!shown[row].contains("Evening")) row++;
        tapRow(sheets, row, 0);
        assertTrue(await(() -> find(main.getSupportFragmentManager(), SongPlaylistDetailFragment.class) != null));
        SongPlaylistDetailFragment detail = find(main.getSupportFragmentManager(), SongPlaylistDetailFragment.class);
        assertTrue(await(() -> rows(detail.rvSongDetail).contains("Dawn")));
        return detail;
    }

    @Test
    public void aPlaylistOpensWithItsSongsAndIsRenamed() throws Exception {
        MainActivity main = openMy();
        SongPlaylistDetailFragment detail = openEvening(main);
        // Dusk was never added, so only Dawn shows.
        assertFalse(rows(detail.rvSongDetail).contains("Dusk"));
        assertEquals("Evening", detail.tvAlbumTitle.getText().toString());

        Finger.tap(detail.ivSongPlaylistEdit);
        assertTrue(await(() -> find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class) != null));
        CreateSongPlaylistFragment edit = find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class);
        android.widget.EditText name = edit.getView().findViewById(R.id.etPlaylistName);
        android.view.View save = edit.getView().findViewById(R.id.tvCreate);
        assertEquals("Evening", name.getText().toString());
        // The editor opens with the current name filled in and Save already enabled.
        assertTrue(save.isEnabled());
        name.setText("Vespers");
        Finger.tap(save);
        assertTrue(await(() -> "Vespers".equals(detail.tvAlbumTitle.getText().toString())));
        SongPlaylist saved = null;
        // The stored playlist is found by id rather than title, because the title changed; saving
        // the rename also moves its status from 1 to 2.
        for (SongPlaylist p : MusicRepository.getInstance().getPlaylists()) if ("pl-evening".equals(p.id)) saved = p;
        assertEquals("Vespers", saved.title);
        assertEquals(2, saved.status);
    }

    @Test
    public void songsAreAddedFromTheLocalListOnceTicked() throws Exception {
        MainActivity main = openMy();
        SongPlaylistDetailFragment detail = openEvening(main);
        rearmTaps();
        Finger.tap(detail.ivSongListAdd);
        // The add button opens a sheet of sources: position 0 is the local song list, and
        // positions 1 and 2 are the recent and favourite lists, as the callers of chooseFrom use
        // them.
        assertTrue(await(() -> find(main.getSupportFragmentManager(), PatchAddSelectPlaylistFragment.class) != null));
        PatchAddSelectPlaylistFragment sources = find(main.getSupportFragmentManager(), PatchAddSelectPlaylistFragment.class);
        // The sheet may be shown as a dialog or inline, so the list is looked up in whichever one
        // holds it.
        RecyclerView lists = sources.getDialog() != null ? sources.getDialog().findViewById(R.id.rv_playlist) : sources.getView().findViewById(R.id.rv_playlist);
        bind(lists, 0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        SelectAndAddToPlaylistActivity pick = Robolectric.buildActivity(SelectAndAddToPlaylistActivity.class, next).setup().get();
        RecyclerView choices = pick.findViewById(R.id.rv_choice_list);
        android.view.View finish = pick.findViewById(R.id.btn_finish);
        // Both seeded songs are offered, including Dawn, which is already in the playlist.
        assertTrue(await(() -> choices.getAdapter() != null && choices.getAdapter().getItemCount() == 2));
        // Finish stays disabled until a row is ticked; the tick below turns it on.
        assertFalse(finish.isEnabled());
        // Dusk's row is found by checking the first line rather than by assuming an order.
        int dusk = rows(choices).split("\n")[0].contains("Dusk") ? 0 : 1;
        bind(choices, dusk).itemView.performClick();
        assertTrue(finish.isEnabled());
        finish.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.song_added_to_playlist), ShadowToast.getTextOfLatestToast());
        // Finishing adds the song, shows the song_added_to_playlist toast and closes the chooser;
        // the detail screen behind it then lists Dusk.
        assertTrue(pick.isFinishing());
        assertTrue(await(() -> rows(detail.rvSongDetail).contains("Dusk")));
    }

    @Test
    public void editModeDeletesAPlaylistOnConfirm() throws Exception {
        MainActivity main = openMy();
        // edit mode needs a second playlist of one's own
        SongPlaylist matins = new SongPlaylist();
        matins.id = "pl-matins";
        matins.title = "Matins";
        matins.status = 1;
        MusicRepository.getInstance().insertOrUpdatePlaylist(matins);
        openEvening(main);
        // openEvening leaves the detail screen on top; popping it returns to the My page, where
        // the edit icon switches on edit mode and makes tv_finish visible.
        main.getSupportFragmentManager().popBackStackImmediate();
        idle(200);
        LocalSongPageFragment my = find(main.getSupportFragmentManager(), LocalSongPageFragment.class);
        RecyclerView sheets = my.getView().findViewById(R.id.rv_sheet_list);
        Finger.tap(my.getView().findViewById(R.id.iv_song_playlist_edit));
        idle(200);
        assertEquals(android.view.View.VISIBLE, my.getView().findViewById(R.id.tv_finish).getVisibility());
        String[] shown = rows(sheets).split("\n");
        int row = 0;
        while (!shown[row].contains("Evening")) row++;
        // Taps the iv_delete view inside Evening's row, which asks for confirmation; the playlist
        // leaves the repository and the list only after the positive button is pressed.
        tapRow(sheets, row, R.id.iv_delete);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> MusicRepository.getInstance().getPlaylists().stream().noneMatch(p -> "pl-evening".equals(p.id))));
        assertTrue(await(() -> !rows(sheets).contains("Evening")));
    }

    @Test
    public void aRowTapPlaysThePlaylistFromThatSong() throws Exception {
        MainActivity main = openMy();
        SongPlaylistDetailFragment detail = openEvening(main);
        rearmTaps();
        // Position 1 is the Dawn row; tapping it sets the player's queue to the playlist's single
        // song and its albumId to pl-evening.
        tapRow(detail.rvSongDetail, 1, R.id.item_view);
        assertTrue(await(() -> MusicPlayerManager.getPlaylistTracks() != null && MusicPlayerManager.getPlaylistTracks().size() == 1));
        assertEquals("Dawn", MusicPlayerManager.getPlaylistTracks().get(0).getTitle());
        assertEquals("pl-evening", MusicPlayerManager.getPlaylist().albumId);
    }

    @Test
    public void aRowTapStillPlaysAfterTheScreenPausedAndResumed() throws Exception {
        MainActivity main = openMy();
        SongPlaylistDetailFragment detail = openEvening(main);
        // Caps the fragment at STARTED, which pauses it, then lifts the cap back to RESUMED; the
        // row tap afterwards must still reach the player.
        detail.getParentFragmentManager().beginTransaction().setMaxLifecycle(detail, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        detail.getParentFragmentManager().beginTransaction().setMaxLifecycle(detail, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
        rearmTaps();
        tapRow(detail.rvSongDetail, 1, R.id.item_view);
        assertTrue(await(() -> MusicPlayerManager.getPlaylistTracks() != null && MusicPlayerManager.getPlaylistTracks().size() == 1));
        assertEquals("pl-evening", MusicPlayerManager.getPlaylist().albumId);
    }

    /** J31: the playlist's search finds its songs; a found one plays. */
    @Test
    public void thePlaylistsSearchFindsItsSongAndATapPlaysIt() throws Exception {
        MainActivity main = openMy();
        SongPlaylistDetailFragment detail = openEvening(main);
        rearmTaps();
        // On this screen the iv_item_share view opens the playlist's search.
        Finger.tap(detail.getView().findViewById(R.id.iv_item_share));
        assertTrue(await(() -> find(main.getSupportFragmentManager(), org.ElvaNor.NewSongsOfTheKingdom.search.PlaylistSearchFragment.class) != null));
        org.ElvaNor.NewSongsOfTheKingdom.search.PlaylistSearchFragment search =
                find(main.getSupportFragmentManager(), org.ElvaNor.NewSongsOfTheKingdom.search.PlaylistSearchFragment.class);
        RecyclerView found = search.getView().findViewById(R.id.rvSearchResult);
        ((com.lapism.searchview.SearchView) search.getView().findViewById(R.id.svSearch)).setQuery("dawn", true);
        assertTrue(await(() -> rows(found).contains("Dawn")));
        rearmTaps();
        bind(found, 0).itemView.findViewById(R.id.item_view).performClick();
        assertTrue(await(() -> MusicPlayerManager.getPlaylistTracks() != null && MusicPlayerManager.getPlaylistTracks().size() == 1));
        assertEquals("Dawn", MusicPlayerManager.getPlaylistTracks().get(0).getTitle());
    }

    @Test
    public void aSongsMenuTakesItOutOfThisPlaylistOnly() throws Exception {
        MainActivity main = openMy();
        SongPlaylistDetailFragment detail = openEvening(main);
        rearmTaps();
        bind(detail.rvSongDetail, 1).itemView.findViewById(R.id.iv_song_detail_more).performClick();
        idle(100);
        // the sheet's remove slot (the sixth) asks first; "yes" takes the song out of this playlist, not off the phone
        bind(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_popup_list), 5).itemView.performClick();
        idle(100);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> !rows(detail.rvSongDetail).contains("Dawn")));
        // Both local songs remain after the removal, so only the playlist's link to Dawn was
        // dropped.
        assertEquals(2, MusicRepository.getInstance().getLocalTracks().size());
    }

    @Test
    public void multiSelectRemovesTheTickedSongsFromThisPlaylistOnly() throws Exception {
        MainActivity main = openMy();
        SongPlaylistDetailFragment detail = openEvening(main);
        rearmTaps();
        // The multiple-choice icon starts SongPlaylistMultipleSelectActivity, built here from the
        // recorded intent; its remove button starts disabled until a row is ticked.
        Finger.tap(detail.getView().findViewById(R.id.iv_list_multipleChoice));
        Intent next = shadowOf(main).getNextStartedActivity();
        SongPlaylistMultipleSelectActivity choose = Robolectric.buildActivity(SongPlaylistMultipleSelectActivity.class, next).setup().get();
        android.view.View remove = choose.findViewById(R.id.btn_remove_selected);
        assertFalse(remove.isEnabled());
        RecyclerView list = choose.findViewById(R.id.rv_choice_list);
        assertTrue(rows(list).contains("Dawn"));
        bind(list, 0).itemView.performClick();
        remove.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(choose.isFinishing());
        // After confirmation, pl-evening holds no tracks, while the phone still has both songs.
        assertTrue(await(() -> MusicRepository.getInstance().getPlaylistTracksByIds(Collections.singletonList("pl-evening")).isEmpty()));
        assertTrue(await(() -> !rows(detail.rvSongDetail).contains("Dawn")));
        assertEquals(2, MusicRepository.getInstance().getLocalTracks().size());
    }

    /** Taps the add-songs row at a position and starts the chooser the app asked for. */
    private static SelectAndAddToPlaylistActivity chooseFrom(MainActivity main, SongPlaylistDetailFragment detail, int source) throws Exception {
        rearmTaps();
        Finger.tap(detail.ivSongListAdd);
        assertTrue(await(() -> find(main.getSupportFragmentManager(), PatchAddSelectPlaylistFragment.class) != null));
        PatchAddSelectPlaylistFragment sources = find(main.getSupportFragmentManager(), PatchAddSelectPlaylistFragment.class);
        RecyclerView lists = sources.getDialog() != null ? sources.getDialog().findViewById(R.id.rv_playlist) : sources.getView().findViewById(R.id.rv_playlist);
        bind(lists, source).itemView.performClick();
        // Idles so that the activity start from the click is recorded before the intent is read.
        idle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(SelectAndAddToPlaylistActivity.class, next).setup().get();
    }

    @Test
    public void theRecentAndFavouriteRowsOfferOnlyTheirOwnSongs() throws Exception {
        MainActivity main = openMy();
        SongPlaylistDetailFragment detail = openEvening(main);
        java.util.List<org.ElvaNor.NewSongsOfTheKingdom.entity.Track> local = MusicRepository.getInstance().getLocalTracks();
        // The order of getLocalTracks is not assumed; Dawn and Dusk are picked out by title.
        org.ElvaNor.NewSongsOfTheKingdom.entity.Track dawn = local.get(0).getTitle().equals("Dawn") ? local.get(0) : local.get(1);
        org.ElvaNor.NewSongsOfTheKingdom.entity.Track dusk = dawn == local.get(0) ? local.get(1) : local.get(0);
        // Dawn is only played and Dusk is only hearted, so each source row should offer exactly
        // one song, and a different one each.
        MusicRepository.getInstance().increasePlayCount(dawn.getId());
        app.media.TrackDialogs.setCollected(dusk, true);
        assertTrue(await(() -> MusicRepository.getInstance().getCollectionByTrackId(dusk.getId()) != null));

        SelectAndAddToPlaylistActivity recent = chooseFrom(main, detail, 1);
        RecyclerView played = recent.findViewById(R.id.rv_choice_list);
        assertTrue(await(() -> played.getAdapter() != null && played.getAdapter().getItemCount() == 1));
        assertTrue(rows(played).contains("Dawn"));
        // The first chooser is closed before the second one is opened.
        recent.finish();

        SelectAndAddToPlaylistActivity favourites = chooseFrom(main, detail, 2);
        RecyclerView starred = favourites.findViewById(R.id.rv_choice_list);
        assertTrue(await(() -> starred.getAdapter() != null && starred.getAdapter().getItemCount() == 1));
        assertTrue(rows(starred).contains("Dusk"));
        bind(starred, 0).itemView.performClick();
        favourites.findViewById(R.id.btn_finish).performClick();
        assertTrue(await(() -> rows(detail.rvSongDetail).contains("Dusk")));
    }

    @Test
    public void draggingAPlaylistByItsHandleSavesTheNewOrder() throws Exception {
        MainActivity main = openMy();
        User u = new User();
        u.setUserId("u1");
        u.setStatus(1);
        UserManager.getInstance().replaceUser(u);
        String[] titles = {"Lauds", "Sext", "Nones"};
        for (int n = 0; n < 3; n++) {
            SongPlaylist p = new SongPlaylist();
            p.id = "pl-" + titles[n];
            p.title = titles[n];
            // orderNumber runs from 1 to 3, and Sext alone gets status 0, the value the drag later
            // turns into 2.
            p.orderNumber = n + 1;
            p.status = n == 1 ? 0 : 1;
            MusicRepository.getInstance().insertOrUpdatePlaylist(p);
        }
        LocalSongPageFragment my = find(main.getSupportFragmentManager(), LocalSongPageFragment.class);
        RecyclerView sheets = my.getView().findViewById(R.id.rv_sheet_list);
        assertTrue(await(() -> rows(sheets).contains("Nones")));
        my.getView().findViewById(R.id.iv_song_playlist_edit).performClick();
        idle(200);
        // 720 by 1280 pixels is the 360dp by 640dp screen at xhdpi (2x). Measuring and laying out
        // gives the rows view holders and real sizes, so the handle width check and
        // findViewHolderForAdapterPosition work.
        sheets.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        sheets.layout(0, 0, 720, 1280);
        // rows: Favourites, the default playlist, Lauds, Sext, Nones; the two on top stay where they are
        assertTrue(rows(sheets).split("\n")[4].contains("Nones"));
        androidx.recyclerview.widget.ItemTouchHelper.Callback drag =
                (androidx.recyclerview.widget.ItemTouchHelper.Callback) field(my, "dragCallback");
        RecyclerView.ViewHolder from = sheets.findViewHolderForAdapterPosition(4);
        // the handle a finger drags by
        assertTrue(from.itemView.findViewById(R.id.iv_sort).getWidth() > 0);
        // Moving onto position 1, the default playlist, is refused.
        assertFalse(drag.onMove(sheets, from, sheets.findViewHolderForAdapterPosition(1)));
        // "Nones" dragged above "Sext": only the rows between are renumbered and saved, status 0 becoming 2
        drag.onSelectedChanged(from, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG);
        // Nones moves from position 4 to 3, and clearView ends the drag. The save then gives Nones
        // order 2 (was 3) and Sext order 3 (was 2); Nones keeps status 1.
        assertTrue(drag.onMove(sheets, from, sheets.findViewHolderForAdapterPosition(3)));
        drag.clearView(sheets, from);
        assertTrue(await(() -> {
            java.util.Map<String, SongPlaylist> saved = new java.util.HashMap<>();
            for (SongPlaylist p : MusicRepository.getInstance().getPlaylists()) saved.put(p.title, p);
            return saved.get("Nones").orderNumber == 2 && saved.get("Sext").orderNumber == 3
                    && saved.get("Nones").status == 1 && saved.get("Sext").status == 2;
        }));
        // Lauds lies outside the moved range, so it keeps order 1 and status 1.
        SongPlaylist lauds = null;
        for (SongPlaylist p : MusicRepository.getInstance().getPlaylists()) if ("Lauds".equals(p.title)) lauds = p;
        assertEquals(1, lauds.orderNumber);
        assertEquals(1, lauds.status);
    }

    @Test
    public void aCoverPickedInTheEditorBecomesThePlaylistsCover() throws Exception {
        MainActivity main = openMy();
        SongPlaylistDetailFragment detail = openEvening(main);
        rearmTaps();
        Finger.tap(detail.ivSongPlaylistEdit);
        assertTrue(await(() -> find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class) != null));
        CreateSongPlaylistFragment edit = find(main.getSupportFragmentManager(), CreateSongPlaylistFragment.class);
        RecyclerView covers = edit.getView().findViewById(R.id.rvPlaylistCover);
        // one of the covers the stand-in serves
        assertTrue(await(() -> covers.getAdapter() != null && ((CreateSongPlaylistFragment.SongPlaylistCoverAdapter) covers.getAdapter())
                .getItems().stream().anyMatch(c -> "cover_sea.png".equals(c.getPicName()))));
        java.util.List<org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover> shown =
                ((CreateSongPlaylistFragment.SongPlaylistCoverAdapter) covers.getAdapter()).getItems();
        int last = 0;
        while (!"cover_sea.png".equals(shown.get(last).getPicName())) last++;
        org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover chosen = shown.get(last);
        tapRow(covers, last, 0);
        idle(100);
        rearmTaps();
        Finger.tap(edit.getView().findViewById(R.id.tvCreate));
        idle(300);
        // Saving stores the chosen cover's picture name in albumId and sets status 2, while the
        // title stays Evening.
        assertTrue(await(() -> MusicRepository.getInstance().getPlaylists().stream()
                .anyMatch(p -> "pl-evening".equals(p.id) && chosen.getPicName().equals(p.albumId) && p.status == 2)));
        assertEquals("Evening", detail.tvAlbumTitle.getText().toString());
    }


    /**
     * Reads a private field by name; getDeclaredField looks only at the object's exact runtime
     * class, so a field declared in a superclass throws NoSuchFieldException.
     */
    private static Object field(Object on, String name) throws Exception {
        java.lang.reflect.Field f = on.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(on);
    }
}
