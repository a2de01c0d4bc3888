/*
 * Drives a hymn download end to end against a local HTTP server that answers every request with
 * the same 80,000-byte body. setUp starts that server and the player and FileDownloader services
 * and registers free space, and tearDown stops them. The first test hands a job to
 * DownloadController, then polls until the DownloadTaskManager queue is empty, the file matches
 * the body, and the database holds a local track and no job row. The second goes through the batch
 * prompt of TrackDialogs and waits for the job row. Each wait sleeps and advances the main looper
 * in turn, because work finishes on other threads and posts back to it.
 */
package downloadqueue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import app.dao.extra.DownloadController;
import app.dao.extra.DownloadJobDao;
import app.media.TrackDialogs;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrack;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Downloading a hymn: the job is queued as a download_manager row, runs on FileDownloader, saves
 * the file at the job's path and becomes a local track.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

    private HttpServer server;
    private final byte[] body = new byte[80000];

    private MusicPlayerService service;

    @Before
    public void setUp() throws Exception {
        // Must come before any job is queued, so the download controller works with this test's
        // application and database.
        org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.pointDownloadsAtThisApp();
        // A repeating pattern rather than zeros, so a truncated or shifted file fails the byte
        // comparison; for example, index 9 gives 279, stored as the byte 23.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when the job URLs are built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length matches the body, so the client receives exactly 80,000 bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The app runs its player and download services from the start.
        service = Robolectric.setupService(MusicPlayerService.class);
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // 400 MB free on every volume, so the storage check lets the job through.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        service.onDestroy();   // its player must not play on into later tests, on the main looper they share
        shadowOf(Looper.getMainLooper()).idle();
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    @Test
    public void queuedJobIsDownloadedSavedAndStored() throws Exception {
        MusicRoomDatabase db = MusicRoomDatabase.getInstance(RuntimeEnvironment.getApplication());
        Track track = new Track();
        track.setId(7);
        track.setTitle("Hymn 7");
        track.setLan("en");
        db.trackDao().insertTrack(track);
        File target = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "hymns/Hymn 7.mp3");
        // Robolectric's retriever answers only with metadata registered for a path, so the bitrate
        // is registered for the target before the file exists.
        ShadowMediaMetadataRetriever.addMetadata(target.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000");
        DownloadJob job = new DownloadJob(track);
        // Matches the size the server sends.
        job.size = body.length;
        job.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hymns/7.mp3";
        job.savePath = target.getPath();
        DownloadJobDao jobs = db.downloadJobDao();
        DownloadTaskManager queue = DownloadTaskManager.getInstance();

        // The assertions that follow read the row and the queue count without waiting, so this
        // call is expected to have written the row and queued the job by the time it returns.
        DownloadController.getInstance().startDownload(job, Robolectric.buildActivity(Activity.class).setup().get());
        DownloadJob stored = jobs.findById(7);
        assertNotNull(stored);
        assertEquals(job.url, stored.url);
        assertEquals(1, queue.getJobCount());

        // At most 500 rounds of 10 ms sleep plus 10 ms of looper time, about five seconds, ending
        // as soon as the queue is empty.
        for (int i = 0; i < 500 && queue.getJobCount() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(0, queue.getJobCount());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));

        LocalTrack local = null;
        // off the main thread the local track is stored, the job row removed, then the track given its path
        for (int i = 0; i < 500 && (local == null || jobs.findById(7) != null || db.trackDao().findTrack(7).getPath() == null); i++) {
            Thread.sleep(10);
            local = db.localTrackDao().getTrackByPath(target.getPath());
        }
        assertNotNull(local);
        assertEquals(7, local.matchId);
        assertNull(jobs.findById(7));
        assertEquals(target.getPath(), db.trackDao().findTrack(7).getPath());
        assertTrue(queue.isIdle());
    }

    /** "Download all" (J9, J20): the confirmed batch prompt queues each hymn with its download_manager row. */
    @Test
    public void batchDownloadQueuesTheJobWithItsRow() throws Exception {
        // Points app.serverUrl at this test's server; the property is cleared at the end of the
        // test so later tests do not inherit it.
        System.setProperty("app.serverUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        MusicRoomDatabase db = MusicRoomDatabase.getInstance(RuntimeEnvironment.getApplication());
        Track track = new Track();
        track.setId(8);
        track.setMatchId(8);
        track.setTitle("Hymn 8");
        track.setLan("en");
        track.setLowDownloadUrl("/hymns/8.mp3");
        track.setHighDownloadUrl("/hymns/8.mp3");
        db.trackDao().insertTrack(track);
        TrackDialogs.downloadTracks(Collections.singletonList(track), Robolectric.buildActivity(Activity.class).setup().get());
        // Confirms the prompt that the downloadTracks call just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        DownloadJobDao jobs = db.downloadJobDao();
        // The row can appear only after the click returns, so this polls for up to about five
        // seconds.
        for (int i = 0; i < 500 && jobs.findById(8) == null; i++) Thread.sleep(10);
        assertNotNull(jobs.findById(8));
        DownloadTaskManager queue = DownloadTaskManager.getInstance();
        // Lets the queued download finish before the property is cleared and the test ends.
        for (int i = 0; i < 500 && queue.getJobCount() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        System.clearProperty("app.serverUrl");
    }
}
