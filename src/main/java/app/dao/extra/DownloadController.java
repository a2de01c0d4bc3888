/*
 * Coordinates downloaded tracks across the Room tables, files on disk, the player's queue and the
 * download queue. One instance is built when the class loads. It takes four DAOs from the music
 * database and at once queues a disk-I/O pass that fully removes tracks whose files are gone.
 * Public calls hand slow work to the shared disk or network executors. Deleting tracks runs
 * refreshTrack per track, a quality change rebuilds jobs and re-enqueues them, and toggling a job
 * on starts readLocalMetadata, which turns a finished file into local and track records. The
 * selectedIds set is shared by those threads and is only touched while holding this object's
 * monitor.
 */
package app.dao.extra;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.dao.MusicRepository;
import app.dao.PlaylistTrackDao;
import app.dao.TrackDao;

import app.dialog.ProgressDialogBuilder;

import event.MusicLoadedEvent;

import app.media.LyricLoader;
import app.media.TrackPathHelper;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongBitrate;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrack;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrackDao;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AudioCache;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocalMusicScanner;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils;

import musicplayer.client.MusicPlayerManager;

import downloadqueue.DownloadTaskManager;

public class DownloadController {
    private static final DownloadController instance = new DownloadController();
    private TrackDao trackRepository;
    /**
     * Ids of jobs toggled on. It stays null until the first toggleDownload, and every read or
     * write of it synchronizes on this.
     */
    private HashSet<Integer> selectedIds;
    private DownloadJobDao jobDao;
    private LocalTrackDao localTrackRepository;
    private PlaylistTrackDao fileRepository;

    private DownloadController() {
        this.jobDao = this.getMusicRoomDatabase().downloadJobDao();
        this.trackRepository = this.getMusicRoomDatabase().trackDao();
        this.localTrackRepository = this.getMusicRoomDatabase().localTrackDao();
        this.fileRepository = this.getMusicRoomDatabase().playlistTrackDao();
        // Runs last so that every DAO field is set before the background pass can reach
        // refreshTrack.
        this.scheduleMissingFileCheck();
    }

    /**
     * With removeDownload false, only the local row is flagged deleted. With true, the track row,
     * file, lyric file and both cached audio entries are removed, and any player copy of the track
     * or its match is pointed at the fallback path found for the match id, or at an empty path
     * when there is none.
     */
    private void refreshTrack(Track track, boolean removeDownload, boolean deleteLocalEntry) {
        if (track == null) {
            return;
        }
        if (removeDownload) {
            if (deleteLocalEntry) {
                this.localTrackRepository.deleteByPath(track.getPath());
            }
            this.trackRepository.deleteTrackById(track.getId());
            // Stays empty, with bitrate 0 below, unless the track has a positive match id and a
            // bitrate record exists for it.
            String path = "";
            if (track.getMatchId() > 0) {
                SongBitrate bitrate = this.localTrackRepository.getBitrateByMatchId(track.getMatchId());
                int bitrateValue = 0;
                if (bitrate != null) {
                    bitrateValue = bitrate.getBitrate();
                    path = bitrate.getPath();
                }
                // Keyed by the removed file's path, so rows that pointed at it now carry the
                // matched bitrate and path instead.
                this.trackRepository.updateTitleAndPath(bitrateValue, path, track.getPath());
            }
            FileUtils.deleteFile(track.getPath());
            LyricLoader.getInstance().deleteLrcFile(track.getPath());
            // Both quality variants are dropped because the cache key is the full server URL and
            // either one may have been cached.
            AudioCache.deleteCachedAudio(App.getServerUrl() + track.getHighDownloadUrl());
            AudioCache.deleteCachedAudio(App.getServerUrl() + track.getLowDownloadUrl());
            if (track.getMatchId() == 0) {
                MusicRepository.getInstance().onTrackRemoved(track.getId());
            }
            // Tracks with match id 0 get the extra onTrackRemoved call; every removed track still
            // reaches onTracksRemoved.
            MusicRepository.getInstance().onTracksRemoved(Collections.singletonList(track.getId()));
            final Track queuedTrack = MusicPlayerService.getInstance().getTrackById(track.getId());
            final Track queuedMatch = MusicPlayerService.getInstance().getTrackById(track.getMatchId());
            if (queuedTrack != null) {
                queuedTrack.setPath(path);
            }
            if (queuedMatch != null) {
                queuedMatch.setPath(path);
            }
            Track currentTrack = MusicPlayerManager.getCurrentTrack();
            // Matches either id because the playing entry may be this track or the one it was
            // matched to; MusicLoadedEvent(1) tells listeners that the current path changed.
            if (currentTrack != null && (track.getId() == currentTrack.getId() || track.getMatchId() == currentTrack.getId())) {
                currentTrack.setPath(path);
                EventBus.getDefault().post(new MusicLoadedEvent(1));
            }
        } else {
            this.localTrackRepository.markDeletedByPath(track.getPath());
        }
    }

