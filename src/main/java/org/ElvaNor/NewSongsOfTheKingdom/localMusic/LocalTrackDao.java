/*
 * Declares the storage operations for local tracks: lookups by path, music id or match id, bulk
 * inserts and deletes by path, rewriting path prefixes, and marking tracks matched or unmatched.
 * getCount is the one observable query; every other method hands its result straight back to the
 * caller.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.MatchEntity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongBitrate;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCategory;

/**
 * Access to local tracks by id, path or matchId. Categories are the albums and artists of the
 * files.
 */
public interface LocalTrackDao {

    void deleteByPath(String path);

    LiveData<Integer> getCount();

    void deleteByPaths(List<String> paths);

    /**
     * Every stored column is a separate argument, so callers must pass all of them in this order,
     * including the isMatched and isDeleted flags as ints.
     */
    int updateTrack(int musicId, String title, int matchId, String album, String artist, long fileSize, int bitrate, String albumImageUri, String path, int isMatched, int isDeleted);

    void unmatchTrack(int matchId, int trackId);

    void deleteByMatchId(int matchId);

    LocalTrack getById(int id);

    void insertAll(List<LocalTrack> tracks);

    void updatePath(String oldPrefix, String newPrefix);

    void syncTrackIds(List<Integer> ids);

    void clearMatchId(int matchId);

    LocalTrack getTrackByMusicId(int musicId);

    LocalTrack getTrackByPath(String path);

    void markDeletedByPath(String path);

    int getMaxId();

    List<Integer> getUnmatchedIds();

    String getAlbumImageByPath(String path);

    SongBitrate getBitrateByMatchId(int matchId);

    List<LocalTrack> getTracksByMatchId(int matchId);

    List<Integer> getMusicIdsByMatchId(int matchId);

    void updateMatchByTitleAndSize(int matchId, String title, int size, int sizeFb);

    int getMatchIdByMusicId(int musicId);

    List<SongCategory> getAlbums();

    void updateTrackId(int musicId, int id);

    void markTracksMatched(List<Integer> ids);

    String getAlbumImageByMusicId(int musicId);

    List<SongCategory> getArtists();

    int getIdByPath(String path);

    long insertTrack(LocalTrack track);

    List<MatchEntity> getUnmatchedEntities();
}
