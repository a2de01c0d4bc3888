package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.NeedDeletePlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.UploadPlaylistTrack;

/**
 * Room DAO of song_playlist_track, the tracks of each playlist. status: 0 synced or local only,
 * 1 waiting for upload, 3 removed and waiting for the server to hear of it.
 */
public interface PlaylistTrackDao {
    void insertAll(List<SongPlaylistTrack> tracks);

    LiveData<List<Track>> getLiveTracks(String playlistId);

    List<SongPlaylistTrack> getByPlaylistIds(List<String> playlistIds);

    List<NeedDeletePlaylistTrack> getNeedDelete();

    List<UploadPlaylistTrack> getNeedUpload();

    int countPending();

    void deleteTracks(String playlistId, List<Integer> trackIds);

    void markSynced(String playlistId, List<Integer> trackIds);

    void removeSynced(String playlistId, List<Integer> trackIds);

    void deleteByTrackId(int trackId);

    void deleteByPlaylistId(String playlistId);

    void markDeletedByPlaylistId(String playlistId);

    void deleteByIds(List<String> ids);

    void resetSyncMarks();

    void removeDeleted();

    void clear();

    void refresh(int trackId);
}
