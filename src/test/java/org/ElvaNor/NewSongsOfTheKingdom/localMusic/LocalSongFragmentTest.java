/*
 * Tests the local-music screens reached from the My tab, against a local backend. seed writes
 * songs into a music folder under the app's files directory through seedLocal; each entry is a
 * title, album and artist. The tests open LocalSongFragment, whose ViewPager holds the songs,
 * albums and artists pages at positions 0, 1 and 2, and act on rows through bind and tapRow, the ⋮
 * popup, the confirm dialog and the multiple-choice activity. Outcomes are read from
 * MusicRepository's local tracks and from whether the files s0.mp3, s1.mp3 and s2.mp3 exist. The
 * assertions show that seedLocal names these files by each song's position.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.*;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dao.MusicRepository;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsavan.view.LoadingLayout;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J27: local songs, their albums and artists from the My tab; an album opens its songs; an
 * artist's ⋮ deletes all of that artist's songs, and with the box ticked their files too.
 * J11: the list's multi-select deletes the ticked songs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalSongFragmentTest {
    private BackendServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = start();
        // Created fresh for each test so seedLocal has a folder to write into.
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "music");
        dir.mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        stop(server);
    }

    void seed(String[][] songs) throws Exception {
        seedLocal(dir, songs);
    }

    @Test
    public void localSongsAlbumsAndArtistsAndAnAlbumsSongs() throws Exception {
        MainActivity main = openMy();
        seed(new String[][]{{"Dawn", "Psalms", "Choir"}, {"Dusk", "Psalms", "Choir"}, {"Noon", "Praise", "Band"}});
        LocalSongFragment local = openLocalSongs(main);
        ViewPager pager = local.getView().findViewById(R.id.vp_local_song);
        RecyclerView songs = pager.getChildAt(0).findViewById(R.id.rv_song_list);
        // Waits for the last seeded song, then checks the other two.
        assertTrue(await(() -> rows(songs).contains("Noon")));
        assertTrue(rows(songs).contains("Dawn") && rows(songs).contains("Dusk"));
        RecyclerView albums = pager.getChildAt(1).findViewById(R.id.rv_song_category_list);
        RecyclerView artists = pager.getChildAt(2).findViewById(R.id.rv_song_category_list);
        // Three songs share only two albums, Psalms and Praise, so there are two album rows.
        assertEquals(2, albums.getAdapter().getItemCount());
        // The rows are passed as the failure message, so a failing run shows what the list held.
        assertTrue(rows(artists), rows(artists).contains("Choir") && rows(artists).contains("Band"));

        pager.setCurrentItem(1);
        // Album order is not fixed; the Psalms row is found by its text, assuming there are two
        // rows.
        int psalms = rows(albums).split("\n")[0].contains("Psalms") ? 0 : 1;
        bind(albums, psalms).itemView.performClick();
        assertTrue(await(() -> find(main.getSupportFragmentManager(), LocalCategoryDetailFragment.class) != null));
        LocalCategoryDetailFragment album = find(main.getSupportFragmentManager(), LocalCategoryDetailFragment.class);
        RecyclerView list = album.getView().findViewById(R.id.rvSongDetail);
        assertTrue(await(() -> rows(list).contains("Dusk")));
        assertTrue(rows(list).contains("Dawn"));
        // Noon belongs to Praise, so it must not appear in the Psalms detail.
        assertTrue(!rows(list).contains("Noon"));
    }

    @Test
    public void anArtistsMenuDeletesAllTheirSongsAndWithTheBoxTheirFiles() throws Exception {
        MainActivity main = openMy();
        seed(new String[][]{{"Dawn", "Psalms", "Choir"}, {"Dusk", "Psalms", "Choir"}, {"Noon", "Praise", "Band"}});
        LocalSongFragment local = openLocalSongs(main);
        ViewPager pager = local.getView().findViewById(R.id.vp_local_song);
        pager.setCurrentItem(2);
        RecyclerView artists = pager.getChildAt(2).findViewById(R.id.rv_song_category_list);
        assertTrue(await(() -> rows(artists).contains("Choir")));
        int choir = rows(artists).split("\n")[0].contains("Choir") ? 0 : 1;
        // Taps the Choir row's fl_more, which opens the popup read next.
        tapRow(artists, choir, R.id.fl_more);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // This popup item opens the delete confirmation.
        popup.getContentView().findViewById(R.id.tv_action_popup_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        ((CheckBox) confirm.findViewById(R.id.checkBox)).setChecked(true);
        confirm.findViewById(R.id.positiveBtn).performClick();

        // Both Choir songs are gone, so only Band's Noon remains.
        assertTrue(await(() -> MusicRepository.getInstance().getLocalTracks().size() == 1));
        assertEquals("Noon", MusicRepository.getInstance().getLocalTracks().get(0).getTitle());
        // Dawn and Dusk were seeded first and second, so s0 and s1 are their files; s2 is Noon's
        // and must survive.
        assertTrue(await(() -> !new File(dir, "s0.mp3").exists() && !new File(dir, "s1.mp3").exists()));
        assertTrue(new File(dir, "s2.mp3").exists());
    }

    @Test
    public void anAlbumsDeleteWithTheBoxUntickedHidesItsSongsButKeepsTheFiles() throws Exception {
        MainActivity main = openMy();
        seed(new String[][]{{"Dawn", "Psalms", "Choir"}, {"Noon", "Praise", "Band"}});
        LocalSongFragment local = openLocalSongs(main);
        ViewPager pager = local.getView().findViewById(R.id.vp_local_song);
        pager.setCurrentItem(1);
        RecyclerView albums = pager.getChildAt(1).findViewById(R.id.rv_song_category_list);
        assertTrue(await(() -> rows(albums).contains("Praise")));
        int praise = rows(albums).split("\n")[0].contains("Praise") ? 0 : 1;
        tapRow(albums, praise, R.id.fl_more);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_action_popup_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The box starts unticked, so this delete keeps the files.
        assertEquals(false, ((CheckBox) confirm.findViewById(R.id.checkBox)).isChecked());
        confirm.findViewById(R.id.positiveBtn).performClick();

        assertTrue(await(() -> MusicRepository.getInstance().getLocalTracks().size() == 1));
        assertEquals("Dawn", MusicRepository.getInstance().getLocalTracks().get(0).getTitle());
        // Noon was seeded second, so s1.mp3 is its file; it still exists even though the song is
        // gone from the list.
        assertTrue(new File(dir, "s1.mp3").exists());
    }

    @Test
    public void multiSelectDeletesOnlyTheTickedSongs() throws Exception {
        MainActivity main = openMy();
        seed(new String[][]{{"Dawn", "Psalms", "Choir"}, {"Noon", "Praise", "Band"}});
        LocalSongFragment local = openLocalSongs(main);
        RecyclerView songs = ((ViewPager) local.getView().findViewById(R.id.vp_local_song)).getChildAt(0).findViewById(R.id.rv_song_list);
        assertTrue(await(() -> rows(songs).contains("Noon")));
        bind(songs, 0).itemView.findViewById(R.id.iv_list_multiple_choice).performClick();
        // Robolectric only records the start, so the multiple-choice activity is built from the
        // recorded intent.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        LocalSongMultipleChoiceActivity choose = org.robolectric.Robolectric.buildActivity(LocalSongMultipleChoiceActivity.class, next).setup().get();
        android.view.View delete = choose.findViewById(R.id.btn_delete_selected);
        // For local songs the download button is hidden, and delete stays off until a song is
        // ticked.
        assertEquals(android.view.View.GONE, choose.findViewById(R.id.btn_download_selected).getVisibility());
        assertEquals(false, delete.isEnabled());
        RecyclerView list = choose.findViewById(R.id.rv_choice_list);
        // The Noon row is found by its text, because the order is not fixed.
        int noon = rows(list).split("\n")[0].contains("Noon") ? 0 : 1;
        bind(list, noon).itemView.performClick();
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(choose.getString(R.string.delete_this_song), ((android.widget.TextView) confirm.findViewById(R.id.titleText)).getText().toString());
        confirm.findViewById(R.id.positiveBtn).performClick();
        // Confirming finishes the selection screen.
        assertTrue(choose.isFinishing());
        assertTrue(await(() -> MusicRepository.getInstance().getLocalTracks().size() == 1));
        assertEquals("Dawn", MusicRepository.getInstance().getLocalTracks().get(0).getTitle());
        // The original song list refreshes without Noon once the delete lands.
        assertTrue(await(() -> !rows(songs).contains("Noon")));
    }
}
