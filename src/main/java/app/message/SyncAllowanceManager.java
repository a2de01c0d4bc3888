/*
 * Process-wide registry holding an observable sync state, starting at 0, and a list of user ids
 * allowed to sync. The single instance is created eagerly when the class loads and is shared by
 * every caller.
 */
package app.message;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class SyncAllowanceManager {
    private static final SyncAllowanceManager instance = new SyncAllowanceManager();
    private MutableLiveData<Integer> syncState;
    private List<Integer> allowedUserIds;

    private SyncAllowanceManager() {
        syncState = new MutableLiveData<>();
        // LiveData.setValue must run on the main thread, so this class must first be loaded there.
        syncState.setValue(0);
        allowedUserIds  = new ArrayList<>();
    }

    public static SyncAllowanceManager getInstance() {
        return instance;
    }

    public void addAllowedId(int id) {
        allowedUserIds.add(id);
    }

    public MutableLiveData<Integer> getSyncState() {
        return syncState;
    }

    public boolean isAllowed(int id) {
        return allowedUserIds.contains(id);
    }

    public void updateSyncState(int i) {
        syncState.setValue(i);
    }

}
