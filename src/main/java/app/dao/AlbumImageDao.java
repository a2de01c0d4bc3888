/*
 * Declares data access for album image records: insert, update, picture-name lookup by id, and
 * lookup or deletion by parent id and language.
 */
package app.dao;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.AlbumImage;

public interface AlbumImageDao {
    long insert(AlbumImage albumImage);

    void update(AlbumImage albumImage);

    String getPicNameById(String id);

    void deleteByParentIdAndLan(String parentId,String lan);

    List<AlbumImage> getByParentIdAndLan(String parentId, String lan);
}