    // Sums the sizes of the jobs saved on the external or the internal storage.
    private long getDownloadedSize(boolean external) {
        // A job counts when the root string appears anywhere in its savePath, so every stored job
        // must have a non-null savePath for contains to be called. Example: two matching jobs of
        // 3,000,000 and 4,500,000 bytes sum to 7,500,000.
        long total = 0L;
        final List<DownloadJob> jobs = this.jobDao.getAll();
        if (external) {
            final String externalPath = this.getStorageUtils().getStorageRoot();
            for (final DownloadJob downloadJob : jobs) {
                if (downloadJob.savePath.contains(externalPath)) {
                    total += downloadJob.size;
                }
            }
        } else {
            for (final DownloadJob downloadJob2 : jobs) {
                if (downloadJob2.savePath.contains(StorageUtils.externalStorageRoot)) {
                    total += downloadJob2.size;
                }
            }
        }
        return total;
    }

    public static DownloadController getInstance() {
        return instance;
    }

    private MusicRoomDatabase getMusicRoomDatabase() {
        return MusicRoomDatabase.getInstance(App.getAppContext());
    }

    private StorageUtils getStorageUtils() {
        return StorageUtils.getInstance();
    }

    // Keeps 10 MB free on top of the pending downloads.
    private boolean hasEnoughStorage(double required, boolean internal) {
        // Example: 5,000,000 bytes required with 20,000,000 bytes of saved jobs asks the storage
        // helper for 35,485,760 free bytes. With internal false, a null storage root returns false
        // without any space check.
        boolean result = false;
        if (internal) {
            return this.getStorageUtils().hasEnoughExternalSpace(10485760L + required + this.getDownloadedSize(false));
        }
        if (this.getStorageUtils().getStorageRoot() != null && this.getStorageUtils().hasEnoughSpace(10485760L + required + this.getDownloadedSize(true))) {
            result = true;
        }
        return result;
    }

    /**
     * Walks a snapshot of all tracks and fully removes each one whose file is missing, including
     * its local row, because deleteLocalEntry is true.
     */
    private void recoverMissingFiles() {
        for (Track track : this.trackRepository.getTracksSnapshot()) {
            if (FileUtils.fileExists(track.getPath())) {
                continue;
            }
            this.refreshTrack(track, true, true);
        }
    }

