/*
 * Implements the download-job DAO against the `download_manager` table through Room's runtime
 * classes. The constructor compiles four reusable statements: insert, update, delete by download
 * id and delete all. The write methods bind and run these inside a transaction. Reads acquire a
 * pooled query, walk the cursor by column name and map each row onto a new DownloadJob, closing
 * the cursor and releasing the query in finally. Each interface method first asserts that it is
 * not inside a suspending transaction.
 */
package app.dao.extra;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import dbutil.ColumnIndexHelper;
import dbutil.QueryHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DownloadJobDaoImpl implements DownloadJobDao {
    private final RoomDatabase db;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByDownloadIdStatement;
    private final EntityInsertionAdapter<DownloadJob> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<DownloadJob> updateAdapter;

    /**
     * Returns an empty list, because this DAO declares no type converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public DownloadJobDaoImpl(RoomDatabase database) {
        this.db = database;
        // OR IGNORE turns an insert with a duplicate key into a no-op rather than an error.
        this.insertAdapter = new EntityInsertionAdapter<DownloadJob>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `download_manager` (`id`,`title`,`file_name`,`download_id`,`download_state`,`size`,`url`,`save_path`,`lan`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Binds the nine columns in the order of the column list. Nullable text fields bind
            // SQL NULL when the field is null, and numeric fields are widened to long.
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadJob downloadJob) {
                long id = (long) downloadJob.id;
                statement.bindLong(1, id);
                if (downloadJob.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, downloadJob.title);
                }
                if (downloadJob.fileName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, downloadJob.fileName);
                }
                statement.bindLong(4, (long) downloadJob.downloadId);
                statement.bindLong(5, (long) downloadJob.downloadState);
                statement.bindLong(6, (long) downloadJob.size);
                if (downloadJob.url == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, downloadJob.url);
                }
                if (downloadJob.savePath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, downloadJob.savePath);
                }
                if (downloadJob.lan == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, downloadJob.lan);
                }
            }
        };
        // Uses the same column order as the insert, plus the key bound a tenth time for the WHERE
        // clause; OR IGNORE skips a row on a constraint conflict instead of failing.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadJob>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `download_manager` SET `id` = ?,`title` = ?,`file_name` = ?,`download_id` = ?,`download_state` = ?,`size` = ?,`url` = ?,`save_path` = ?,`lan` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DownloadJob downloadJob) {
                long id = (long) downloadJob.id;
                statement.bindLong(1, id);
                if (downloadJob.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, downloadJob.title);
                }
                if (downloadJob.fileName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, downloadJob.fileName);
                }
                statement.bindLong(4, (long) downloadJob.downloadId);
                statement.bindLong(5, (long) downloadJob.downloadState);
                statement.bindLong(6, (long) downloadJob.size);
                if (downloadJob.url == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, downloadJob.url);
                }
                if (downloadJob.savePath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, downloadJob.savePath);
                }
                if (downloadJob.lan == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, downloadJob.lan);
                }
                // Position 10 is taken from the same id as position 1, so this statement rewrites
                // a row's fields but never moves it to another id.
                statement.bindLong(10, id);
            }
        };
        // Shared statements are compiled once and reused. acquire hands one out and release
        // returns it, which is why both delete methods release in finally.
        this.deleteByDownloadIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from download_manager where download_id =?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from download_manager";
            }
        };
    }

    @Override
    public void deleteByDownloadId(long downloadId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByDownloadIdStatement.acquire();
        statement.bindLong(1, downloadId);
        // Binding happens before the transaction begins. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByDownloadIdStatement.release(statement);
        }
    }

    /**
     * The transaction commits only if handle returns without throwing; a job whose id matches no
     * row changes nothing.
     */
    @Override
    public void update(DownloadJob downloadJob) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapter.handle(downloadJob);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns null when no row has this id; otherwise only the first row is mapped.
     */
    @Override
    public DownloadJob findById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from download_manager where id =?", 1);
        query.bindLong(1, (long) id);
        this.db.assertNotSuspendingTransaction();
        DownloadJob downloadJob = null;
        Cursor cursor = QueryHelper.query(this.db, query, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read, and throw if the
            // result lacks a column.
            int logicalID = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow2 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "file_name");
            int columnIndexOrThrow3 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "download_id");
            int columnIndexOrThrow4 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "download_state");
            int columnIndexOrThrow5 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "size");
            int columnIndexOrThrow6 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "url");
            int columnIndexOrThrow7 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "save_path");
            int columnIndexOrThrow8 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "lan");
            if (cursor.moveToFirst()) {
                DownloadJob downloadJob2 = new DownloadJob();
                downloadJob2.id = cursor.getInt(logicalID);
                if (cursor.isNull(columnIndexOrThrow)) {
                    downloadJob2.title = null;
                } else {
                    downloadJob2.title = cursor.getString(columnIndexOrThrow);
                }
                if (cursor.isNull(columnIndexOrThrow2)) {
                    downloadJob2.fileName = null;
                } else {
                    downloadJob2.fileName = cursor.getString(columnIndexOrThrow2);
                }
                downloadJob2.downloadId = cursor.getLong(columnIndexOrThrow3);
                downloadJob2.downloadState = cursor.getInt(columnIndexOrThrow4);
                downloadJob2.size = cursor.getInt(columnIndexOrThrow5);
                if (cursor.isNull(columnIndexOrThrow6)) {
                    downloadJob2.url = null;
                } else {
                    downloadJob2.url = cursor.getString(columnIndexOrThrow6);
                }
                if (cursor.isNull(columnIndexOrThrow7)) {
                    downloadJob2.savePath = null;
                } else {
                    downloadJob2.savePath = cursor.getString(columnIndexOrThrow7);
                }
                if (cursor.isNull(columnIndexOrThrow8)) {
                    downloadJob2.lan = null;
                } else {
                    downloadJob2.lan = cursor.getString(columnIndexOrThrow8);
                }
                downloadJob = downloadJob2;
            }
            return downloadJob;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    /**
     * Returns 0 when no row has this id, the same value a stored download id of 0 would give;
     * download_id is read with getInt.
     */
    @Override
    public int getDownloadId(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select download_id from download_manager where id =?", 1);
        query.bindLong(1, (long) id);
        this.db.assertNotSuspendingTransaction();
        int downloadId = 0;
        Cursor cursor = QueryHelper.query(this.db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                downloadId = cursor.getInt(0);
            }
            return downloadId;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the new row id, or -1 when OR IGNORE skipped an existing key; a throw inside leaves
     * the transaction uncommitted.
     */
    @Override
    public long insert(DownloadJob downloadJob) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long rowId = this.insertAdapter.insertAndReturnId(downloadJob);
            this.db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns an empty list rather than null when the table is empty; rows come in SQLite's order
     * because the query has no ORDER BY.
     */
    @Override
    public List<DownloadJob> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from download_manager", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = QueryHelper.query(this.db, query, false, null);
        try {
            int logicalID = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow2 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "file_name");
            int columnIndexOrThrow3 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "download_id");
            int columnIndexOrThrow4 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "download_state");
            int columnIndexOrThrow5 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "size");
            int columnIndexOrThrow6 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "url");
            int columnIndexOrThrow7 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "save_path");
            int columnIndexOrThrow8 = ColumnIndexHelper.getColumnIndexOrThrow(cursor, "lan");
            // Sized from the row count, so the list does not grow while it fills.
            ArrayList<DownloadJob> arrayList = new ArrayList<>(cursor.getCount());
            // moveToNext starts from before the first row, visits each row once and stops after
            // the last.
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                DownloadJob downloadJob = new DownloadJob();
                downloadJob.id = cursor.getInt(logicalID);
                if (cursor.isNull(columnIndexOrThrow)) {
                    downloadJob.title = null;
                } else {
                    downloadJob.title = cursor.getString(columnIndexOrThrow);
                }
                if (cursor.isNull(columnIndexOrThrow2)) {
                    downloadJob.fileName = null;
                } else {
                    downloadJob.fileName = cursor.getString(columnIndexOrThrow2);
                }
                downloadJob.downloadId = cursor.getLong(columnIndexOrThrow3);
                downloadJob.downloadState = cursor.getInt(columnIndexOrThrow4);
                downloadJob.size = cursor.getInt(columnIndexOrThrow5);
                if (cursor.isNull(columnIndexOrThrow6)) {
                    downloadJob.url = null;
                } else {
                    downloadJob.url = cursor.getString(columnIndexOrThrow6);
                }
                if (cursor.isNull(columnIndexOrThrow7)) {
                    downloadJob.savePath = null;
                } else {
                    downloadJob.savePath = cursor.getString(columnIndexOrThrow7);
                }
                if (cursor.isNull(columnIndexOrThrow8)) {
                    downloadJob.lan = null;
                } else {
                    downloadJob.lan = cursor.getString(columnIndexOrThrow8);
                }
                arrayList.add(downloadJob);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
