/*
 * Maps Album objects to and from rows of album_table through a Room database, turning each
 * AlbumDao call into parameterized SQL. Writes go through four entity adapters and three shared
 * statements that the constructor builds once and every later call reuses, and each write runs in
 * its own transaction. One-shot reads take a pooled RoomSQLiteQuery, map the cursor's columns by
 * name onto a new Album per row, then close the cursor and release the query. The LiveData reads
 * instead keep their bound query for the life of a callable that Room re-runs whenever the
 * invalidation tracker reports a write to album_table. Each method that runs SQL on the caller's
 * thread first asserts it is not inside a suspending transaction, and a null String argument is
 * bound as SQL NULL rather than rejected.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;

/**
 * Holds no per-call state. The adapters and shared statements are created once per instance and
 * reused by every call that needs them, so they must be acquired and released in pairs, as each
 * method below does.
 */
public final class AlbumDao2 implements AlbumDao {
    /**
     * Database that every statement and query runs against. Its transaction methods bracket each
     * write, and its invalidation tracker drives the LiveData reads.
     */
    private final RoomDatabase database;

    /**
     * Used only by insert(Album). A row that conflicts on a unique key is skipped rather than
     * failing or overwriting the stored one.
     */
    private final EntityInsertionAdapter<Album> insertIgnoreAdapter;

    /**
     * Used by insertAll. On a conflict the stored row is removed and the new values are written in
     * its place, so re-inserting an album with the same key overwrites it.
     */
    private final EntityInsertionAdapter<Album> insertReplaceAdapter;

    /**
     * Deletes by the `rowId` column alone. The other fields of the passed Album play no part in
     * choosing the row.
     */
    private final EntityDeletionOrUpdateAdapter<Album> deleteAdapter;

    /**
     * Rewrites every column of the row whose `rowId` matches the entity. With OR IGNORE, a
     * constraint conflict skips that row instead of raising an error.
     */
    private final EntityDeletionOrUpdateAdapter<Album> updateAdapter;

    /**
     * Backs insertDetails. It updates every column except renew_mark and delete_mark for one
     * `rowId`.
     */
    private final SharedSQLiteStatement updateAlbumStatement;

    /**
     * Backs deleteByName. It sets renew_mark to 0 for one `rowId` and removes no row.
     */
    private final SharedSQLiteStatement clearRenewMarkStatement;

    /**
     * Backs updateCounts. It writes both mark columns of one `rowId` in a single statement.
     */
    private final SharedSQLiteStatement updateMarksStatement;

