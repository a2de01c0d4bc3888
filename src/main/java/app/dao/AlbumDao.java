/*
 * Declares album storage operations: inserting one or many albums, deleting by entity or name,
 * writing details and counts, and looking albums up by name, path, title, artist or keyword,
 * either once or as LiveData for callers to observe.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;

public interface AlbumDao {
    long insert(Album album);

    void insertAll(List<Album> albums);

    void delete(Album album);

    void insertDetails(String name, String artist, String cover,String year, String genre,int trackCount, String path);

    /**
     * Takes the album name with its new track count and duration.
     */
    void updateCounts(String name, int trackCount, int duration);

    String findNameByPath(String cover,String path);

    Album findOneByName(String name);

    int countByName(String name);

    LiveData<Album> observeOneByName(String name);

    List<Album> findAll();

    LiveData<List<Album>> observeByTitle(String title);

    LiveData<List<Album>> observeByArtist(String art);

    LiveData<List<Album>> observeByKeyword(String key);

    List<Album> findByTitle(String title);

    List<Album> findAllByName(String title);

    void deleteByName(String title);

    List<Album> findByArtist(String art);
}
