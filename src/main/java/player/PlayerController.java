package player;

import downloadqueue.DownloadTaskManager;

/**
 * The download queue as NetworkStateReceiver sees it: how many jobs wait, whether none is running,
 * and resuming them once the user accepts mobile data.
 */
public class PlayerController {
    private static final PlayerController instance = new PlayerController();

    public static PlayerController getInstance() {
        return instance;
    }

    public int getQueueSize() {
        return DownloadTaskManager.getInstance().getJobCount();
    }

    public boolean isStopped() {
        return DownloadTaskManager.getInstance().isIdle();
    }

    public void resume() {
        DownloadTaskManager.getInstance().startAll();
    }
}
