package app.message;

import androidx.lifecycle.t_2;

import java.util.ArrayList;
import java.util.List;

public class SyncAllowanceManager {
    private static final SyncAllowanceManager instance = new SyncAllowanceManager();
    private t_2<Integer> syncState;
    private List<Integer> allowedUserIds;

    private SyncAllowanceManager() {
        syncState = new t_2<>();
        syncState.o(0);
        allowedUserIds  = new ArrayList<>();
    }

    public static SyncAllowanceManager getInstance() {
        return instance;
    }

    public void addAllowedId(int id) {
        allowedUserIds.add(id);
    }

    public t_2<Integer> getSyncState() {
        return syncState;
    }

    public boolean isAllowed(int id) {
        return allowedUserIds.contains(id);
    }

    public void updateSyncState(int i) {
        syncState.o(i);
    }

}