    /**
     * deleteLocalEntry is false because deleteTracks already removed the local rows by path before
     * scheduling this. An exception from any track ends the loop, so later tracks in the list are
     * not processed, and it is only printed.
     */
    private void updateTracks(List<Track> list, boolean removeDownload) {
        try {
            for (final Track track : list) {
                this.refreshTrack(track, removeDownload, false);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Quality 2 selects the high size and URL; any other value selects the low ones. Example:
     * quality 1 sets size to getSizeLow() and url to the server URL plus the low download path.
     * Each job is unselected and then enqueued with false, whereas startDownload passes true.
     */
    private void updateDownloadJobs(List<DownloadJob> list, int i) {
        for (final DownloadJob downloadJob : list) {
            final Track track = downloadJob.getTrack();
            downloadJob.size = ((i == 2) ? track.getSizeHigh() : track.getSizeLow());
            downloadJob.url = App.getServerUrl() + ((i == 2) ? track.getHighDownloadUrl() : track.getLowDownloadUrl());
            downloadJob.savePath = TrackPathHelper.getTrackFilePath(track);
            synchronized (this) {
                if (this.selectedIds != null) {
                    this.selectedIds.remove(downloadJob.id);
                }
            }
            DownloadTaskManager.getInstance().enqueue(downloadJob, false);
        }
    }

    /**
     * Runs on the network executor after a job is toggled on. It returns early when the saved file
     * is missing. Any exception from lookup, parsing or saving ends the method with nothing
     * reported, so the later steps, such as deleting the job row, are skipped.
     */
    private void readLocalMetadata(DownloadJob downloadJob) {
        try {
            final Track track = this.trackRepository.findTrack(downloadJob.id);
            // Captured before track.setPath changes it, so that saveLocalTrack can remove the
            // previous file.
            final String oldPath = track.getPath();
            final String savePath = downloadJob.savePath;
            final File file = new File(savePath);
            if (!file.exists()) {
                return;
            }
            final LocalMusicScanner scanner = LocalMusicScanner.getInstance();
            scanner.scanFile(new LocalMusicScanner.ScanItem(file.getAbsolutePath(), "mp3"));
            final MediaMetadataRetriever retriever = LocalMusicScanner.getInstance().getRetriever();
            retriever.setDataSource(savePath);
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            final String artist = retriever.extractMetadata(2);
            final String album = retriever.extractMetadata(1);
            final byte[] embeddedPicture = retriever.getEmbeddedPicture();
            String coverPath = "";
            // A cover is saved only when both album text and an embedded picture exist; otherwise
            // coverPath stays empty.
            if (!TextUtils.isEmpty(album) && embeddedPicture != null) {
                coverPath = scanner.saveCover(BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length), album);
            }
            // Runs at most once, because both exits break. It falls back to the "bitrate" key of
            // the first media track when the retriever gave none. release sits in finally so the
            // extractor is freed even if reading the format throws.
            while (bitrate == null) {
                final MediaExtractor mediaExtractor = new MediaExtractor();
                final MediaFormat trackFormat;
                try {
                    mediaExtractor.setDataSource(file.getPath());
                    trackFormat = mediaExtractor.getTrackFormat(0);
                } finally {
                    mediaExtractor.release();
                }
                if (!trackFormat.containsKey("bitrate")) {
                    break;
                }
                bitrate = String.valueOf(trackFormat.getInteger("bitrate"));
                break;
            }
            String cappedBitrate = bitrate;
            // Low-quality downloads report at most 100000.
            if ((App.getServerUrl() + track.getLowDownloadUrl()).equals(downloadJob.url)) {
                if (bitrate != null) {
                    if (Integer.valueOf(bitrate) > 100000) {
                        cappedBitrate = "100000";
                    }
                }
            }
            final LocalTrack localTrack = new LocalTrack();
            localTrack.title = track.getTitle();
            // The online track id goes in matchId so that saveTrackRecord can copy that track's
            // catalog fields.
            localTrack.matchId = track.getId();
            localTrack.size = (int)file.length();
            int intValue;
            // When neither source gave a bitrate, the local track gets 100000.
            if (cappedBitrate != null) {
                intValue = Integer.valueOf(cappedBitrate);
            }
            else {
                intValue = 100000;
            }
            localTrack.bitrate = intValue;
            String string = artist;
            if (TextUtils.isEmpty(artist)) {
                string = App.getInstance().getResources().getString(2131820806);
            }
            localTrack.artist = string;
            localTrack.album = track.getSongType();
            localTrack.coverPath = coverPath;
            localTrack.path = savePath;
            localTrack.matched = 1;
            track.setBitrate(localTrack.bitrate);
            track.setPath(savePath);
            final Track queuedTrack = MusicPlayerService.getInstance().getTrackById(track.getId());
            if (queuedTrack != null) {
                queuedTrack.setBitrate(localTrack.bitrate);
                queuedTrack.setPath(localTrack.path);
                EventBus.getDefault().post(new MusicLoadedEvent(1));
            }
            // The local row is saved and the track record rebuilt before the job row is deleted,
            // so an exception while saving leaves the job row in place.
            this.saveLocalTrack(localTrack, oldPath);
            this.jobDao.deleteByDownloadId(downloadJob.downloadId);
            this.trackRepository.updateTrack(track);
            LyricLoader.getInstance().downloadLyricFile(track);
            LyricLoader.getInstance().loadLyric(track);
        }
        catch (Exception ex) {}
    }

    /**
     * Builds a fresh track row from the local track. When the online track named by matchId
     * exists, its name, ids, URLs, sizes and other catalog fields are copied onto that row.
     */
    private void saveTrackRecord(LocalTrack localTrack) {
        if (localTrack == null) {
            return;
        }
        final Track onlineTrack = this.trackRepository.findTrack(localTrack.matchId);
        final Track track = new Track();
        track.setId(localTrack.id);
        track.setMatchId(localTrack.matchId);
        track.setTitle(localTrack.title);
        track.setSongType(localTrack.album);
        track.setBitrate(localTrack.bitrate);
        track.setPath(localTrack.path);
        if (onlineTrack != null) {
            track.setName(onlineTrack.getName());
            track.setMatchId(onlineTrack.getId());
            track.setHymnId(onlineTrack.getHymnId());
            track.setType(onlineTrack.getType());
            track.setHighDownloadUrl(onlineTrack.getHighDownloadUrl());
            track.setLowDownloadUrl(onlineTrack.getLowDownloadUrl());
            track.setSizeHigh(onlineTrack.getSizeHigh());
            track.setSizeLow(onlineTrack.getSizeLow());
            track.setVideoId(onlineTrack.getVideoId());
            track.setAccompanyId(onlineTrack.getAccompanyId());
            track.setShare(onlineTrack.getShare());
            track.setLan(onlineTrack.getLan());
        }
        this.trackRepository.insertTrack(track);
    }

    /**
     * If a local row already has this path, it is updated in place and reread by id. The previous
     * file is deleted when it differs from the new path, is non-null and does not contain
     * "NewSongs", and playlists and the repository are told of the replacement.
     */
    private void saveLocalTrack(LocalTrack localTrack, final String oldPath) {
        LocalTrack savedTrack = localTrack;
        final LocalTrack existing = this.localTrackRepository.getTrackByPath(localTrack.path);
        if (existing != null) {
            final int id = existing.id;
            this.localTrackRepository.updateTrack(id, localTrack.title, localTrack.matchId, localTrack.album, localTrack.artist, localTrack.size, localTrack.bitrate, localTrack.coverPath, localTrack.path, 1, 0);
            savedTrack = this.localTrackRepository.getTrackByMusicId(id);
            if (!TextUtils.equals(localTrack.path, oldPath) && oldPath != null && !oldPath.contains("NewSongs")) {
                FileUtils.deleteFile(oldPath);
            }
            this.fileRepository.refresh(id);
            MusicRepository.getInstance().onLocalTrackReplaced(id);
        }
        else {
            // New local tracks get the negated row id as their track id.
            localTrack.rowId = (int)this.localTrackRepository.insertTrack(localTrack);
            localTrack.id = -localTrack.rowId;
            this.localTrackRepository.updateTrackId(localTrack.id, localTrack.rowId);
        }
        this.saveTrackRecord(savedTrack);
    }

    /**
     * Returns 1 while a job row with this id exists, else 2 if the job carries a save path, else
     * 0; a job with both a row and a path counts as 1.
     */
    public int getDownloadState(final DownloadJob downloadJob) {
        if (this.jobDao.findById(downloadJob.id) != null) {
            return 1;
        }
        if (!TextUtils.isEmpty(downloadJob.savePath)) {
            return 2;
        }
        return 0;
    }

    public boolean hasDownloadJob(final int id) {
        return this.jobDao.findById(id) != null;
    }

    /**
     * Each call queues another full missing-file pass on the disk executor.
     */
    public void scheduleMissingFileCheck() {
        AppExecutors.getInstance().getDiskIO().execute(() -> this.recoverMissingFiles());
    }

    public void deleteTracks(final List<Track> list, final boolean b) {
        // A null or empty list does nothing. When b is true, the local rows are deleted by path on
        // the caller's thread before the background pass starts.
        if (list == null || list.size() < 1) {
            return;
        }
        if (b) {
            final ArrayList<String> list2 = new ArrayList<String>();
            final Iterator<Track> iterator = list.iterator();
            while (iterator.hasNext()) {
                list2.add(iterator.next().getPath());
            }
            this.localTrackRepository.deleteByPaths(list2);
        }
        AppExecutors.getInstance().getNetworkIO().execute(() -> this.updateTracks(list, b));
    }

    public void changeQuality(final List<DownloadJob> list, final int quality) {
        // The copy keeps the background loop apart from later changes to the caller's list.
        final List<DownloadJob> list2 = new ArrayList<DownloadJob>(list);
        AppExecutors.getInstance().getDiskIO().execute(() -> this.updateDownloadJobs(list2, quality));
    }

    public void startDownload(final DownloadJob downloadJob, final Activity activity) {
        // A true result means space is short and the dialog has been shown, so the job is not
        // enqueued.
        if (this.ensureStorageAvailable(downloadJob.size, activity)) {
            return;
        }
        synchronized (this) {
            if (this.selectedIds != null) {
                this.selectedIds.remove(downloadJob.id);
            }
        }
        DownloadTaskManager.getInstance().enqueue(downloadJob, true);
    }

    /**
     * Returns true only when storage is insufficient, and in that case it also shows a dialog
     * built on the given activity.
     */
    public boolean ensureStorageAvailable(final long requiredBytes, final Activity activity) {
        if (!this.hasEnoughStorage(requiredBytes, TrackPathHelper.isExternalStorage())) {
            new ProgressDialogBuilder(activity).setMessage(2131820772).setPositiveButton(2131820586, null).setNegativeButton(2131820573, null).show();
            return true;
        }
        return false;
    }

    /**
     * Flips the job id's membership. Adding it also starts readLocalMetadata on the network
     * executor; removing it does not stop a read already running.
     */
    public synchronized void toggleDownload(final DownloadJob downloadJob) {
        if (this.selectedIds == null) {
            this.selectedIds = new HashSet<Integer>();
        }
        if (this.selectedIds.contains(downloadJob.id)) {
            this.selectedIds.remove(downloadJob.id);
        }
        else {
            this.selectedIds.add(downloadJob.id);
            AppExecutors.getInstance().getNetworkIO().execute(() -> this.readLocalMetadata(downloadJob));
        }
    }

    /**
     * Drops id i from the selection, and does nothing before the first toggle has created the set.
     */
    public synchronized void removeSelected(final int i) {
        if (this.selectedIds != null) {
            this.selectedIds.remove(Integer.valueOf(i));
        }
    }
}
