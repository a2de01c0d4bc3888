package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover;

/**
 * Covers are readable only as LiveData; deletes work by one name, by several, or on all rows.
 */
public interface SongPlaylistCoverDao {
    void insert(SongPlaylistCover cover);

    void insertAll(List<SongPlaylistCover> covers);

    LiveData<List<SongPlaylistCover>> observeAll();

    void deleteByName(String id);

    void deleteByNames(List<String> names);

    void deleteAll();

    void clearCovers();

    int getDefault();
}
