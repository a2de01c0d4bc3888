/*
 * Declares the operations on accompaniment records (Acc): bulk and single inserts, deletes and
 * status updates by id, and lookups by language, album, title or id, several of them returned as
 * observable LiveData.
 */
package app.accompany;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;

public interface AccompanyDao {
    void insertAll(List<Acc> accList);

    void insert(Acc acc);

    LiveData<List<Acc>> getAll();

    void deleteByIds(List<String> ids);

    void updateStatusByIds(List<String> ids, int status);

    List<Acc> getByLanguage(String lan);

    LiveData<List<Acc>> getByLanguageAndAlbum(String album, String lan);

    LiveData<List<Acc>> searchByTitle(String searchKey);

    void updateStatus(String id, int status);

    Acc getById(String id);

    LiveData<List<Acc>> getRecentByLanguage(String lan);
}