    /**
     * Builds statement holders only. Each createQuery string is compiled by Room when a statement
     * is first acquired, so nothing touches the database here and an error in the SQL surfaces on
     * first use.
     */
    public AlbumDao2(RoomDatabase database) {
        this.database = database;
        // Placeholders are filled by position: index 1 is `rowId` and index 9 is `lan`, following
        // the INSERT's column list. The bind order and the column list must change together.
        this.insertIgnoreAdapter = new EntityInsertionAdapter<Album>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE means a row that breaks a UNIQUE or PRIMARY KEY constraint is dropped
                // silently instead of raising an error.
                return "INSERT OR IGNORE INTO `album_table` (`rowId`,`id`,`title`,`image_url`,`category`,`order_number`,`renew_mark`,`delete_mark`,`lan`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Album entity) {
                // A nullable String field goes through bindNull because the platform's bindString
                // does not accept a null value. The column then stores NULL.
                if (entity.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getRowId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCategory());
                }
                // order_number, renew_mark and delete_mark are ints bound directly as longs, so
                // rows written by this adapter never hold NULL in these three columns.
                statement.bindLong(6, entity.getOrderNumber());
                statement.bindLong(7, entity.getRenewMark());
                statement.bindLong(8, entity.getDeleteMark());
                if (entity.getLan() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getLan());
                }
            }
        };
        // Binds the same nine parameters in the same order as insertIgnoreAdapter. Only the
        // conflict clause differs.
        this.insertReplaceAdapter = new EntityInsertionAdapter<Album>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any stored row that clashes on a unique key and writes this
                // one in full. The old renew_mark and delete_mark values are therefore replaced by
                // the entity's values.
                return "INSERT OR REPLACE INTO `album_table` (`rowId`,`id`,`title`,`image_url`,`category`,`order_number`,`renew_mark`,`delete_mark`,`lan`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Album entity) {
                if (entity.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getRowId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCategory());
                }
                statement.bindLong(6, entity.getOrderNumber());
                statement.bindLong(7, entity.getRenewMark());
                statement.bindLong(8, entity.getDeleteMark());
                if (entity.getLan() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getLan());
                }
            }
        };
        // Binds only the key. An Album object whose other fields are out of date still deletes the
        // current row that carries its key.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Album>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `album_table` WHERE `rowId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Album entity) {
                // A null rowId binds NULL. Because `rowId` = NULL is never true in SQL, the delete
                // then matches no row.
                if (entity.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getRowId());
                }
            }
        };
        // Ten parameters: the nine SET values in column order, then the WHERE key.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Album>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE here means an update that would break a uniqueness constraint leaves
                // that row unchanged instead of throwing.
                return "UPDATE OR IGNORE `album_table` SET `rowId` = ?,`id` = ?,`title` = ?,`image_url` = ?,`category` = ?,`order_number` = ?,`renew_mark` = ?,`delete_mark` = ?,`lan` = ? WHERE `rowId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Album entity) {
                if (entity.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getRowId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCategory());
                }
                statement.bindLong(6, entity.getOrderNumber());
                statement.bindLong(7, entity.getRenewMark());
                statement.bindLong(8, entity.getDeleteMark());
                if (entity.getLan() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getLan());
                }
                // Parameter 10 is the WHERE key and comes from the same getRowId as parameter 1,
                // so the row is found by its current key and keeps that key. An Album whose rowId
                // is not in the table updates nothing.
                if (entity.getRowId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getRowId());
                }
            }
        };
        this.updateAlbumStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Eight parameters: rowId, id, title, image_url, category, order_number and lan as
                // SET values, then rowId again for the WHERE clause. renew_mark and delete_mark
                // are not listed, so they keep their stored values.
                String _query = "update album_table set `rowId`=?,'id'=?,title=?,image_url=?,category=?,'order_number'=?,lan=? where `rowId`=?";
                return _query;
            }
        };
        this.clearRenewMarkStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The only parameter is the `rowId` of the row whose renew_mark is reset.
                String _query = "update album_table set renew_mark = 0 where `rowId`=?";
                return _query;
            }
        };
        this.updateMarksStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Parameters are renew_mark, delete_mark, then `rowId`, and updateCounts binds
                // them in that same order.
                String _query = "update album_table set renew_mark = ?, delete_mark = ? where `rowId` = ?";
                return _query;
            }
        };
    }

    /**
     * Writes the whole list in one transaction. If any row throws, endTransaction runs without
     * setTransactionSuccessful and every row from this call is rolled back. An empty list runs no
     * insert and commits an empty transaction. If two entries share a unique key, the later one is
     * what remains stored.
     */
    @Override
    public void insertAll(List<Album> services) {
        // Checks before the transaction opens that this blocking call is not made from inside a
        // suspending Room transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insert(list) binds and executes the REPLACE statement once per element, in list
            // order.
            insertReplaceAdapter.insert(services);
            // Marks the transaction for commit. It is reached only when every insert returned
            // normally; otherwise endTransaction rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Resets renew_mark to 0 on the row whose `rowId` equals name. No row is deleted and no other
     * column changes. A null name, or one that matches no row, changes nothing and raises no
     * error.
     */
    @Override
    public void deleteByName(String name) {
        database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, which must go back through release.
        // That is done in the finally block, so a failed update still frees it.
        final SupportSQLiteStatement _stmt = clearRenewMarkStatement.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        // Parameters are bound before the transaction begins. The update itself runs inside the
        // transaction, so it commits or rolls back as a unit.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Runs whether or not the update threw, returning the statement to its holder for the
            // next call.
            clearRenewMarkStatement.release(_stmt);
        }
    }

    /**
     * Overwrites both renew_mark and delete_mark on the row with the given `rowId`. For example,
     * updateCounts("a1", 1, 0) leaves that row with renew_mark 1 and delete_mark 0 and touches no
     * other column. The ints are bound as longs, so every int value is stored unchanged.
     */
    @Override
    public void updateCounts(String rowId, int renewMark, int deleteMark) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateMarksStatement.acquire();
        _stmt.bindLong(1, renewMark);
        _stmt.bindLong(2, deleteMark);
        if (rowId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, rowId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateMarksStatement.release(_stmt);
        }
    }

    /**
     * Returns, as LiveData, the rows whose category is 'hymns' and whose lan equals the argument,
     * ordered by order_number ascending. The query does not run here. Room runs the callable on
     * its query executor once the LiveData has an active observer, and again after each write to
     * album_table, emitting a fresh list each time.
     */
    @Override
    public LiveData<List<Album>> observeByArtist(String lan) {
        // A null lan binds NULL, and lan = NULL is never true, so the result is an empty list
        // rather than the rows that have no language. Rows with equal order_number come back in no
        // guaranteed order.
        final String _sql = "SELECT * FROM album_table WHERE category = 'hymns'AND lan=? ORDER BY order_number";
        // Takes a pooled query sized for one argument. Unlike the one-shot reads, this query is
        // kept by the callable below rather than released when the method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (lan == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lan);
        }
        // The tables array names album_table, so any write to that table triggers a re-query. The
        // false flag runs each re-query outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"album_table"}, false, new Callable<List<Album>>() {
            @Override
            public List<Album> call() throws Exception {
                // Each run opens a new cursor from the same bound statement. The binding at the
                // top of the method is not repeated, so every emission uses the lan passed when
                // the LiveData was created.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name once per cursor, which keeps the mapping
                    // correct whatever order SELECT * returns them in. A missing column throws
                    // instead of reading the wrong one.
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
                    final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
                    final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
                    final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
                    // Capacity is the row count, so the list is not resized while rows are added.
                    // Zero rows yield an empty list, not null.
                    final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Album _item ;
                        _item = new Album();
                        final String _tmpRowId;
                        // String columns check isNull first, so a stored NULL reaches the Album as
                        // null.
                        if (_cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getString(_cursorIndexOfRowId);
                        }
                        _item.setRowId(_tmpRowId);
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        _item.setCategory(_tmpCategory);
                        final int _tmpOrderNumber;
                        // The int columns have no isNull check, so whatever getInt yields for a
                        // NULL is stored. This differs from the null-preserving String columns
                        // above.
                        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                        _item.setOrderNumber(_tmpOrderNumber);
                        final int _tmpRenewMark;
                        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                        _item.setRenewMark(_tmpRenewMark);
                        final int _tmpDeleteMark;
                        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                        _item.setDeleteMark(_tmpDeleteMark);
                        final String _tmpLan;
                        if (_cursor.isNull(_cursorIndexOfLan)) {
                            _tmpLan = null;
                        } else {
                            _tmpLan = _cursor.getString(_cursorIndexOfLan);
                        }
                        _item.setLan(_tmpLan);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // _statement is captured by this callable and used on every call(), so _statement.release()
            // sits in finalize rather than in the finally block, unlike the one-shot queries. Only
            // the cursor is closed after each run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads the rows whose category is 'hymnAlbum' for lan, ordered by order_number, on the
     * calling thread. It returns the same rows as observeByKeyword, but as a plain list that does
     * not update later.
     */
    @Override
    public List<Album> findByArtist(String lan) {
        final String _sql = "SELECT * FROM album_table WHERE category = 'hymnAlbum'AND lan=? ORDER BY order_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (lan == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lan);
        }
        database.assertNotSuspendingTransaction();
        // The query runs on the calling thread and blocks until the cursor is returned.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
            final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
            final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
            final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
            final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Album _item ;
                _item = new Album();
                final String _tmpRowId;
                if (_cursor.isNull(_cursorIndexOfRowId)) {
                    _tmpRowId = null;
                } else {
                    _tmpRowId = _cursor.getString(_cursorIndexOfRowId);
                }
                _item.setRowId(_tmpRowId);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final int _tmpOrderNumber;
                _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                _item.setOrderNumber(_tmpOrderNumber);
                final int _tmpRenewMark;
                _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                _item.setRenewMark(_tmpRenewMark);
                final int _tmpDeleteMark;
                _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                _item.setDeleteMark(_tmpDeleteMark);
                final String _tmpLan;
                if (_cursor.isNull(_cursorIndexOfLan)) {
                    _tmpLan = null;
                } else {
                    _tmpLan = _cursor.getString(_cursorIndexOfLan);
                }
                _item.setLan(_tmpLan);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool. The statement must not
            // be read after release, so the result list is fully built before this block runs.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns, as LiveData, the rows whose category is 'hymnStyle' for the given lan, sorted by
     * order_number. It holds the same rows as findByTitle and re-emits after each write to
     * album_table.
     */
    @Override
    public LiveData<List<Album>> observeByTitle(String lan) {
        final String _sql = "SELECT * FROM album_table WHERE category = 'hymnStyle'AND lan=? ORDER BY order_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (lan == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lan);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"album_table"}, false, new Callable<List<Album>>() {
            @Override
            public List<Album> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
                    final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
                    final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
                    final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
                    final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Album _item ;
                        _item = new Album();
                        final String _tmpRowId;
                        if (_cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getString(_cursorIndexOfRowId);
                        }
                        _item.setRowId(_tmpRowId);
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        _item.setCategory(_tmpCategory);
                        final int _tmpOrderNumber;
                        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                        _item.setOrderNumber(_tmpOrderNumber);
                        final int _tmpRenewMark;
                        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                        _item.setRenewMark(_tmpRenewMark);
                        final int _tmpDeleteMark;
                        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                        _item.setDeleteMark(_tmpDeleteMark);
                        final String _tmpLan;
                        if (_cursor.isNull(_cursorIndexOfLan)) {
                            _tmpLan = null;
                        } else {
                            _tmpLan = _cursor.getString(_cursorIndexOfLan);
                        }
                        _item.setLan(_tmpLan);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in observeByArtist, _statement outlives each call(), so release() is left to finalize
            // while each cursor is closed in the finally block.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the title of the row matching both id and lan, read from column 0 of the first
     * result row. It returns null both when no row matches and when the matching title is NULL, so
     * the result alone does not tell these cases apart. If several rows share id and lan, the
     * first row SQLite returns is used, since there is no ORDER BY to fix which one.
     */
    @Override
    public String findNameByPath(String id, String lan) {
        final String _sql = "select title from album_table where id=? and lan=?";
        // The 2 is the number of ? placeholders: id binds to 1 and lan to 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        if (lan == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, lan);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking read of the 'hymnStyle' rows for lan, ordered by order_number, using the same
     * filter as observeByTitle.
     */
    @Override
    public List<Album> findByTitle(String lan) {
        final String _sql = "SELECT * FROM album_table WHERE category = 'hymnStyle' AND lan=? ORDER BY order_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (lan == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lan);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
            final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
            final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
            final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
            final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Album _item ;
                _item = new Album();
                final String _tmpRowId;
                if (_cursor.isNull(_cursorIndexOfRowId)) {
                    _tmpRowId = null;
                } else {
                    _tmpRowId = _cursor.getString(_cursorIndexOfRowId);
                }
                _item.setRowId(_tmpRowId);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final int _tmpOrderNumber;
                _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                _item.setOrderNumber(_tmpOrderNumber);
                final int _tmpRenewMark;
                _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                _item.setRenewMark(_tmpRenewMark);
                final int _tmpDeleteMark;
                _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                _item.setDeleteMark(_tmpDeleteMark);
                final String _tmpLan;
                if (_cursor.isNull(_cursorIndexOfLan)) {
                    _tmpLan = null;
                } else {
                    _tmpLan = _cursor.getString(_cursorIndexOfLan);
                }
                _item.setLan(_tmpLan);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns, as LiveData, the rows whose category is 'hymnAlbum' for lan in order_number order.
     * It is the observable form of findByArtist's query.
     */
    @Override
    public LiveData<List<Album>> observeByKeyword(String lan) {
        final String _sql = "SELECT * FROM album_table WHERE category = 'hymnAlbum' AND lan=? ORDER BY order_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (lan == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lan);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"album_table"}, false, new Callable<List<Album>>() {
            @Override
            public List<Album> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
                    final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
                    final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
                    final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
                    final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Album _item ;
                        _item = new Album();
                        final String _tmpRowId;
                        if (_cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getString(_cursorIndexOfRowId);
                        }
                        _item.setRowId(_tmpRowId);
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        _item.setCategory(_tmpCategory);
                        final int _tmpOrderNumber;
                        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                        _item.setOrderNumber(_tmpOrderNumber);
                        final int _tmpRenewMark;
                        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                        _item.setRenewMark(_tmpRenewMark);
                        final int _tmpDeleteMark;
                        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                        _item.setDeleteMark(_tmpDeleteMark);
                        final String _tmpLan;
                        if (_cursor.isNull(_cursorIndexOfLan)) {
                            _tmpLan = null;
                        } else {
                            _tmpLan = _cursor.getString(_cursorIndexOfLan);
                        }
                        _item.setLan(_tmpLan);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // _statement is shared by every call() of this callable, so release() runs from finalize,
            // not after each query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every row whose delete_mark equals 1, across all languages and categories. There is
     * no ORDER BY, so row order is whatever SQLite returns. Rows with delete_mark 0, or any other
     * value, are left out.
     */
    @Override
    public List<Album> findAll() {
        final String _sql = "SELECT * FROM album_table WHERE delete_mark = 1";
        // Zero bind arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
            final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
            final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
            final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
            final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Album _item ;
                _item = new Album();
                final String _tmpRowId;
                if (_cursor.isNull(_cursorIndexOfRowId)) {
                    _tmpRowId = null;
                } else {
                    _tmpRowId = _cursor.getString(_cursorIndexOfRowId);
                }
                _item.setRowId(_tmpRowId);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final int _tmpOrderNumber;
                _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                _item.setOrderNumber(_tmpOrderNumber);
                final int _tmpRenewMark;
                _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                _item.setRenewMark(_tmpRenewMark);
                final int _tmpDeleteMark;
                _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                _item.setDeleteMark(_tmpDeleteMark);
                final String _tmpLan;
                if (_cursor.isNull(_cursorIndexOfLan)) {
                    _tmpLan = null;
                } else {
                    _tmpLan = _cursor.getString(_cursorIndexOfLan);
                }
                _item.setLan(_tmpLan);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows of one language. count(`rowId`) skips rows whose `rowId` is NULL, so three
     * 'en' rows with one NULL key give 2. An aggregate without GROUP BY returns one row even when
     * nothing matches, giving 0, and the else branch covers a cursor with no rows. A null lan
     * matches nothing and also yields 0.
     */
    @Override
    public int countByName(String lan) {
        final String _sql = "select count(`rowId`) from album_table where `lan` =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (lan == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lan);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one album by its `rowId` and returns it fully populated, or null when no row has
     * that key. A null argument also returns null. If more than one row carried the key, the first
     * one returned is used.
     */
    @Override
    public Album findOneByName(String rowId) {
        final String _sql = "SELECT * FROM album_table where `rowId`=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (rowId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, rowId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
            final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
            final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
            final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
            final Album _result;
            // moveToFirst returns false on an empty cursor, which leads to the null result below.
            if (_cursor.moveToFirst()) {
                _result = new Album();
                final String _tmpRowId;
                if (_cursor.isNull(_cursorIndexOfRowId)) {
                    _tmpRowId = null;
                } else {
                    _tmpRowId = _cursor.getString(_cursorIndexOfRowId);
                }
                _result.setRowId(_tmpRowId);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                _result.setImageUrl(_tmpImageUrl);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _result.setCategory(_tmpCategory);
                final int _tmpOrderNumber;
                _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                _result.setOrderNumber(_tmpOrderNumber);
                final int _tmpRenewMark;
                _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                _result.setRenewMark(_tmpRenewMark);
                final int _tmpDeleteMark;
                _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                _result.setDeleteMark(_tmpDeleteMark);
                final String _tmpLan;
                if (_cursor.isNull(_cursorIndexOfLan)) {
                    _tmpLan = null;
                } else {
                    _tmpLan = _cursor.getString(_cursorIndexOfLan);
                }
                _result.setLan(_tmpLan);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the row whose `rowId` matches album.getRowId(), inside its own transaction. An Album
     * with no stored match deletes nothing and raises no error.
     */
    @Override
    public void delete(Album album) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds through deleteAdapter and runs the DELETE. Its affected-row count is
            // discarded here.
            deleteAdapter.handle(album);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns LiveData for the single row with the given `rowId`. It emits null while no such row
     * exists and a new Album after each write to album_table, including writes to other rows,
     * because invalidation is tracked per table.
     */
    @Override
    public LiveData<Album> observeOneByName(String rowId) {
        final String _sql = "SELECT * FROM album_table WHERE `rowId` =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (rowId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, rowId);
        }
        // The callable's type is Album rather than a list, so a missing row reaches observers as a
        // null value.
        return database.getInvalidationTracker().createLiveData(new String[]{"album_table"}, false, new Callable<Album>() {
            @Override
            public Album call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
                    final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
                    final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
                    final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
                    final Album _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Album();
                        final String _tmpRowId;
                        if (_cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getString(_cursorIndexOfRowId);
                        }
                        _result.setRowId(_tmpRowId);
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _result.setTitle(_tmpTitle);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _result.setImageUrl(_tmpImageUrl);
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        _result.setCategory(_tmpCategory);
                        final int _tmpOrderNumber;
                        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                        _result.setOrderNumber(_tmpOrderNumber);
                        final int _tmpRenewMark;
                        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                        _result.setRenewMark(_tmpRenewMark);
                        final int _tmpDeleteMark;
                        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                        _result.setDeleteMark(_tmpDeleteMark);
                        final String _tmpLan;
                        if (_cursor.isNull(_cursorIndexOfLan)) {
                            _tmpLan = null;
                        } else {
                            _tmpLan = _cursor.getString(_cursorIndexOfLan);
                        }
                        _result.setLan(_tmpLan);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // _statement is shared by every call() here as well, so release() runs from finalize, and
            // each run closes only its own cursor.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking read of the rows whose category is 'hymns' for lan, ordered by order_number. It is
     * the one-shot form of observeByArtist's query.
     */
    @Override
    public List<Album> findAllByName(String lan) {
        final String _sql = "SELECT * FROM album_table WHERE category = 'hymns' AND lan=? ORDER BY order_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (lan == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lan);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
            final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
            final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
            final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
            final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Album _item ;
                _item = new Album();
                final String _tmpRowId;
                if (_cursor.isNull(_cursorIndexOfRowId)) {
                    _tmpRowId = null;
                } else {
                    _tmpRowId = _cursor.getString(_cursorIndexOfRowId);
                }
                _item.setRowId(_tmpRowId);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final int _tmpOrderNumber;
                _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                _item.setOrderNumber(_tmpOrderNumber);
                final int _tmpRenewMark;
                _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                _item.setRenewMark(_tmpRenewMark);
                final int _tmpDeleteMark;
                _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                _item.setDeleteMark(_tmpDeleteMark);
                final String _tmpLan;
                if (_cursor.isNull(_cursorIndexOfLan)) {
                    _tmpLan = null;
                } else {
                    _tmpLan = _cursor.getString(_cursorIndexOfLan);
                }
                _item.setLan(_tmpLan);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts one album with OR IGNORE and returns the id the insert statement reports. When a
     * conflict skips the row, -1 is returned and the stored row is left unchanged. The returned
     * long is a number from the insert statement, not the Album's String rowId.
     */
    @Override
    public long insert(Album album) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long _result = insertIgnoreAdapter.insertAndReturnId(album);
            database.setTransactionSuccessful();
            // The return happens inside try, so the finally block still ends the transaction after
            // setTransactionSuccessful has marked it for commit.
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs an UPDATE, not an INSERT, on the row whose `rowId` equals the rowId argument,
     * overwriting id, title, image_url, category, order_number and lan. renew_mark and delete_mark
     * keep their stored values. If no row has that key, nothing is written and no error is raised.
     */
    @Override
    public void insertDetails(String rowId, String id, String title, String imageUrl, String category, int orderNumber, String lan) {
        database.assertNotSuspendingTransaction();
        // Binding uses the holder's shared statement, so it must be released in the finally block.
        // Parameter positions follow updateAlbumStatement's SQL.
        final SupportSQLiteStatement _stmt = updateAlbumStatement.acquire();
        if (rowId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, rowId);
        }
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, id);
        }
        if (title == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, title);
        }
        if (imageUrl == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, imageUrl);
        }
        if (category == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, category);
        }
        _stmt.bindLong(6, orderNumber);
        if (lan == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, lan);
        }
        // Parameter 8 is the WHERE key and reuses rowId, so the row is matched and rewritten with
        // the same key value. A null rowId matches no row.
        if (rowId == null) {
            _stmt.bindNull(8);
        } else {
            _stmt.bindString(8, rowId);
        }
        // The update runs in its own transaction, opened only after all eight parameters are
        // bound.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateAlbumStatement.release(_stmt);
        }
    }

    /**
     * Static helper that returns the shared immutable empty list from Collections. Adding to it
     * throws UnsupportedOperationException.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
