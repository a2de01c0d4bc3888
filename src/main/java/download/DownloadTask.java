/*
 * Declares a download task's lifecycle calls and progress queries on top of DownloadTaskBase. It
 * also nests two interfaces: one for handling message snapshots and one for starting a task.
 */
package download;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadTask extends DownloadTaskBase {

    void prepare();

    byte getStatus();

    int getId();
    Throwable getThrowable();
    void release();
    long getSoFarBytes();
    boolean isRunning();
    long getTotalBytes();
    boolean pause();
    /**
     * Implementations judge each snapshot to accept, handle, treat as over or pending, and can
     * build one from a Throwable.
     */
    interface MessageChannel {
        boolean acceptMessage(MessageSnapshot snapshot);

        DownloadState getNextState();

        boolean handleMessage(MessageSnapshot snapshot);

        MessageSnapshot buildSnapshot(Throwable throwable);

        boolean isOverMessage(MessageSnapshot snapshot);

        boolean isPendingMessage(MessageSnapshot snapshot);
    }


    interface Starter {
        void start();

    }
}
