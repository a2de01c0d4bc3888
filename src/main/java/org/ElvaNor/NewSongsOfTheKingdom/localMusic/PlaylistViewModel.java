/*
 * Exposes all saved playlists as LiveData and keeps the local playlist-cover table in step with
 * the server. Construction reads the Room database on the calling thread and inserts one cover
 * record if coverDao.getDefault() reports 0. refreshCovers requests the cover list for the stored
 * version. It then saves the returned version and image path, queues cover inserts and deletes on
 * the disk executor, and tells the registered BoolCallback when no cover image path had been
 * stored before the reply.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.callbacks.BoolCallback;

import app.dao.MusicRepository;
import app.dao.PlaylistDao;
import app.dao.SongPlaylistCoverDao;

import java.util.List;

import api.ApiClient;
import api.ModelCallback;

import org.ElvaNor.NewSongsOfTheKingdom.api.model.CoverModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.CoverListConfig;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;

public class PlaylistViewModel extends AndroidViewModel {

    private PlaylistDao playlistDao;
    private SongPlaylistCoverDao coverDao;
    private LiveData<List<SongPlaylist>> playlists;
    /**
     * Single listener slot; setCallback replaces any earlier one.
     */
    private BoolCallback callback;
    private CoverListConfig coverConfig;

    public PlaylistViewModel(Application application) {
        super(application);
        MusicRoomDatabase db = MusicRoomDatabase.getInstance(application);
        this.playlistDao = db.playlistDao();
        this.playlists = playlistDao.observeAll();
        this.coverDao = db.coverDao();
        int size = coverDao.getDefault();
        if (size == 0) {
            coverDao.insert(new SongPlaylistCover(Integer.MAX_VALUE, "", 1, 1));
        }
        coverConfig = CoverListConfig.getInstance();
    }

    private void deleteCoversAsync(List<String> names) {
        AppExecutors.getInstance().getDiskIO().execute(() -> deleteCoverRecords(names));
    }

    private void deleteCoverRecords(List<String> names) {
        coverDao.deleteByNames(names);
    }

    private void insertCoverRecords(List<SongPlaylistCover> list) {
        coverDao.insertAll(list);
    }

    private void insertCoversAsync(List<SongPlaylistCover> list) {
        AppExecutors.getInstance().getDiskIO().execute(() -> insertCoverRecords(list));
    }

    public void refreshCovers() {
        ApiClient.getInstance().getSongPlaylistCover(coverConfig.getCoverListVersion(), new ModelCallback<CoverModel>() {
            @Override
            public void onError(int errorcode, String msg) {
                if (msg != null)
                    msg = "failed" + msg;
            }

            @Override
            public void onSuccess(CoverModel model) {
                if (model == null) return;
                LocalSongPageFragment.lastRefreshTime = System.currentTimeMillis();
                // Read before the image path is saved, so the callback fires on the first
                // successful reply after an empty path, even if this reply also lacks one; once a
                // path is stored, later replies do not fire it.
                boolean empty = TextUtils.isEmpty(coverConfig.getCoverImagePath());
                int version = model.getVersion();
                // The version is stored before the lists are applied, so the next request sends
                // it.
                coverConfig.setCoverListVersion(version);
                if (!TextUtils.isEmpty(model.getImagePath())) {
                    coverConfig.setCoverImagePath(model.getImagePath());
                }
                List<SongPlaylistCover> list = model.getCoverList();
                if (list != null && list.size() > 0) {
                    insertCoversAsync(list);
                }
                List<String> deleted = model.getDelete();
                if (deleted != null && deleted.size() > 0) {
                    deleteCoversAsync(deleted);
                    // Deleted names are also removed from the repository right away, while the
                    // table delete waits for the disk executor.
                    MusicRepository.getInstance().removeDeleted(deleted);
                }

                if (empty && callback != null) {
                    callback.onFlag(true);
                }
            }
        });
    }

    public LiveData<List<SongPlaylist>> getPlaylists() {
        return playlists;
    }

    public void removeCallback(BoolCallback callback) {
        // Clears only when the same instance is passed, so an old owner cannot unregister a newer
        // callback.
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public void setCallback(BoolCallback callback) {
        this.callback = callback;
    }
}
