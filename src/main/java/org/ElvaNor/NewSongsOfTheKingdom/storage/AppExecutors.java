/*
 * Supplies one shared set of executors: two `CoroutineExecutor` instances for disk and network
 * work, and a main-thread executor that posts work to the Android main looper.
 */
package org.ElvaNor.NewSongsOfTheKingdom.storage;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors {

    private static AppExecutors INSTANCE;
    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    /**
     * Creates the shared instance on the first call with the no-argument constructor, then returns
     * that same object on every later call.
     */
    public static AppExecutors getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppExecutors();
        }
        return INSTANCE;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    /**
     * Builds a separate `CoroutineExecutor` for disk and for network, so work queued on one does
     * not share an executor object with the other.
     */
    public AppExecutors() {
        this(new CoroutineExecutor(), new CoroutineExecutor(), new MainThreadExecutor());
    }

    /**
     * Each command is queued on the main looper, so it runs later on the UI thread, not inline in
     * the caller's thread.
     */
    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
