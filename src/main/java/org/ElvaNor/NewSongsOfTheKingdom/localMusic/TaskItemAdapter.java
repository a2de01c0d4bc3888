/*
 * Shows download jobs as rows with a title, a percentage and a state icon, and lets the user
 * pause, resume or delete them. The row count and each row's data come from DownloadTaskManager by
 * position. Download callbacks find the row for a task through viewHolders, which onBindViewHolder
 * fills, and check that the holder still shows that id before changing any view.
 * OnStatusChangeListener hears of list changes and gets a loading flag: false while progress
 * arrives, and true after errors and changes, or once the manager is idle after a row leaves the
 * list.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialog.ProgressDialogBuilder;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import app.dao.extra.DownloadCallback;
import downloadqueue.DownloadTaskManager;

import java.util.Locale;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

/**
 * Rows mirror the jobs held by DownloadTaskManager; the adapter keeps no list of its own and
 * registers itself for download callbacks when it is created. A job's downloadId, cast to
 * int, is the id passed to the manager and stored in each holder.
 */
public class TaskItemAdapter extends RecyclerView.Adapter<TaskItemAdapter.TaskViewHolder> implements DownloadCallback {
    /**
     * Used to build the delete dialog and to show the no-network toast.
     */
    private Context context;
    private OnStatusChangeListener statusListener;
    /**
     * Counts the holders this adapter creates; each new holder takes the next value, starting at
     * 1, as its tag.
     */
    private int tagCounter;
    /**
     * Maps a download id to the holder last bound to it. Entries are only added or replaced here,
     * so a holder may stay under an id after being rebound to another job; the callbacks guard
     * against that by comparing the holder's downloadId.
     */
    private SparseArray<TaskViewHolder> viewHolders = new SparseArray<>();
    /**
     * One listener object serves every row; it recovers the holder from the view tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TaskItemAdapter.this.onItemClick(v);
        }
    };
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The delete icon carries its holder as a tag, set on each bind.
            final TaskViewHolder holder = (TaskViewHolder) v.getTag();
            if (holder != null && holder.getLayoutPosition() >= 0) {
                final DownloadJob job = TaskItemAdapter.this.getDownloadManager().getJob(holder.getLayoutPosition());
                // Jobs whose downloadId is 0 ignore the tap. Status -3 restarts the job with
                // no dialog; any other status except 3 pauses the job while the confirmation is
                // open.
                if (job.downloadId != 0) {
                    byte status = FileDownloader.getImpl().getStatus(job.url, job.savePath);
                    // The confirmation text is a string resource with the row's title formatted
                    // in.
                    String message = String.format(LocaleUtil.getStringById(2131820805), new Object[]{holder.tvDownloadTitle.getText()});
                    if (status == (byte) -3) {
                        TaskItemAdapter.this.getDownloadManager().startJob(job);
                        return;
                    }
                    // A final copy lets the cancel handler see the status as it was at the moment
                    // of the tap.
                    final byte finalStatus = status;
                    if (status != (byte) 3) {
                        TaskItemAdapter.this.getDownloadManager().pause((int) job.downloadId);
                    }
                    new ProgressDialogBuilder(TaskItemAdapter.this.context).setMessage(message).setPositiveButton(2131820586, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read again on confirm, since rows may have shifted
                            // while the dialog was open.
                            TaskItemAdapter.this.notifyJobRemoved(holder.getLayoutPosition());
                            TaskItemAdapter.this.getDownloadManager().deleteJob(job);
                            if (TaskItemAdapter.this.statusListener != null) {
                                TaskItemAdapter.this.statusListener.onListChanged();
                            }
                        }
                    }).setNegativeButton(2131820573, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel resumes the job unless its status at the tap was -2.
                            if (finalStatus != (byte) -2) {
                                TaskItemAdapter.this.getDownloadManager().startJob(job);
                            }
                        }
                    }).create().show();
                }
            }
        }
    };

    public interface OnStatusChangeListener {
        void onListChanged();

        void onLoadingChanged(boolean z);
    }

    class TaskViewHolder extends BaseViewHolder {
        /**
         * Id of the job this holder currently shows; the callbacks compare it with the task id
         * before touching the views.
         */
        int downloadId;
        @BindView(2131296836)
        ImageView ivDelete;
        @BindView(2131296839)
        ImageView ivDownload;
        @BindView(2131297121)
        ProgressBar pbTask;
        int tag;
        @BindView(2131297496)
        TextView tvDownloadTitle;
        @BindView(2131297570)
        TextView tvProgress;

        TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A maximum of 100 lets the computed percentage be set directly.
            this.pbTask.setMax(100);
        }

        /**
         * Computes a whole percentage with float division, truncated. Example: 512 of 2048 bytes
         * gives 0.25 times 100, so the bar shows 25 and the label "25%". The label changes only
         * when total is positive, so for an unknown size it keeps its earlier text.
         */
        void updateProgress(long progress, long total) {
            int percent = (int) (((float) progress / ((float) total)) * 100.0f);
            this.pbTask.setProgress(percent);
            if (total > 0) {
                this.tvProgress.setText(String.format(Locale.US, "%d%%", new Object[]{Integer.valueOf(percent)}));
            }
        }

        void bindDownloadId(int id) {
            this.downloadId = id;
        }

        /**
         * Picks the state icon. start is checked first and gives the start icon whatever errcode
         * is; otherwise -1 gives the retry icon, -2 and 0 share one icon, 3 gives the start icon,
         * and any other code, such as the 1 passed by onUpdate, gives the stop icon.
         */
        void updateStatus(boolean start, int errcode) {
            if (start) {
                this.ivDownload.setImageResource(R.drawable.ic_start_24dp);
            } else if (errcode == -1) {
                this.ivDownload.setImageResource(R.drawable.ic_download_again_24dp);
            } else if (errcode == -2 || errcode == 0) {
                this.ivDownload.setImageResource(2131165552);
            } else if (errcode == 3) {
                this.ivDownload.setImageResource(R.drawable.ic_start_24dp);
            } else {
                this.ivDownload.setImageResource(R.drawable.ic_stop_24dp);
            }
        }
    }

    /**
     * Registers this adapter with the shared manager so download events reach the callbacks below.
     */
    TaskItemAdapter(Context context) {
        getDownloadManager().addCallback(this);
        this.context = context;
    }

    private DownloadTaskManager getDownloadManager() {
        return DownloadTaskManager.getInstance();
    }

    /**
     * Toggles a job. With no network it only shows a toast. Otherwise a job whose manager status
     * is 1 or 3 is paused and any other status restarts it. Jobs with downloadId 0 are ignored, as
     * is a tap on a holder bound to a different id than the job now at its position.
     */
    private void onItemClick(View view) {
        TaskViewHolder holder = (TaskViewHolder) view.getTag();
        if (holder != null && holder.getLayoutPosition() >= 0) {
            if (NetworkUtils2.isNetworkAvailable()) {
                DownloadJob job = getDownloadManager().getJob(holder.getLayoutPosition());
                if (job.downloadId != 0) {
                    int status = getDownloadManager().getStatus((int) job.downloadId);
                    if (status == 1 || status == 3) {
                        if (holder.downloadId == job.downloadId) {
                            getDownloadManager().pause(holder.downloadId);
                        }
                    } else if (holder.downloadId == job.downloadId) {
                        getDownloadManager().startJob(job);
                    }
                }
            } else {
                ToastUtils.showToastAsync(this.context, 2131820606);
            }
        }
    }

    private void notifyJobRemoved(int pos) {
        int total = getDownloadManager().getJobCount();
        // Accepts positions from 0 through the current job count inclusive and ignores any others.
        // The rows after pos move up one and are bound again.
        if (pos >= 0 && pos <= total) {
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, total - pos);
        }
    }

    private void putViewHolder(int downloadId, TaskViewHolder viewHolder) {
        this.viewHolders.put(downloadId, viewHolder);
    }

    @Override
    public void onStart(BaseDownloadTask task) {
    }

    @Override
    public void onStateChanged(BaseDownloadTask task, int position) {
        // The completed job's former position: its row is removed.
        notifyJobRemoved(position);
        if (this.statusListener != null) {
            this.statusListener.onListChanged();
            if (getDownloadManager().isIdle()) {
                this.statusListener.onLoadingChanged(true);
            }
        }
    }

    @Override
    public void onProgress(BaseDownloadTask task, long progress, long total) {
        if (this.statusListener != null) {
            this.statusListener.onLoadingChanged(false);
        }
        TaskViewHolder viewHolder = (TaskViewHolder) this.viewHolders.get(task.getId());
        if (viewHolder != null && viewHolder.downloadId == task.getId()) {
            viewHolder.updateStatus(true, 3);
            viewHolder.updateProgress(progress, total);
        }
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable err) {
        if (this.statusListener != null) {
            this.statusListener.onLoadingChanged(true);
        }
        TaskViewHolder viewHolder = (TaskViewHolder) this.viewHolders.get(task.getId());
        if (viewHolder != null && viewHolder.downloadId == task.getId()) {
            // The job is taken from the holder's current position, which relies on that position
            // still holding this task's job.
            DownloadJob job = getDownloadManager().getJob(viewHolder.getLayoutPosition());
            if (err.getMessage() != null && err.getMessage().contains("404")) {
                getDownloadManager().deleteJob(job);
                notifyJobRemoved(viewHolder.getLayoutPosition());
                if (this.statusListener != null) {
                    this.statusListener.onListChanged();
                    return;
                }
                return;
            }
            viewHolder.updateStatus(false, -1);
        }
    }

    @Override
    public void onUpdate(BaseDownloadTask task, int downloadedBytes, int totalBytes) {
        TaskViewHolder viewHolder = (TaskViewHolder) this.viewHolders.get(task.getId());
        if (viewHolder != null && viewHolder.downloadId == task.getId()) {
            viewHolder.updateStatus(false, 1);
        }
    }

    @Override
    public int getItemCount() {
        return getDownloadManager().getJobCount();
    }

    @Override
    public void onChange(BaseDownloadTask task, int taskStatus, int downloadedBytes) {
        if (this.statusListener != null) {
            this.statusListener.onLoadingChanged(true);
            this.statusListener.onListChanged();
        }
        TaskViewHolder viewHolder = (TaskViewHolder) this.viewHolders.get(task.getId());
        if (viewHolder != null && viewHolder.downloadId == task.getId()) {
            viewHolder.updateStatus(false, -2);
        }
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        DownloadJob item = getDownloadManager().getJob(position);
        holder.bindDownloadId((int) item.downloadId);
        putViewHolder(holder.downloadId, holder);
        holder.itemView.setTag(holder);
        holder.ivDelete.setTag(holder);
        holder.tvDownloadTitle.setText(item.title);
        holder.tvProgress.setText("0%");
        holder.updateProgress(getDownloadManager().getSoFarBytes((int) item.downloadId), getDownloadManager().getTotalBytes((int) item.downloadId));
        holder.updateStatus(getDownloadManager().isDownloading((int) item.downloadId), getDownloadManager().getStatus((int) item.downloadId));
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TaskViewHolder holder = new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_task, parent, false));
        holder.itemView.setOnClickListener(this.itemClickListener);
        holder.ivDelete.setOnClickListener(this.deleteClickListener);
        int i = this.tagCounter + 1;
        this.tagCounter = i;
        holder.tag = i;
        return holder;
    }

    void setStatusListener(OnStatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Every callback checks for null before each use, so after this call the listener is no longer
     * notified.
     */
    void clearStatusListener() {
        this.statusListener = null;
    }
}
