package app.dao.extra;

import task.DownloadTask;

/**
 * Receives a DownloadTask's progress, state changes, errors, start and paired int updates.
 */
public interface DownloadCallback {
    void onProgress(DownloadTask task, long current, long total);

    void onStateChanged(DownloadTask task, int state);

    void onError(DownloadTask task, Throwable error);

    void onStart(DownloadTask task);

    void onUpdate(DownloadTask task, int first, int second);

    void onChange(DownloadTask task, int first, int second);
}
