/*
 * Declares storage for recently played tracks: inserting a row, observing the track list and the
 * row count as LiveData, and reading or deleting rows by integer id.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.RecentPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

public interface RecentTrackRepository {
    void insert(RecentPlaylistTrack recentPlaylistTrack);

    LiveData<List<Track>> observeRecentTracks();

    LiveData<Integer> getCount();

    List<Integer> getIds();

    void deleteByIds(List<Integer> list);
}
