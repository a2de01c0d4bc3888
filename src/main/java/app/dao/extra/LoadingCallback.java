package app.dao.extra;

/**
 * A screen's pending download, run once the storage permission is granted: all is true for the
 * whole list, false for the selected track.
 */
public interface LoadingCallback {
    void onResult(boolean all);
}
