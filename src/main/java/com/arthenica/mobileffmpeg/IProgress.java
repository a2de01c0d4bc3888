/*
 * Callback interface that receives a single integer progress value.
 */
package com.arthenica.mobileffmpeg;

public interface IProgress {
    public void onProgress(int p);
}
