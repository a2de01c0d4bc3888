/*
 * Declares storage operations for download jobs: lookup by id, listing, insert, update, and
 * deleting one download id or every row.
 */
package app.dao.extra;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;

public interface DownloadJobDao {
    void deleteByDownloadId(long downloadId);

    void clear();

    DownloadJob findById(int id);

    int getDownloadId(int id);

    List<DownloadJob> getAll();

    long insert(DownloadJob downloadJob);

    void update(DownloadJob downloadJob);
}
