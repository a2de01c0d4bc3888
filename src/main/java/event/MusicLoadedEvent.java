package event;

/**
 * Music library state. (success) ends a library load; (type) marks a track state change:
 * 1 download state, 2 collect state.
 */
public class MusicLoadedEvent {
    private final boolean success;
    private final int type;

    public MusicLoadedEvent(boolean success) {
        this.success = success;
        this.type = 0;
    }

    public MusicLoadedEvent(int type) {
        this.success = false;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }

    /**
     * Lists reload their data only after a load that succeeded.
     */
    public boolean shouldRefresh() {
        return success;
    }
}
