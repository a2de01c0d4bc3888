/*
 * Declares the contract for song collections and their sync state. It lets callers observe
 * collection tracks and the collection count as LiveData, and save, read, remove or clear
 * collections. It also covers pending uploads, ids awaiting deletion, and marking collections as
 * deleted or synced. Methods with plain return types hand their value straight back to the caller.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCollection;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.NeedDeleteIntId;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.UploadCollectionTrack;

public interface CollectionSyncDao {
    LiveData<List<Track>> observeCollectionTracks();

    void deleteCollection(int id);

    List<NeedDeleteIntId> getNeedDeleteIds();

    List<UploadCollectionTrack> getPendingUploads();

    void saveCollections(List<SongCollection> collections);

    void saveCollection(SongCollection collection);

    int countPending();

    SongCollection getCollection(int id);

    void resetUploads();

    void markCollectionsDeleted(List<Integer> id);

    void markCollectionsSynced(List<Integer> id);

    int countCollectionsOfEither(int id, int otherId);

    LiveData<Integer> observeCollectionCount();

    void clear();

    void removeCollection(int id);

    void markAllSynced();
}
