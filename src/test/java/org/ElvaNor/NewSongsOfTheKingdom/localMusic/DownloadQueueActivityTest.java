package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.idle;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.start;
import static org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.stop;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import backend.BackendServer;
import downloadqueue.DownloadTaskManager;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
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

/** J26: the download manager's Start all / Pause all follows the queue; Clear all leaves a count of 0. */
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

    @Test
    public void theLabelFollowsTheQueueAndClearAllEmptiesIt() throws Exception {
        Track track = new Track();
        track.setId(8);
        track.setTitle("Hymn 8");
        DownloadJob job = new DownloadJob(track);
        job.url = server.baseUrl() + "/hymns/8.mp3";
        job.savePath = RuntimeEnvironment.getApplication().getFilesDir() + "/Hymn 8.mp3";
        MusicRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).downloadJobDao().insert(job);
        DownloadTaskManager.getInstance().init();
        ActivityController<DownloadQueueActivity> controller = Robolectric.buildActivity(DownloadQueueActivity.class).setup();
        DownloadQueueActivity screen = controller.get();
        TextView label = screen.findViewById(R.id.tvDownloadAll);
        TextView count = screen.findViewById(R.id.tvDownloadNum);
        assertEquals("1", count.getText().toString());

        // the download events as the queue hands them to the list
        TaskItemAdapter rows = (TaskItemAdapter) ((RecyclerView) screen.findViewById(R.id.rvDownloadingList)).getAdapter();
        BaseDownloadTask task = FileDownloader.getImpl().create(job.url);
        rows.onProgress(task, 10, 100);
        assertEquals(screen.getString(R.string.pause_all), label.getText().toString());
        rows.onChange(task, -2, 10);
        assertEquals(screen.getString(R.string.start_all), label.getText().toString());

        screen.findViewById(R.id.tvClearAll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("0", count.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nothingVIew).getVisibility());
        controller.pause().stop().destroy();
    }
}
