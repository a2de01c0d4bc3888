/*
 * Base view model that feeds a list of tracks to one lifecycle owner, by default the collection
 * tracks from collectionSyncDao. Subclasses swap the source by overriding initDao, which the
 * constructor calls, and loadTracks, which observeTracks calls each time.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;

import app.dao.CollectionSyncDao;

public class SongPlaylistTracksViewModel extends AndroidViewModel {
    private CollectionSyncDao trackDao;
    protected LiveData<List<Track>> tracks;

    public SongPlaylistTracksViewModel(Application application) {
        super(application);
        initDao(application);
    }

    protected LiveData<List<Track>> loadTracks() {
        return trackDao.observeCollectionTracks();
    }

    protected void initDao(Application application) {
        trackDao = MusicRoomDatabase.getDatabase(application).collectionSyncDao();
    }

    public void observeTracks(LifecycleOwner lifecycleOwner, Observer<List<Track>> observer) {
        // Old observers are removed before a fresh LiveData replaces tracks, so calling this twice
        // leaves only the latest observer.
        if (tracks != null) {
            tracks.removeObservers(lifecycleOwner);
        }
        tracks = loadTracks();
        tracks.observe(lifecycleOwner, observer);
    }
}
