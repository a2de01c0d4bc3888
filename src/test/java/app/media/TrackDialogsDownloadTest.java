/*
 * Opens the main activity in a phone-sized configuration against a test backend and puts one hymn,
 * with distinct low and high sizes and URLs, into the favourites list. It then walks the hymn's ⋮
 * menu to its download row. The quality dialog that follows either queues a download job, which
 * the test looks up by the hymn's id in the Room download-job table, or is missing when only a
 * toast appears. Free space comes from ShadowStatFs: setUp clears the StorageUtils instance, and
 * each test calls refreshFreeSpace after registering the stats it wants. Helpers such as start,
 * find, bind, await, idle and set come from the statically imported MyTabSupport.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.*;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.MusicRepository;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongCollectionDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J20: a hymn's menu asks for the quality and queues the download at the one chosen; a hymn
 * already queued only toasts, and so does a download offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrackDialogsDownloadTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A backend server runs for each test and is stopped again in tearDown.
        server = start();
        // the user has let the app keep music (asked once, elsewhere)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
        // and the device has room (4 GB free); free space is measured once per storage helper
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        set(org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils.class, "instance", null, null);
    }

    @After
    public void tearDown() throws Exception {
        stop(server);
    }

    /** A library hymn in My favourites; returns that list. */
    private static RecyclerView favouriteHymn(MainActivity main) throws Exception {
        // The two qualities differ in both size and URL, so the queued job shows which one was
        // chosen.
        Track hymn = new Track();
        hymn.setId(9101);
        hymn.setMatchId(9101);
        hymn.setTitle("Grace");
        hymn.setSizeLow(1000);
        hymn.setSizeHigh(3000);
        hymn.setLowDownloadUrl("low/9101.mp3");
        hymn.setHighDownloadUrl("high/9101.mp3");
        // The track is stored in the database and marked collected before the favourites sheet is
        // opened from the local song page.
        MusicRepository.getInstance().getTrackDao().insertTracks(java.util.Collections.singletonList(hymn));
        TrackDialogs.setCollected(hymn, true);
        RecyclerView sheets = find(main.getSupportFragmentManager(), LocalSongPageFragment.class).getView().findViewById(R.id.rv_sheet_list);
        // Each await polls until its condition holds: first the sheet adapter has rows, then the
        // detail fragment exists, then its rows list the title.
        assertTrue(await(() -> sheets.getAdapter() != null && sheets.getAdapter().getItemCount() > 0));
        bind(sheets, 0).itemView.performClick();
        assertTrue(await(() -> find(main.getSupportFragmentManager(), SongCollectionDetailFragment.class) != null));
        RecyclerView list = find(main.getSupportFragmentManager(), SongCollectionDetailFragment.class).getView().findViewById(R.id.rvSongDetail);
        assertTrue(await(() -> rows(list).contains("Grace")));
        return list;
    }

    /** ⋮ on the first hymn, then the favourites menu's second row: download. */
    private static Dialog download(RecyclerView list) throws Exception {
        // Called before each walk through the menu, since a single test may walk it three times in
        // a row.
        rearmTaps();
        set(org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment.class, "lastEventTime", null, 0L);
        Dialog menu = null;
        // The more icon at adapter position 1 opens the menu, and row 1 of that popup's list is
        // the download row.
        bind(list, 1).itemView.findViewById(R.id.iv_song_detail_more).performClick();
        idle(100);
        menu = ShadowDialog.getLatestDialog();
        bind(menu.findViewById(R.id.rv_popup_list), 1).itemView.performClick();
        idle(300);
        Dialog latest = ShadowDialog.getLatestDialog();
        // If no new dialog opened after the download row, the method returns null so the caller
        // can tell that only a toast or nothing appeared.
        return latest == menu ? null : latest;
    }

    @Test
    public void theMenuQueuesTheHymnAtTheQualityChosen() throws Exception {
        MainActivity main = openMy();
        org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils.getInstance().refreshFreeSpace();
        RecyclerView list = favouriteHymn(main);
        Dialog quality = download(list);
        assertNotNull(quality);
        // a finger picks the high quality and taps the worded Download
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(quality.findViewById(R.id.highQualityButton));
        assertTrue(((RadioButton) quality.findViewById(R.id.highQualityButton)).isChecked());
        android.widget.TextView ok = quality.findViewById(R.id.positiveBtn);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download), ok.getText().toString());
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(ok);
        // The job is written asynchronously, so the test waits for id 9101, then expects the high
        // URL prefixed with the language and the high size of 3000.
        assertTrue(await(() -> MusicRoomDatabase.getInstance(main).downloadJobDao().findById(9101) != null));
        DownloadJob job = MusicRoomDatabase.getInstance(main).downloadJobDao().findById(9101);
        assertEquals(App.getLanguage() + "high/9101.mp3", job.url);
        assertEquals(3000, job.size);
    }

    @Test
    public void aQueuedHymnAndAnOfflineDownloadOnlyToast() throws Exception {
        MainActivity main = openMy();
        org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils.getInstance().refreshFreeSpace();
        RecyclerView list = favouriteHymn(main);
        Dialog quality = download(list);
        // The positive button is tapped without picking a quality, and the low URL checked below
        // shows that the default is low.
        quality.findViewById(R.id.positiveBtn).performClick();
        assertTrue(await(() -> MusicRoomDatabase.getInstance(main).downloadJobDao().findById(9101) != null));
        assertEquals(App.getLanguage() + "low/9101.mp3", MusicRoomDatabase.getInstance(main).downloadJobDao().findById(9101).url);

        // A second request for the same hymn opens no quality dialog and only shows the toast that
        // the task already exists.
        assertNull(download(list));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_task_already_exists), ShadowToast.getTextOfLatestToast());

        // With no active network, the same walk again opens no dialog and ends in the offline
        // toast.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(download(list));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_unavailable_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTooLittleSpaceOnlyANoticeShowsAndNothingIsQueued() throws Exception {
        // Only 100 free blocks are registered here, before the activity and the helper read them.
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 100, 100);
        MainActivity main = openMy();
        org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils.getInstance().refreshFreeSpace();
        Dialog quality = download(favouriteHymn(main));
        quality.findViewById(R.id.positiveBtn).performClick();
        idle(300);
        Dialog notice = ShadowDialog.getLatestDialog();
        // A different dialog is showing after the quality dialog's positive button, and its text
        // holds the string with this resource id.
        assertTrue(notice != quality && notice.isShowing());
        assertTrue(texts(notice.getWindow().getDecorView()).contains(RuntimeEnvironment.getApplication().getString(2131820772)));
        // The wait gives any asynchronous insert time to happen before the test checks that none
        // did.
        Thread.sleep(300);
        assertNull(MusicRoomDatabase.getInstance(main).downloadJobDao().findById(9101));
    }
}
