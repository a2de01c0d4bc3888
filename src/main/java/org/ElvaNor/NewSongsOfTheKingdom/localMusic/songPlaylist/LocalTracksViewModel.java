/*
 * Reuses the track-observing view model for recently played tracks by overriding its two hooks:
 * initDao picks the recent-track source from MusicRepository, and loadTracks observes its recent
 * tracks.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.RecentTrackRepository;

import app.dao.MusicRepository;

public class LocalTracksViewModel extends SongPlaylistTracksViewModel {
    /**
     * This field has no initializer, so the value initDao sets during the superclass constructor
     * is kept.
     */
    private RecentTrackRepository trackSource;

    public LocalTracksViewModel(Application application) {
        super(application);
    }

    @Override
    protected LiveData<List<Track>> loadTracks() {
        return trackSource.observeRecentTracks();
    }

    @Override
    protected void initDao(Application application) {
        trackSource = MusicRepository.getInstance().getRecentDao();
    }
}
