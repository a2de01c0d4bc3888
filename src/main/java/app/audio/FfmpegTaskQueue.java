/*
 * Runs ffmpeg commands one at a time in enqueue order. enqueue files a task under the next key and
 * calls executeNext, which starts the lowest-keyed task on the network I/O executor only while no
 * task is running; when that task finishes, onTaskFinished removes it, calls its callback, then
 * tries the next one. cancelAll cancels the running task and empties the queue.
 */
package app.audio;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.arthenica.mobileffmpeg.FFmpegTask;
import com.arthenica.mobileffmpeg.IProgress;

import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;

public class FfmpegTaskQueue {
    public class QueuedTask {
        FFmpegTask.IResult callback;
        String command;
        IProgress progressListener;
        String tag;

        public QueuedTask(FFmpegTask.IResult callback, String command, IProgress progressListener, String tag) {
            this.callback = callback;
            this.command = command;
            this.progressListener = progressListener;
            this.tag = tag;
        }
    }

    /**
     * Keyed by an increasing number assigned at enqueue time, so key order is queue order
     */
    private SparseArray<QueuedTask> pendingTasks = new SparseArray<>();
    /**
     * True from a task's start until its result arrives or cancelAll runs.
     */
    private boolean running;
    private FFmpegTask currentTask;


    /**
     * Starts the first pending task only when none is running
     */
    private void executeNext() {
        String log = "execute: " + pendingTasks.size();
        if (pendingTasks.size() > 0) {
            if (!running) {
                running = true;
                QueuedTask task = pendingTasks.valueAt(0);
                FFmpegTask f = executeTask(task, result -> onTaskFinished(task, result));
                if (f != null){
                    currentTask = f;
                }
            }
        }
    }

    private static FFmpegTask executeTask(QueuedTask task, FFmpegTask.IResult result) {
        if (task == null || task.command == null) {
            return null;
        }
        String log = "executeAsync: " + task.tag;
        FFmpegTask f = new FFmpegTask(result);
        // The command is split on every single space, so no path or filter in it may contain a
        // space.
        f.executeOnExecutor(AppExecutors.getInstance().getNetworkIO(), task.command.split(" "));
        return f;
    }

    private static FfmpegTaskQueue instance = null;

    public static FfmpegTaskQueue getInstance() {
        if (instance == null) {
            synchronized (FfmpegTaskQueue.class) {
                if (instance == null) {
                    instance = new FfmpegTaskQueue();
                }
            }
        }
        return instance;
    }

    public FfmpegTaskQueue() {

    }

    private void onTaskFinished(QueuedTask queuedTask, int result) {
        this.running = false;
        // The task is removed and running cleared before the callback runs, so a callback that
        // enqueues a follow-up starts the first pending task through enqueue, and the trailing
        // executeNext then finds a task running.
        int index = pendingTasks.indexOfValue(queuedTask);
        if (index >= 0) {
            pendingTasks.removeAt(index);
        }
        queuedTask.callback.onResult(result);
        executeNext();
    }

    public static void resetInstance() {
        // A later getInstance builds an empty queue; tasks held by the old instance are not moved
        // to it.
        instance = null;
    }

    public void enqueue(String cmd, String tag, IProgress progressListener, FFmpegTask.IResult callback) {
        QueuedTask task = new QueuedTask(callback, cmd, progressListener, tag);
        // e.g. keys 3 and 4 pending give key 5; an empty queue restarts at 0.
        int key = pendingTasks.size() == 0 ? 0 : pendingTasks.keyAt(pendingTasks.size() - 1) + 1;
        pendingTasks.append(key, task);
        executeNext();
    }

    public void cancelAll() {
        this.running = false;
        AsyncTask task = currentTask;
        if (task != null){
            task.cancel(true);
            currentTask = null;
        }
        pendingTasks.clear();
    }
}
