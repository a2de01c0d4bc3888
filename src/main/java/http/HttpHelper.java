// FileDownloader's ForegroundServiceConfig.Builder under the name App uses.
package http;

import com.liulishuo.filedownloader.services.ForegroundServiceConfig;

public final class HttpHelper {

    public static class Builder extends ForegroundServiceConfig.Builder {
    }
}
