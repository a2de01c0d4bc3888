package app.dao.extra;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Receives a download task's progress, state changes, errors, start and paired int updates.
 */
public interface DownloadCallback {
    void onProgress(BaseDownloadTask task, long current, long total);

    void onStateChanged(BaseDownloadTask task, int position);

    void onError(BaseDownloadTask task, Throwable error);

    void onStart(BaseDownloadTask task);

    void onUpdate(BaseDownloadTask task, int first, int second);

    void onChange(BaseDownloadTask task, int first, int second);
}
