/*
 * Declares a boolean check on a FileDownloadModel and an integer lookup by key with a default.
 */
package download;

import com.liulishuo.filedownloader.model.FileDownloadModel;

public interface DownloadChecker {

    boolean checkModel(FileDownloadModel model);

    int getIntValue(String key, int defaultValue);
}
