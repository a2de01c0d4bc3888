/*
 * Tests the download queue screen and the DownloadTaskManager singleton against a local backend
 * that can be slowed down. enqueueHymn105 starts the FileDownloader service, registers free space
 * and throttles the server. It then builds a DownloadJob for track 105, with the URL and save path
 * set, and enqueues it after init. The first test opens DownloadQueueActivity and follows the
 * row's bar, the Pause all / Start all label and Clear all. The second destroys MainActivity on
 * Wi-Fi and checks that downloaded bytes keep growing.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.idle;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.start;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.stop;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import backend.BackendServer;
import downloadqueue.DownloadTaskManager;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * J26: the download manager's rows fill while bytes arrive, even over a slow line; Pause all / Start
 * all follows the queue; Clear all leaves a count of 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadQueueActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() throws Exception {
        stop(server);
    }

    /** Queues hymn 105 over a 5 KB/s line. */
    private DownloadJob enqueueHymn105() {
        // the download service App binds (Robolectric runs no bound service), room on the device, a 5 KB/s line
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        server.throttle(5000);
        Track track = new Track();
        track.setId(105);
        track.setTitle("Hymn 105");
        // The job wraps the track; its url and savePath must be set before enqueue, since the
        // manager downloads from one to the other.
        DownloadJob job = new DownloadJob(track);
        // 8 s at 64 kbps: about 64 KB, some 13 s over this line
        job.url = server.baseUrl() + "/medias/en/songs/low/jlsg/jlsg_en_002.mp3";
        // Saved in the app's files directory under the track title.
        job.savePath = RuntimeEnvironment.getApplication().getFilesDir() + "/Hymn 105.mp3";
        // init runs before enqueue, so the manager is ready for the job.
        DownloadTaskManager.getInstance().init();
        DownloadTaskManager.getInstance().enqueue(job, true);
        return job;
    }

    @Test
    public void overASlowLineTheBarFillsAndTheLabelFollowsTheQueueAndClearAllEmptiesIt() throws Exception {
        // The job is queued before the screen is built, so its first layout already counts 1.
        enqueueHymn105();
        ActivityController<DownloadQueueActivity> controller = Robolectric.buildActivity(DownloadQueueActivity.class).setup();
        DownloadQueueActivity screen = controller.get();
        TextView label = screen.findViewById(R.id.tvDownloadAll);
        TextView count = screen.findViewById(R.id.tvDownloadNum);
        assertEquals("1", count.getText().toString());

        // the row's bar moves while bytes arrive, before the download ends
        RecyclerView rows = screen.findViewById(R.id.rvDownloadingList);
        assertTrue(await(() -> ((ProgressBar) rows.getChildAt(0).findViewById(R.id.pb_task)).getProgress() > 0));
        // The job is still in the queue, so the bar moved before the download finished.
        assertEquals(1, DownloadTaskManager.getInstance().getJobCount());
        assertEquals(screen.getString(R.string.pause_all), label.getText().toString());
        // Tapping Pause all pauses the queue, and the label switches to Start all once that lands.
        Finger.tap(label);
        assertTrue(await(() -> screen.getString(R.string.start_all).equals(label.getText().toString())));

        Finger.tap(screen.findViewById(R.id.tvClearAll));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the clear time to reach the screen before the count and the empty view are
        // checked.
        idle(100);
        assertEquals("0", count.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nothingVIew).getVisibility());
        // Takes the activity down so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void closingTheAppOnWifiLeavesTheDownloadRunning() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Reports a connected Wi-Fi network, the case in which the download should carry on after
        // the app closes.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The main screen is built first, so destroying it stands for closing the app.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DownloadJob job = enqueueHymn105();
        // Waits until bytes have arrived, so the download is running before the app closes.
        assertTrue(await(() -> DownloadTaskManager.getInstance().getSoFarBytes((int) job.downloadId) > 0));
        main.pause().stop().destroy();
        // Real time passes for the download thread, and the looper then runs anything that closing
        // the app posted.
        Thread.sleep(1000);
        idle(1000);
        // A snapshot is taken after the close; the download is still running only if the count
        // grows past it.
        long soFar = DownloadTaskManager.getInstance().getSoFarBytes((int) job.downloadId);
        assertTrue(await(() -> DownloadTaskManager.getInstance().getSoFarBytes((int) job.downloadId) > soFar));
    }
}
