/*
 * Robolectric tests for the local-music scan: a MediaRows content provider serves audio rows, each
 * pointing at a small temp file whose duration and title are registered with
 * ShadowMediaMetadataRetriever by path. The scan helper taps Start and runs the main looper until
 * the scan screen starts another activity, then returns that intent. The found folders are read
 * back from MusicDataConfig, which the filter setters and the settings dialog also write. The
 * first test imports the surviving song and looks it up by path in the local track DAO; the second
 * turns both filters off and expects every row except the vanished file.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocalMusicScanner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.dao.MusicRepository;

/**
 * J29: Scan → Start → 100 % → the folder list → Import, over files placed in a folder and listed by
 * a MediaStore provider; and the filters the scan rests on (under 500 KiB, under 60 s, vanished files).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSongScanActivityTest {

    /** Test data: MediaStore's audio rows, honouring the `_size > N` clause the scanner sends. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test share one list;
         * placeFiles clears it before adding, so each test sees only its own four rows.
         */
        static final List<Object[]> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            long min = Long.MIN_VALUE;
            // Only the first `_size > N` clause is used and the rest of the selection is ignored;
            // a null selection keeps every row. For example, `_size > 512000` drops the
            // 300_000-byte row and keeps the 2_000_000-byte ones.
            Matcher m = Pattern.compile("_size > (\\d+)").matcher(selection == null ? "" : selection);
            if (m.find()) min = Long.parseLong(m.group(1));
            // MatrixCursor takes values by position, so each row must have one value per
            // projection column, in the order path, size, name.
            MatrixCursor c = new MatrixCursor(projection);
            // Strictly greater, matching the clause; with no clause min stays Long.MIN_VALUE and
            // every row passes.
            for (Object[] r : rows) if ((Long) r[1] > min) c.addRow(r);
            return c;
        }
        /**
         * The scanner only queries, so the other operations return nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private File dir;

    @Before
    public void placeFiles() throws Exception {
        // Registers the provider under the "media" authority that MediaStore URIs use, so the
        // scanner's queries reach MediaRows.
        Robolectric.buildContentProvider(MediaRows.class).create("media");
        dir = Files.createTempDirectory("Hymns").toFile();
        MediaRows.rows.clear();
        // long.mp3 passes both filters; short.mp3 (30 000 ms) is kept only when the 60 s filter is
        // off; small.mp3 (300 000 bytes) only when the size filter is off.
        song("long.mp3", 2_000_000L, "200000", "Long hymn");
        song("short.mp3", 2_000_000L, "30000", "Short hymn");
        song("small.mp3", 300_000L, "200000", "Small hymn");
        // a row whose file is gone from the device
        MediaRows.rows.add(new Object[] {new File(dir, "gone.mp3").getPath(), 2_000_000L, "gone.mp3"});
    }

    private void song(String name, long size, String durationMs, String title) throws Exception {
        File file = new File(dir, name);
        // The file exists on disk but holds 16 bytes; the size the filter sees comes from the row,
        // not from the file.
        Files.write(file.toPath(), new byte[16]);
        MediaRows.rows.add(new Object[] {file.getPath(), size, name});
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_TITLE, title);
    }

    /** Taps Start and waits for the scan to reach 100 % and open the folder screen. */
    private Intent scan(LocalSongScanActivity screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // clicks are debounced until the looper runs
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(screen.findViewById(R.id.tv_start_scan));
        // At most 60 rounds, about 3 s of sleeping, so the scanner's own thread can progress while
        // posted progress updates run on the looper.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError("the scan never reached 100 %");
    }

    /**
     * Sorted so the assertions do not depend on folder or scan order.
     */
    private List<String> titles(List<ScanFolder> folders) {
        List<String> t = new ArrayList<>();
        for (ScanFolder folder : folders) for (LocalTrack track : folder.getTracks()) t.add(track.title);
        java.util.Collections.sort(t);
        return t;
    }

    @Test
    public void scanningListsTheFolderAndImportStoresItsSongs() throws Exception {
        // Both filters on, so only long.mp3 should be listed.
        MusicDataConfig.getInstance().setScanFilter1000k(true);
        MusicDataConfig.getInstance().setScanFilter60s(true);
        LocalSongScanActivity screen = Robolectric.buildActivity(LocalSongScanActivity.class).setup().get();
        Intent next = scan(screen);
        assertEquals(LocalScanFolderActivity.class.getName(), next.getComponent().getClassName());
        // the scanner's thread finishes the screen right after it starts the next one
        for (int i = 0; i < 40 && !screen.isFinishing(); i++) Thread.sleep(25);
        assertTrue(screen.isFinishing());

        LocalScanFolderActivity folders = Robolectric.buildActivity(LocalScanFolderActivity.class, next).setup().get();
        List<ScanFolder> found = MusicDataConfig.getInstance().getScanFolders();
        // All files sit in one temp directory, so they form a single folder.
        assertEquals(1, found.size());
        assertEquals(java.util.Arrays.asList("Long hymn"), titles(found));
        assertTrue(folders.findViewById(R.id.btn_import).isEnabled());
        folders.findViewById(R.id.btn_import).performClick();
        // Import runs off the main thread; the screen finishing marks its end.
        for (int i = 0; i < 60 && !folders.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(folders.isFinishing());
        LocalTrackDao dao = MusicRepository.getInstance().getLocalMusicDao();
        int id = dao.getIdByPath(new File(dir, "long.mp3").getPath());
        assertTrue(id > 0);
        assertEquals("Long hymn", dao.getById(id).title);
        // getIdByPath yields 0 for a path that was never stored.
        assertEquals(0, dao.getIdByPath(new File(dir, "short.mp3").getPath()));
    }

    @Test
    public void filtersTurnedOffInTheSettingsDialogLetShortAndSmallFilesInButNotVanishedOnes() throws Exception {
        MusicDataConfig.getInstance().setScanFilter1000k(true);
        MusicDataConfig.getInstance().setScanFilter60s(true);
        LocalSongScanActivity screen = Robolectric.buildActivity(LocalSongScanActivity.class).setup().get();
        // Opens the scan-settings dialog; unchecking and saving writes both flags to
        // MusicDataConfig.
        screen.findViewById(R.id.iv_scan_set).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((CheckBox) dialog.findViewById(R.id.cb_music_1M)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.cb_music_60s)).setChecked(false);
        dialog.findViewById(R.id.dialog_save_btn).performClick();
        assertEquals(false, MusicDataConfig.getInstance().isScanFilter1000k());
        assertEquals(false, MusicDataConfig.getInstance().isScanFilter60s());

        // The returned intent is not needed; gone.mp3 passes the size clause but must still be
        // absent.
        scan(screen);
        assertEquals(java.util.Arrays.asList("Long hymn", "Short hymn", "Small hymn"),
                titles(MusicDataConfig.getInstance().getScanFolders()));
    }
}
