// FileDownloader's FileDownloadUrlConnection.Creator (Factory) and its Configuration (Builder)
// under the names App uses.
package connection;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

public final class HttpConfig {

    public static class Builder extends FileDownloadUrlConnection.Configuration {
    }

    public static class Factory extends FileDownloadUrlConnection.Creator {
        public Factory(FileDownloadUrlConnection.Configuration configuration) {
            super(configuration);
        }
    }
}
