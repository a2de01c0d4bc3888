// FileDownloader's FileDownloadConnectListener under the name App uses: told when the download
// service connects and disconnects.
package download;

import com.liulishuo.filedownloader.FileDownloadConnectListener;

public abstract class DownloadListener extends FileDownloadConnectListener {
    public abstract void onConnected();

    public abstract void onDisconnected();

    @Override
    public final void connected() {
        onConnected();
    }

    @Override
    public final void disconnected() {
        onDisconnected();
    }
}
