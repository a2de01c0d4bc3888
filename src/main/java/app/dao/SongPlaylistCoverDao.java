package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover;

/**
 * Covers are readable only as LiveData; deletes work by several names; the selection is cleared,
 * set by name or set to the default.
 */
public interface SongPlaylistCoverDao {
    void insert(SongPlaylistCover cover);

    void insertAll(List<SongPlaylistCover> covers);

    LiveData<List<SongPlaylistCover>> observeAll();

    void selectByName(String id);

    void deleteByNames(List<String> names);

    void clearSelection();

    void selectDefault();

    int getDefault();
}
