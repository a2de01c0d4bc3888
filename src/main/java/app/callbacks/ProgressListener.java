/*
 * Single-method listener interface that reports one int progress value per call.
 */
package app.callbacks;

public interface ProgressListener {
    void onProgress(int progress);
}
