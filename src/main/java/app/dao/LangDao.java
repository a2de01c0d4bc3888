/*
 * Declares Lang storage keyed by language code: bulk insert, one-shot and LiveData reads, delete
 * by language, and a per-row renew update.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;

public interface LangDao {
    void insert(List<Lang> list);

    LiveData<List<Lang>> observeLangsByLan(String lan);

    List<Lang> getLangsByLan(String lan);

    void deleteByLan(String lan);

    void markAsRenewed(String rowId);
}
