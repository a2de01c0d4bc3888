/*
 * Declares storage operations for MySong records: insert, observe all, update metadata, and delete
 * by one or many ids.
 */
package app.accompany;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.MySong;

public interface MySongDao {
    void insert(MySong song);

    LiveData<List<MySong>> getAll();

    void deleteById(int id);

    void updateMeta(String pdf, String mp3);

    void deleteByIds(List<Integer> ids);
}
