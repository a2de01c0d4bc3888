/*
 * Declares playlist data access: single and bulk writes, list queries and LiveData observers,
 * selection state and counts, deletes by id or server id, and queries returning upload and
 * pending-deletion models.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.NeedDeleteStringId;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.UploadPlaylist;

public interface PlaylistDao {

    // --- 基础操作 ---
    void insert(SongPlaylist p);

    void update(SongPlaylist p);

    List<SongPlaylist> getAll();

    /**
     * Unlike getAll, which returns a one-time snapshot, this returns a LiveData that delivers the
     * list to observers.
     */
    LiveData<List<SongPlaylist>> observeAll();

    SongPlaylist getSelected();

    LiveData<SongPlaylist> observeById(String id);

    String getCoverById(String id);

    int getSelectedCount();

    void replaceAll(List<SongPlaylist> list);

    void insertAll(List<SongPlaylist> list);

    int count();

    void resetSelection();

    void clear();

    void deleteByServerId(String serverId);

    void deleteByServerIds(List<String> serverIds);

    void upsert(SongPlaylist p);

    void deleteById(String id);

    List<SongPlaylist> getByIds(List<String> ids);

    void deleteIds(List<String> ids);

    List<UploadPlaylist> getUploadPlaylists();

    List<NeedDeleteStringId> getNeedDeleteIds();

    void clearDirty();
}
