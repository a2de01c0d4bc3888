/*
 * Finds local audio and turns it into LocalTrack records grouped by parent folder, reporting
 * percentage progress to a listener. A folder scan starts one ScanTask per existing music folder.
 * Each task walks its folder and feeds unregistered .mp3/.m4a files to MediaScannerConnection one
 * at a time. When every folder task of the current run has finished, finishCheck polls MediaStore
 * and then queryMediaStore runs. queryMediaStore reads audio rows, filters them, reuses stored
 * tracks or builds new ones from file metadata and saves album covers. The counters and
 * tracksByFolder are shared across the scanner callback, disk IO executor and main threads;
 * callers collect the result with drainTracksByFolder.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrack;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrackDao;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;

import cache.FileNameEncoder;
import app.dao.MusicRepository;
import app.dao.TrackDao;
import text.StringChecks;

public class LocalMusicScanner {

    /**
     * Created lazily by getInstance.
     */
    private static LocalMusicScanner instance;

    /**
     * One retriever reused for every file through setDataSource; created lazily by getRetriever.
     */
    public MediaMetadataRetriever retriever;

    private FileNameEncoder fileNamer;

    private ProgressListener progressListener;

    /**
     * Keyed by a track's parent directory path; filled in onTrackScanned, cleared at the start of
     * queryMediaStore and by drainTracksByFolder.
     */
    private HashMap<String, List<LocalTrack>> tracksByFolder;

    /**
     * Last path handed to the system scanner; finishCheck waits until it appears in MediaStore,
     * and an empty value lets the check go straight to the query.
     */
    private String currentPath = "";

    /**
     * elapsedRealtime of the current scanFolders run; only tasks carrying this exact stamp count
     * toward finishedFolders.
     */
    private long scanStartTime;

    /**
     * When finishedFolders reaches folderCount and is positive, every folder task of the run is
     * done.
     */
    private int folderCount;
    private int finishedFolders;

    /**
     * totalCount is the cursor row count; scannedCount counts every handled row, including skipped
     * ones, so progress can reach 100.
     */
    private int totalCount;
    private int scannedCount;

    /**
     * Last reported percentage; the listener is only called when the value rises.
     */
    private int lastProgress;

    /**
     * Read for each track and in the cursor loop condition, so setting it stops the query after
     * the current row.
     */
    private boolean cancelled;

    /**
     * Static and turned off by the first queryMediaStore, so later scanFolders calls go directly
     * to the MediaStore query.
     */
    public static boolean useFolderScan = true;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main thread and reposts itself each second until the last scanned path is
     * registered.
     */
    private Runnable finishCheck = new Runnable() {
        @Override
        public void run() {
            // 检查 MediaStore，看是否已添加
            if(!TextUtils.isEmpty(currentPath) && !isInMediaStore(currentPath)) {
                // 没有添加成功，延迟再次检查
                mainHandler.postDelayed(this, 1000); // 1秒后再次检查
            } else {
                // 检查完成，停止检查
                startMediaStoreScan();
                // Clears any other queued copy of this runnable so no extra query is started from
                // it.
                mainHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * mimeType is copied to child items in collectFiles; the system scan itself is called with a
     * null MIME type.
     */
    public static class ScanItem {
        private String path;
        private String mimeType;
        public ScanItem(String path, String mimeType) {
            this.path = path;
            this.mimeType = mimeType;
        }
    }

    public LocalMusicScanner() {
        this.tracksByFolder = new HashMap<>();
    }

    /**
     * One scanner connection per task: startScan collects files, connect triggers
     * onMediaScannerConnected, and from then on each scanNext either skips a file or waits for
     * onScanCompleted before posting the next step.
     */
    private class ScanTask implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection scanner;

        private List<ScanItem> pendingFiles;

        private List<ScanItem> foundFiles = null;

        private long startStamp;

        private ScanTask(List<ScanItem> pendingFiles) {
            this.pendingFiles = pendingFiles;
            this.scanner = new MediaScannerConnection(App.getAppContext(), this);
        }

        /**
         * Tasks built without a stamp keep 0, which never equals a positive scanStartTime, so they
         * never count toward finishedFolders.
         */
        private ScanTask(long startStamp, List<ScanItem> pendingFiles) {
            this(pendingFiles);
            this.startStamp = startStamp;
        }

        private void startScan() {
            // With nothing to scan the connection is never opened and the task ends silently.
            if(pendingFiles == null || pendingFiles.isEmpty()) return;
            foundFiles = new ArrayList<>();
            for(ScanItem item : pendingFiles) {
                collectFiles(item);
            }
            // connect returns at once; work begins in onMediaScannerConnected.
            scanner.connect();
        }

        /**
         * Depth-first walk: plain files are kept, directories are expanded, and a path whose
         * listFiles returns null or nothing is dropped.
         */
        private void collectFiles(ScanItem fileItem) {
            File file = new File(fileItem.path);
            if(file.isFile()) {
                foundFiles.add(fileItem);
                return;
            }
            File[] files = file.listFiles();
            if(files == null || files.length <= 0) return;
            for(File f : files) {
                collectFiles(new ScanItem(f.getAbsolutePath(), fileItem.mimeType));
            }
        }

        /**
         * On an empty list the connection closes; a task from the current folder run then bumps
         * finishedFolders, and the last one schedules finishCheck a second later.
         */
        private void scanNext() {
            if(foundFiles == null || foundFiles.isEmpty()) {
                scanner.disconnect();
                if(startStamp == scanStartTime && scanStartTime > 0) finishedFolders += 1;
                if(finishedFolders == folderCount && finishedFolders > 0) {
                    // 所有的文件均已录入
                    // 1s 后检测是否已添加，如果没有添加则 startMediaStoreScan
                    mainHandler.postDelayed(finishCheck, 1000);
                }
                return;
            }
            // Takes from the end of the list, so files are scanned in reverse collection order.
            ScanItem item = foundFiles.remove(foundFiles.size() - 1);
            // Only paths containing .mp3 or .m4a go to the scanner; others advance straight to the
            // next file.
            if(!item.path.contains(".mp3") && !item.path.contains(".m4a")) {
                postNext();
                return;
            }
            // Already-registered files are skipped; otherwise currentPath records the file and the
            // loop pauses until onScanCompleted.
            if(!isInMediaStore(item.path)) {
                currentPath = item.path;
                scanner.scanFile(item.path, null);
            } else {
                postNext();
            }
        }

        /**
         * Each step runs as a new task on the disk IO executor, so the MediaStore lookup in
         * scanNext runs there rather than on the thread that called this.
         */
        private void postNext() {
            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                @Override
                public void run() {
                    scanNext();
                }
            });
        }

        @Override
        public void onMediaScannerConnected() {
            postNext();
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if(uri == null) {
                new StringBuilder().append("onScanCompleted: 失败 path:").append(path);
            } else {
                new StringBuilder().append("onScanCompleted: 成功 path:").append(path).append(" uri: ").append(uri);
            }
            // The loop continues whether or not the scan produced a uri.
            postNext();
        }
    }

    /**
     * Wraps a folder in a one-item task tagged with the run's stamp so its completion counts
     * toward finishedFolders.
     */
    private void scanSingle(long startStamp, ScanItem file) {
        List<ScanItem> files = new ArrayList<>(1);
        files.add(file);
        ScanTask task = new ScanTask(startStamp, files);
        task.startScan();
    }

    /**
     * Called once per cursor row, with null for skipped rows. Example: totalCount 8 and
     * scannedCount 3 give 0.375, so progress 37; it is reported only if above lastProgress.
     */
    private void onTrackScanned(LocalTrack track) {
        if(cancelled) return;
        scannedCount += 1;
        // Only reached from the non-empty cursor branch, where totalCount was set first, so it is
        // not zero here.
        float f = (float) scannedCount / totalCount;
        int progress = (int) (f * 100);
        if(track != null) {
            String dir = new File(track.path).getParent();
            if(!tracksByFolder.containsKey(dir)) {
                List<LocalTrack> list = new ArrayList<>();
                list.add(track);
                tracksByFolder.put(dir, list);
            } else {
                tracksByFolder.get(dir).add(track);
            }
        }
        if(progress <= lastProgress) return;
        lastProgress = progress;
        if(progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    /**
     * Scans each storage root recursively on a new thread; these tasks carry no stamp, so they
     * never trigger finishCheck or the query.
     */
    public void startBackgroundScan() {
        try {
            new Thread(this::scanStorageRoots).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startMediaStoreScan() {
        AppExecutors.getInstance().getDiskIO().execute(this::queryMediaStore);
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static LocalMusicScanner getInstance() {
        if(instance == null) {
            synchronized (LocalMusicScanner.class) {
                if(instance == null) {
                    instance = new LocalMusicScanner();
                }
            }
        }
        return instance;
    }

    private FileNameEncoder getFileNamer() {
        if(fileNamer == null) {
            fileNamer = new FileNameEncoder();
        }
        return fileNamer;
    }

    /**
     * Counts rows in the external Files table whose data column equals the path and whose size is
     * not null; a null cursor counts as not present.
     */
    private boolean isInMediaStore(String path) {
        ContentResolver resolver = App.getAppContext().getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[] {
                MediaStore.Files.FileColumns._ID
        };
        String where = MediaStore.Files.FileColumns.DATA + " = ? and "
                + MediaStore.Audio.Media.SIZE + " not null " + " ";
        String[] args = new String[] { path };
        Cursor cur = resolver.query(uri, projection, where, args, null);
        int count = cur == null ? 0 : cur.getCount();
        if(cur != null) cur.close();
        return count > 0;
    }

    private void queryMediaStore() {
        // From here on scanFolders skips file scanning and calls this query directly.
        useFolderScan = false;
        LocalTrackDao localTrackDao = MusicRepository.getInstance().getLocalMusicDao();
        TrackDao trackDao = MusicRepository.getInstance().getTrackDao();
        String path;
        int uid;
        int duration;
        int size;
        String displayName;
        LocalTrack track;
        String name;
        String album;
        String artist;
        String bitrate;
        int playIndex;
        byte[] cover;

        lastProgress = 0;
        long startTime = System.currentTimeMillis();
        // Album name to saved cover path for this run, or "" when the album has no embedded
        // picture, so each album's picture is decoded at most once.
        HashMap<String, String> albumCovers = new HashMap<>();
        tracksByFolder.clear();

        scannedCount = 0;
        String unknown = App.getAppContext().getResources().getString(R.string.nai_engq);
        // New row ids start one above the highest stored id.
        int gid = localTrackDao.getMaxId() + 1;

        StringBuilder where = new StringBuilder();
        // Up to API level Q rows are filtered on is_music, later ones on media_type 2, the audio
        // type.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
            where.append(" is_music > -1");
        else
            where.append(" media_type = 2 ");
        where.append(" and bucket_display_name != 'audio-cache'");
        // 512000 bytes is 500 KiB; smaller files are left out of the query.
        if (getScanSettings().isScanFilter1000k()) {
            // 音频文件的大小，cursor的字串名字为_size
            where.append(" and _size > 512000");
        }

        // Column order must match the reads below: data at 0, size at 1, display name at 2.
        String[] projection = new String[] {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DISPLAY_NAME,
        };
        Cursor cursor = App.getAppContext().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), projection,
                where.toString(), null,
                null);
        // With no rows the listener gets 100 at once and no tracks are produced.
        if (cursor == null || cursor.getCount() == 0) {
            LogUtils.i("分支1"+progressListener);
            if (progressListener != null) {
                progressListener.onProgress(100);
            }
        } else {
            LogUtils.i("分支2");
            totalCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    path = cursor.getString(0);
                    size = cursor.getInt(1);
                    displayName = cursor.getString(2);
                    track = new LocalTrack();
                    track.path = path;
                    track.size = size;

                    // Rows with no size or no file on disk are counted but produce no track.
                    if (size < 1 || !FileUtils.fileExists(path)) {
                        onTrackScanned(null);
                        continue;
                    }
                    // A path already stored keeps its row; the stored track is reported again and
                    // its matchId is written back only if that track still exists in trackDao.
                    uid = localTrackDao.getIdByPath(path);
                    if (uid > 0) {
                        LocalTrack localTrack = localTrackDao.getById(uid);
                        if (localTrack.matchId > 0 && trackDao.getTrackById(localTrack.matchId) != null) {
                            localTrackDao.updateTrackId(localTrack.matchId, uid);
                        }
                        onTrackScanned(localTrack);
                        continue;
                    }

                    // Files the retriever cannot open are counted and skipped.
                    try {
                        // check metadata
                        getRetriever().setDataSource(path);
                    } catch (Exception e) {
                        onTrackScanned(null);
                        continue;
                    }

                    // Files with no duration, or under 60000 ms, are skipped: 59000 is dropped,
                    // 60000 is kept.
                    if(getScanSettings().isScanFilter60s()) {
                        String durationText = getRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if(TextUtils.isEmpty(durationText)) {
                            onTrackScanned(null);
                            continue;
                        }
                        duration = Integer.valueOf(durationText);
                        if(duration < 60 * 1000) {
                            onTrackScanned(null);
                            continue;
                        }
                    }
                    name = getRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    album = getRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                    artist = getRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                    bitrate = getRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);

                    // gid only advances at the end of an accepted row, so skipped rows use no id.
                    // Example: max stored id 10 gives gid 11; the first new track gets row 11 and
                    // gid becomes 12.
                    playIndex = gid + 1;
                    track.rowId = gid;
                    // Falls back to the MediaStore display name when the file has no title tag.
                    track.title = TextUtils.isEmpty(name) ? displayName : name;
                    // The negated id puts newer tracks first in ascending id order. Example:
                    // row id 42 gives id -42.
                    track.id = -track.rowId;
                    // bitrate stays at its default when the tag is missing or not numeric.
                    if(StringChecks.isNumeric(bitrate)) {
                        track.bitrate = Integer.valueOf(bitrate);
                    }
                    // A missing album or artist becomes the localized string loaded into unknown.
                    track.album = album == null || album.isEmpty() ? unknown : album;
                    track.artist = artist == null || artist.isEmpty() ? unknown : artist;
                    // Covers are only looked up for tracks with an album, and the first track of
                    // an album decides the cover for all its later tracks.
                    if (!TextUtils.isEmpty(album)) {
                        if (albumCovers.containsKey(album)) {
                            track.coverPath = albumCovers.get(album);
                        }
                        else {
                            String cpath = "";
                            cover = getRetriever().getEmbeddedPicture();
                            if (cover != null) {
                                // 封面文件按专辑命名，与 albumCovers 的键一致
                                cpath = saveCover(BitmapFactory.decodeByteArray(cover, 0, cover.length), album);
                                track.coverPath = cpath;
                            }
                            // Storing "" when there is no picture stops later tracks of this album
                            // from retrying; they get coverPath "".
                            albumCovers.put(album, cpath);
                        }
                    }
                    onTrackScanned(track);
                    gid = playIndex;
                } while (cursor.moveToNext() && !cancelled);
            }
        }
        if(cursor != null) cursor.close();
    }

    /**
     * Only used by startBackgroundScan.
     */
    private void scanStorageRoots() {
        for(String path : StoragePaths.getStorageVolumes()) {
            scanFile(new ScanItem(path, "mp3"));
        }
    }

    /**
     * Resets the folder counters, then scans a /CAG folder on emulated storage roots and an
     * app-data Music folder on the others; each existing folder counts once. If none exists the
     * MediaStore query runs directly.
     */
    private void scanFolders() {
        folderCount = 0;
        finishedFolders = 0;
        if(!useFolderScan) {
            startMediaStoreScan();
            return;
        }
        File folder;
        ArrayList<String> paths = new ArrayList<>();
        // A fresh stamp keeps tasks from earlier runs from being counted in this one.
        scanStartTime =  SystemClock.elapsedRealtime();
        for(String storageRoot : StoragePaths.getStorageVolumes()) {
            if(TextUtils.isEmpty(storageRoot)) continue;
            if(storageRoot.contains("emulated")) {
                // /storage/emulated/0
                folder = new File(storageRoot + "/CAG");
                if (folder.exists()) {
                    folderCount += 1;
                    paths.add(folder.getAbsolutePath());
                }
                continue;
            }

            folder = new File(storageRoot + "/Android/data/org.elvanor.thechurchofalmightygod/files/Music");
            if (folder.exists()) {
                folderCount += 1;
                paths.add(folder.getAbsolutePath());
            }
        }
        if(paths.size() < 1) {
            startMediaStoreScan();
        } else for(String path : paths) {
            scanSingle(scanStartTime, new ScanItem(path, "mp3"));
        }
    }

    /**
     * A task without a stamp, so its completion never counts toward the folder run.
     */
    public void scanFile(ScanItem file) {
        List<ScanItem> files = new ArrayList<>(1);
        files.add(file);
        ScanTask task = new ScanTask(files);
        task.startScan();
    }

    public void clearProgressListener() {
        progressListener = null;
    }

    /**
     * The file name comes from the encoded album name, so albums with the same name share one
     * cover file.
     */
    public String saveCover(Bitmap bitmap, String encName) {
        return saveBitmap(bitmap, encName, true);
    }

    /**
     * Writes into the cache directory's image folder as JPEG at quality 100 and returns the
     * absolute path, or "" if no file exists afterwards; write errors are only printed.
     */
    public String saveBitmap(Bitmap bitmap, String encName, boolean encode) {
        String dir = FileUtils.getCacheDirPath(App.getAppContext(), null) + File.separator + "image";
        File folder = new File(dir);
        if(!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, encode ? getFileNamer().generate(encName) : encName);
        // An existing file is returned as is, so a cover saved in an earlier run is reused without
        // decoding again.
        if(file.exists()) {
            return file.getAbsolutePath();
        }
        try{
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Entry point for the folder-then-MediaStore scan, run on the disk IO executor.
     */
    public void startFolderScan() {
        AppExecutors.getInstance().getDiskIO().execute(this::scanFolders);
    }

    public MusicDataConfig getScanSettings() {
        return MusicDataConfig.getInstance();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener{
        void onProgress(int percent);
    }

    /**
     * Returns a new map holding the same lists and empties the shared one, so each track group is
     * handed out once.
     */
    public HashMap<String, List<LocalTrack>> drainTracksByFolder() {
        HashMap<String, List<LocalTrack>> temp = new HashMap<>(tracksByFolder);
        tracksByFolder.clear();
        return temp;
    }

    public MediaMetadataRetriever getRetriever() {
        if(retriever == null) {
            retriever = new MediaMetadataRetriever();
        }
        return retriever;
    }
}
