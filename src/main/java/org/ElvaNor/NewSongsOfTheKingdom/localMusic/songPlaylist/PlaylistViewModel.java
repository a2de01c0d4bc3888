/*
 * Gives a screen LiveData views of one playlist and of its tracks, both keyed by the same playlist
 * id string and read from MusicRoomDatabase's playlist and playlist-track DAOs.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;

import app.dao.PlaylistDao;
import app.dao.PlaylistTrackDao;

public class PlaylistViewModel extends AndroidViewModel {
    private PlaylistDao playlistDao;
    private PlaylistTrackDao trackDao;

    public PlaylistViewModel(Application application) {
        super(application);
        initDaos(application);
    }

    public LiveData<SongPlaylist> getPlaylist(String str) {
        return playlistDao.observeById(str);
    }

    public LiveData<List<Track>> getTracks(String str) {
        return trackDao.getLiveTracks(str);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers and must not rely on them.
     */
    protected void initDaos(Application application) {
        playlistDao = MusicRoomDatabase.getDatabase(application).playlistDao();
        trackDao = MusicRoomDatabase.getDatabase(application).playlistTrackDao();
    }
}
