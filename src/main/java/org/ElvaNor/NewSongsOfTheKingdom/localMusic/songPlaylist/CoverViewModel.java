/*
 * Keeps the playlist cover list in the local database in step with the server and exposes it as
 * LiveData. The constructor makes sure a default cover row exists. fetchCovers then sends the
 * stored list version, records the reply's version and image path in CoverListConfig, and queues
 * inserts and deletions on the disk IO executor. replaceCoversAsync moves the selection to a named
 * cover, or back to the default one when the name is empty.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.api.model.CoverModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;

import api.ApiClient;
import api.ModelCallback;
import app.dao.MusicRepository;
import app.dao.SongPlaylistCoverDao;

public class CoverViewModel extends AndroidViewModel {
    private SongPlaylistCoverDao coverDao;
    private LiveData<List<SongPlaylistCover>> covers;
    private CoverListConfig coverConfig;

    public CoverViewModel(Application application) {
        super(application);
        coverDao = MusicRoomDatabase.getDatabase(application).songPlaylistCoverDao();
        // When getDefault returns 0, a row with an empty name and Integer.MAX_VALUE as its first
        // value is added, so the table holds a default row before the cover list is observed.
        if (coverDao.getDefault() == 0) {
            coverDao.insert(new SongPlaylistCover(Integer.MAX_VALUE, "", 1, 1));
        }
        covers = coverDao.observeAll();
        coverConfig = CoverListConfig.getInstance();
    }

    private void deleteCoversAsync(List<String> list) {
        AppExecutors.getInstance().getDiskIO().execute(() -> CoverViewModel.this.deleteCovers(list));
    }

    private void deleteCovers(List<String> list) {
        coverDao.deleteByNames(list);
    }

    private void saveCovers(List<SongPlaylistCover> list) {
        coverDao.insertAll(list);
    }

    /**
     * This runs on the disk IO executor. clearSelection always runs first. An empty name then leads to
     * selectDefault, any other name to selectByName.
     */
    private void replaceCovers(String str) {
        coverDao.clearSelection();
        if (TextUtils.isEmpty(str)) {
            coverDao.selectDefault();
        } else {
            coverDao.selectByName(str);
        }
    }

    private void saveCoversAsync(List<SongPlaylistCover> list) {
        AppExecutors.getInstance().getDiskIO().execute(() -> CoverViewModel.this.saveCovers(list));
    }

    public void fetchCovers() {
        // The version from the last successful reply is sent; before any reply has been stored it
        // is 0.
        ApiClient.getInstance().getSongPlaylistCover(coverConfig.getCoverListVersion(), new ModelCallback<CoverModel>() {
            @Override
            public void onError(int i, String str) {
                if (str != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("failed");
                    sb.append(str);
                }
            }

            @Override
            public void onSuccess(CoverModel coverModel) {
                if (coverModel != null) {
                    LocalSongPageFragment.lastRefreshTime = System.currentTimeMillis();
                    // The version is stored even when the reply has no covers or deletions, so the
                    // next fetch sends the newer number.
                    coverConfig.setCoverListVersion(coverModel.getVersion());
                    // An empty image path leaves the previously stored path in place.
                    if (!TextUtils.isEmpty(coverModel.getImagePath())) {
                        coverConfig.setCoverImagePath(coverModel.getImagePath());
                    }
                    List<SongPlaylistCover> coverList = coverModel.getCoverList();
                    if (coverList != null && coverList.size() > 0) {
                        saveCoversAsync(coverList);
                    }
                    List<String> delete = coverModel.getDelete();
                    if (delete != null && delete.size() > 0) {
                        // The database deletion is only queued here, so clearDeletedCovers can run
                        // before the rows are actually gone.
                        deleteCoversAsync(delete);
                        MusicRepository.getInstance().clearDeletedCovers(delete);
                    }
                }
            }
        });
    }

    public LiveData<List<SongPlaylistCover>> getCovers() {
        return covers;
    }

    /**
     * Runs replaceCovers on the disk IO executor, so the selection change happens after this
     * method returns.
     */
    public void replaceCoversAsync(String str) {
        AppExecutors.getInstance().getDiskIO().execute(() -> CoverViewModel.this.replaceCovers(str));
    }
}
