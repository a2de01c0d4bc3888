// The app's download layer: FileDownloader's setup and service under the names App uses, and the
// download queue (downloadqueue.DownloadTaskManager) under the names the start screen and the
// network receiver use.
package download;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import connection.HttpConfig;
import downloadqueue.DownloadTaskManager;
import http.HttpHelper;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    public static Setup setup(Application application) {
        return new Setup(FileDownloader.setupOnApplicationOnCreate(application));
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /** FileDownloader itself, for the karaoke pack downloads. */
    public static FileDownloader getImpl() {
        return FileDownloader.getImpl();
    }

    public static void bindService(Context context) {
        FileDownloader.getImpl().bindService();
    }

    public void addConnectListener(DownloadListener listener) {
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    public void setMaxThreadCount(int count) {
        FileDownloader.getImpl().setMaxNetworkThreadCount(count);
    }

    /** Loads the queued jobs left by earlier runs. */
    public void init() {
        DownloadTaskManager.getInstance().init();
    }

    public void resume() {
        DownloadTaskManager.getInstance().startAll();
    }

    public void pauseAll() {
        DownloadTaskManager.getInstance().pauseAll();
    }

    /** FileDownloader's InitCustomMaker. */
    public static final class Setup {
        private final DownloadMgrInitialParams.InitCustomMaker maker;

        Setup(DownloadMgrInitialParams.InitCustomMaker maker) {
            this.maker = maker;
        }

        public Setup connectionFactory(HttpConfig.Factory factory) {
            maker.connectionCreator(factory);
            return this;
        }

        public Setup httpHelper(HttpHelper.Builder builder) {
            maker.foregroundServiceConfig(builder.build());
            return this;
        }

        public void commit() {
            maker.commit();
        }
    }
}
