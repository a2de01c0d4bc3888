package downloadqueue;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dao.extra.DownloadCallback;
import app.dao.extra.DownloadController;
import app.dao.extra.DownloadJobDao;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;

/**
 * The download queue. Each job is a row of the download_manager table and runs as a FileDownloader
 * task that saves to the job's savePath; its task id is kept as the job's downloadId. A finished
 * file is handed to DownloadController, which turns it into a local track and drops the row.
 */
public class DownloadTaskManager extends FileDownloadListener {
    private static final DownloadTaskManager instance = new DownloadTaskManager();
    private final List<DownloadJob> jobs = new CopyOnWriteArrayList<>();
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();

    public static DownloadTaskManager getInstance() {
        return instance;
    }

    private DownloadJobDao getDao() {
        return MusicRoomDatabase.getInstance(App.getAppContext()).downloadJobDao();
    }

    /**
     * Loads the jobs left by earlier runs.
     */
    public void init() {
        jobs.clear();
        jobs.addAll(getDao().getAll());
    }

    /**
     * A new job, or one with no row yet (a batch download), gets its row inserted; a job already
     * queued (a quality change) has its row updated and replaces the queued copy. Either way it
     * starts downloading.
     */
    public void enqueue(DownloadJob job, boolean isNew) {
        if (isNew || getDao().findById(job.id) == null) {
            getDao().insert(job);
        } else {
            getDao().update(job);
        }
        DownloadJob queued = findById(job.id);
        if (queued != null) {
            pause((int) queued.downloadId);
            jobs.remove(queued);
        }
        jobs.add(job);
        startJob(job);
    }

    private DownloadJob findById(int id) {
        for (DownloadJob job : jobs) {
            if (job.id == id) return job;
        }
        return null;
    }

    public void startJob(DownloadJob job) {
        BaseDownloadTask task = FileDownloader.getImpl().create(job.url)
                .setPath(job.savePath)
                .setTag(job)
                .setListener(this);
        job.downloadId = task.getId();
        getDao().update(job);
        task.start();
    }

    public void startAll() {
        for (DownloadJob job : jobs) {
            if (!isDownloading((int) job.downloadId)) startJob(job);
        }
    }

    public void pause(int downloadId) {
        FileDownloader.getImpl().pause(downloadId);
    }

    public void pauseAll() {
        for (DownloadJob job : jobs) {
            pause((int) job.downloadId);
        }
    }

    public void deleteJob(DownloadJob job) {
        pause((int) job.downloadId);
        FileDownloader.getImpl().clear((int) job.downloadId, job.savePath);
        getDao().deleteByDownloadId(job.downloadId);
        jobs.remove(job);
    }

    public void clearAll() {
        for (DownloadJob job : jobs) {
            deleteJob(job);
        }
        getDao().clear();
    }

    public DownloadJob getJob(int position) {
        return jobs.get(position);
    }

    public List<DownloadJob> getJobs() {
        return new ArrayList<>(jobs);
    }

    public int getJobCount() {
        return jobs.size();
    }

    public int getStatus(int downloadId) {
        return FileDownloader.getImpl().getStatusIgnoreCompleted(downloadId);
    }

    public long getSoFarBytes(int downloadId) {
        return FileDownloader.getImpl().getSoFar(downloadId);
    }

    public long getTotalBytes(int downloadId) {
        return FileDownloader.getImpl().getTotal(downloadId);
    }

    public boolean isDownloading(int downloadId) {
        return FileDownloadStatus.isIng(getStatus(downloadId));
    }

    public boolean isDownloading() {
        for (DownloadJob job : jobs) {
            if (isDownloading((int) job.downloadId)) return true;
        }
        return false;
    }

    public boolean isIdle() {
        return !isDownloading();
    }

    public void addCallback(DownloadCallback callback) {
        callbacks.add(callback);
    }

    public void release() {
        callbacks.clear();
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        for (DownloadCallback callback : callbacks) callback.onUpdate(task, soFarBytes, totalBytes);
    }

    @Override
    protected void started(BaseDownloadTask task) {
        for (DownloadCallback callback : callbacks) callback.onStart(task);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        for (DownloadCallback callback : callbacks) callback.onProgress(task, soFarBytes, totalBytes);
    }

    /**
     * The job leaves the queue and DownloadController records the saved file; callbacks get the
     * position the job had.
     */
    @Override
    protected void completed(BaseDownloadTask task) {
        DownloadJob job = (DownloadJob) task.getTag();
        int position = jobs.indexOf(job);
        jobs.remove(job);
        DownloadController.getInstance().toggleDownload(job);
        for (DownloadCallback callback : callbacks) callback.onStateChanged(task, position);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        for (DownloadCallback callback : callbacks) callback.onChange(task, task.getStatus(), soFarBytes);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        for (DownloadCallback callback : callbacks) callback.onError(task, e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
