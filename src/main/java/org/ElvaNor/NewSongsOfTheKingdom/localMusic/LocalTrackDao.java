package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.MatchEntity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongBitrate;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCategory;

/**
 * Access to local tracks by id, path or matchId. Categories are plain ints.
 */
public interface LocalTrackDao {

    void updateCategory(int id, int category);

    void markDeleted(int id);

    LocalTrack getById(int id);

    void insertAll(List<LocalTrack> tracks);

    void updatePath(String oldPath, String newPath);

    void deleteByIds(List<Integer> ids);

    void deleteById(int id);

    LocalTrack getByMatchId(int matchId);

    LocalTrack getByPath(String path);

    void deleteByPath(String path);

    LiveData<Integer> getCount();

    void deleteUnmatchByPath(String path);

    int countAll();

    List<Integer> getAllIds();

    String findTitleByPath(String path);

    SongBitrate getBitrateById(int id);

    List<LocalTrack> getTracksByCategory(int category);

    List<Integer> getIdsByCategory(int category);

    /**
     * Parameters are positional: path, bitrate, duration.
     */
    void updateTrackInfo(int id, String path, int bitrate, int duration);

    int countByCategory(int category);

    List<SongCategory> getAllCategories();

    void updateMatchId(int id, int matchId);

    void keepTracks(List<Integer> ids);

    String getPath(int id);

    void deleteByPaths(List<String> paths);

    List<SongCategory> getCategories();

    int countByPath(String path);

    long insert(LocalTrack track);

    List<MatchEntity> getMatches();

    /**
     * All arguments are positional, and several share int or String types, so swapped values still
     * compile. Keep the order exactly.
     */
    int updateTrack(int id, String path, int bitrate, String title, String name, long lastModified, int category, String hymnId, String lan, int matchId, int number);
}
