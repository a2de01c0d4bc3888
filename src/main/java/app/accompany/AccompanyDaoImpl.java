/*
 * Implements AccompanyDao with Room over the online_accompany table, mapping each Acc to eleven
 * columns. Single-row and list inserts use one insert-or-replace adapter and status-by-id uses a
 * shared statement, both built once in the constructor; statements over a list of ids are
 * assembled per call with one placeholder per id. Each write method runs its statement inside its
 * own beginTransaction/endTransaction pair, so a throw leaves the table unchanged. Reads either
 * run at once on the calling thread, or hand a Callable to the invalidation tracker, giving
 * LiveData that re-runs the query after online_accompany changes. Every read maps cursor rows to
 * Acc the same way, turning SQL NULL into null for text columns and the insider integer into a
 * boolean.
 */
package app.accompany;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;

public final class AccompanyDaoImpl implements AccompanyDao {
  /**
   * Database every statement runs against; it also supplies the transactions and the invalidation
   * tracker behind the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter used by insert() and insertAll(); with INSERT OR REPLACE, a row that conflicts
   * on a primary or unique key is deleted and the new row written, instead of the insert failing.
   */
  private final EntityInsertionAdapter<Acc> __insertionAdapterOfAcc;

  private final EntityDeletionOrUpdateAdapter<Acc> __updateAdapterOfAcc;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Shared statement for updateStatus(); each call acquires it and must release it afterwards so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Builds the insert adapter and shared statements once per DAO instance; here they only hold
   * their SQL text, which Room compiles when the statement is first used.
   */
  public AccompanyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAcc = new EntityInsertionAdapter<Acc>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes parameter numbers 1 to 11, which bind() below must
        // follow; reordering one without the other writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `online_accompany` (`title`,`duration`,`id`,`order_number`,`album`,`lan`,`status`,`last_modified`,`size`,`size_zip`,`insider`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Acc value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        stmt.bindLong(2, value.getDuration());
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        stmt.bindLong(4, value.getOrderNumber());
        if (value.getAlbum() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbum());
        }
        if (value.getLan() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLan());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getLastModified());
        stmt.bindLong(9, value.getSize());
        stmt.bindLong(10, value.getSizeZip());
        // insider is stored as an integer: true becomes 1 and false 0; the read methods turn any
        // non-zero value back into true.
        final int _tmp = value.getInsider() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__updateAdapterOfAcc = new EntityDeletionOrUpdateAdapter<Acc>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `online_accompany` SET `title` = ?,`duration` = ?,`id` = ?,`order_number` = ?,`album` = ?,`lan` = ?,`status` = ?,`last_modified` = ?,`size` = ?,`size_zip` = ?,`insider` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Acc value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        stmt.bindLong(2, value.getDuration());
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        stmt.bindLong(4, value.getOrderNumber());
        if (value.getAlbum() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbum());
        }
        if (value.getLan() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLan());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getLastModified());
        stmt.bindLong(9, value.getSize());
        stmt.bindLong(10, value.getSizeZip());
        final int _tmp = value.getInsider() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from online_accompany Where id = ?";
        return _query;
      }
    };
    // status is the first parameter and id the second; updateStatus() binds them in that order.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update online_accompany set status= ? where id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, as no type converter classes are declared for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The whole list is written between beginTransaction() and endTransaction().
   * setTransactionSuccessful() is reached only if insert() returns without throwing.
   */
  @Override
  public void insertAll(final List<Acc> accList) {
    // Throws if the current thread is inside a suspending transaction, since this method blocks
    // while it writes.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The elements are bound and executed one after another; if one throws, endTransaction()
      // rolls back every row already written in this call. An empty list writes nothing and
      // commits an empty transaction.
      __insertionAdapterOfAcc.insert(accList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose id is in ids with one statement: the SQL gets one placeholder per id,
   * e.g. three ids give "Where id IN (?,?,?)", and the ids bind in list order from index 1.
   */
  @Override
  public void deleteByIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from online_accompany Where id IN (");
    // With an empty list the SQL ends in "IN ()", which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call rather than kept as a shared statement, because the placeholder count
    // changes with the size of ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null entry binds NULL; "id IN (NULL)" is never true, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before beginTransaction(), so a failure while binding leaves nothing to
    // unwind.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets status on the row with the given id in one transaction; a null id binds NULL, and "id =
   * NULL" matches no row.
   */
  @Override
  public void updateStatus(final String id, final int status) {
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the shared compiled statement, which the finally block below gives back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release(_stmt) runs in the finally block, after endTransaction(), whether or not execution
      // threw.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Returns LiveData of every row whose status is not 0; Room runs the query off the main thread
   * and runs it again whenever online_accompany is invalidated while the LiveData is observed.
   */
  @Override
  public LiveData<List<Acc>> getAll() {
    // This read excludes only status 0, whereas the language-based reads exclude status 3 instead.
    final String _sql = "SELECT * from online_accompany Where status != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names the tables whose changes trigger a rerun; false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"online_accompany"}, false, new Callable<List<Acc>>() {
      @Override
      public List<Acc> call() throws Exception {
        // The same _statement, with its arguments already bound, is used on every run of call().
        // It is only passed to release() in finalize, once this callable is no longer reachable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the mapping does not depend on
          // the column order of SELECT *; a missing column throws.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSizeZip = CursorUtil.getColumnIndexOrThrow(_cursor, "size_zip");
          final int _cursorIndexOfInsider = CursorUtil.getColumnIndexOrThrow(_cursor, "insider");
          // The cursor's row count sizes the list up front; an empty result gives an empty list,
          // not null.
          final List<Acc> _result = new ArrayList<Acc>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Acc _item;
            _item = new Acc();
            final String _tmpTitle;
            // Text columns are checked with isNull() so SQL NULL becomes a null field; numeric
            // columns are read directly.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final int _tmpOrderNumber;
            _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
            _item.setOrderNumber(_tmpOrderNumber);
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            _item.setAlbum(_tmpAlbum);
            final String _tmpLan;
            if (_cursor.isNull(_cursorIndexOfLan)) {
              _tmpLan = null;
            } else {
              _tmpLan = _cursor.getString(_cursorIndexOfLan);
            }
            _item.setLan(_tmpLan);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final long _tmpLastModified;
            // last_modified is the only column read as a long; duration, order_number, status,
            // size and size_zip are read as int.
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.setLastModified(_tmpLastModified);
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            final int _tmpSizeZip;
            _tmpSizeZip = _cursor.getInt(_cursorIndexOfSizeZip);
            _item.setSizeZip(_tmpSizeZip);
            final boolean _tmpInsider;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInsider);
            // Any non-zero stored value maps to true, e.g. 1 gives true and 0 gives false.
            _tmpInsider = _tmp != 0;
            _item.setInsider(_tmpInsider);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws; the statement stays bound for the next
          // run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single-row form of insertAll(): one INSERT OR REPLACE in its own transaction, rolled back if
   * the insert throws.
   */
  @Override
  public void insert(final Acc acc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcc.insert(acc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData of rows whose title or order_number matches searchKey with LIKE; no status
   * filter is applied, so rows of any status can appear.
   */
  @Override
  public LiveData<List<Acc>> searchByTitle(final String searchKey) {
    // LIKE compares order_number as text and, by SQLite default, ignores ASCII case, e.g. "%12%"
    // matches order numbers 12, 112 and 120. Rows are sorted by lan ascending, then album
    // descending, then order_number ascending, since DESC applies only to album.
    final String _sql = "select * from online_accompany where title like ? or order_number like ? order by lan,album DESC ,order_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same key is bound to both placeholders unchanged, so any wildcards must already be in
    // searchKey; without them LIKE matches only the whole value.
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 2;
    // A null key binds NULL to both, and LIKE NULL is never true, so the list is empty.
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"online_accompany"}, false, new Callable<List<Acc>>() {
      @Override
      public List<Acc> call() throws Exception {
        // Row mapping below is the same as in getAll(): text columns null-checked, insider turned
        // into a boolean.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSizeZip = CursorUtil.getColumnIndexOrThrow(_cursor, "size_zip");
          final int _cursorIndexOfInsider = CursorUtil.getColumnIndexOrThrow(_cursor, "insider");
          final List<Acc> _result = new ArrayList<Acc>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Acc _item;
            _item = new Acc();
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final int _tmpOrderNumber;
            _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
            _item.setOrderNumber(_tmpOrderNumber);
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            _item.setAlbum(_tmpAlbum);
            final String _tmpLan;
            if (_cursor.isNull(_cursorIndexOfLan)) {
              _tmpLan = null;
            } else {
              _tmpLan = _cursor.getString(_cursorIndexOfLan);
            }
            _item.setLan(_tmpLan);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.setLastModified(_tmpLastModified);
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            final int _tmpSizeZip;
            _tmpSizeZip = _cursor.getInt(_cursorIndexOfSizeZip);
            _item.setSizeZip(_tmpSizeZip);
            final boolean _tmpInsider;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInsider);
            _tmpInsider = _tmp != 0;
            _item.setInsider(_tmpInsider);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns LiveData of at most 30 rows in language lan whose status is not 3, newest
   * last_modified first; e.g. 45 matching rows give the 30 with the largest last_modified.
   */
  @Override
  public LiveData<List<Acc>> getRecentByLanguage(final String lan) {
    final String _sql = "SELECT * from online_accompany Where lan = ? AND status != 3 ORDER BY last_modified DESC LIMIT 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lan binds NULL, and "lan = NULL" is never true, so the list is empty.
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"online_accompany"}, false, new Callable<List<Acc>>() {
      @Override
      public List<Acc> call() throws Exception {
        // Each rerun reuses the bound statement and maps rows exactly as getAll() does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSizeZip = CursorUtil.getColumnIndexOrThrow(_cursor, "size_zip");
          final int _cursorIndexOfInsider = CursorUtil.getColumnIndexOrThrow(_cursor, "insider");
          final List<Acc> _result = new ArrayList<Acc>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Acc _item;
            _item = new Acc();
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final int _tmpOrderNumber;
            _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
            _item.setOrderNumber(_tmpOrderNumber);
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            _item.setAlbum(_tmpAlbum);
            final String _tmpLan;
            if (_cursor.isNull(_cursorIndexOfLan)) {
              _tmpLan = null;
            } else {
              _tmpLan = _cursor.getString(_cursorIndexOfLan);
            }
            _item.setLan(_tmpLan);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.setLastModified(_tmpLastModified);
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            final int _tmpSizeZip;
            _tmpSizeZip = _cursor.getInt(_cursorIndexOfSizeZip);
            _item.setSizeZip(_tmpSizeZip);
            final boolean _tmpInsider;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInsider);
            _tmpInsider = _tmp != 0;
            _item.setInsider(_tmpInsider);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the lookup at once on the calling thread and returns the matching row as a new Acc, or
   * null when no row has that id, including when id is null.
   */
  @Override
  public Acc getById(final String id) {
    final String _sql = "select * from online_accompany where id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The check comes after binding but before the query runs, since the read blocks the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSizeZip = CursorUtil.getColumnIndexOrThrow(_cursor, "size_zip");
      final int _cursorIndexOfInsider = CursorUtil.getColumnIndexOrThrow(_cursor, "insider");
      final Acc _result;
      // moveToFirst() is false for an empty cursor, which gives null; if several rows share the
      // id, only the first is read.
      if (_cursor.moveToFirst()) {
        _result = new Acc();
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final int _tmpOrderNumber;
        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        _result.setOrderNumber(_tmpOrderNumber);
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        _result.setAlbum(_tmpAlbum);
        final String _tmpLan;
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _tmpLan = null;
        } else {
          _tmpLan = _cursor.getString(_cursorIndexOfLan);
        }
        _result.setLan(_tmpLan);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.setLastModified(_tmpLastModified);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final int _tmpSizeZip;
        _tmpSizeZip = _cursor.getInt(_cursorIndexOfSizeZip);
        _result.setSizeZip(_tmpSizeZip);
        final boolean _tmpInsider;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInsider);
        _tmpInsider = _tmp != 0;
        _result.setInsider(_tmpInsider);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, the statement is passed to release() as soon as this single read
      // finishes.
      _statement.release();
    }
  }

  /**
   * Sets status on every row whose id is in ids with one statement in one transaction; e.g. ids
   * [a, b] give "set status= ? where id IN (?,?)", bound as status, a, b.
   */
  @Override
  public void updateStatusByIds(final List<String> ids, final int status) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update online_accompany set status= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // status takes parameter 1, so the id placeholders are numbered from 2 onward; starting them
    // at 1 would overwrite the status binding.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    for (String _item : ids) {
      if (_item == null) {
        // A null id binds NULL, which matches no row, as in deleteByIds().
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData of the rows with the given lan and album whose status is not 3, in ascending
   * order_number.
   */
  @Override
  public LiveData<List<Acc>> getByLanguageAndAlbum(final String album, final String lan) {
    final String _sql = "SELECT * from online_accompany Where lan = ? AND status != 3 And album= ?  ORDER BY order_number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments bind in SQL order, lan first and album second, which is the reverse of the
    // method's parameter order.
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    _argIndex = 2;
    if (album == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, album);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"online_accompany"}, false, new Callable<List<Acc>>() {
      @Override
      public List<Acc> call() throws Exception {
        // Row mapping is the same as in getAll(); a null lan or album leaves the list empty.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSizeZip = CursorUtil.getColumnIndexOrThrow(_cursor, "size_zip");
          final int _cursorIndexOfInsider = CursorUtil.getColumnIndexOrThrow(_cursor, "insider");
          final List<Acc> _result = new ArrayList<Acc>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Acc _item;
            _item = new Acc();
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final int _tmpOrderNumber;
            _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
            _item.setOrderNumber(_tmpOrderNumber);
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            _item.setAlbum(_tmpAlbum);
            final String _tmpLan;
            if (_cursor.isNull(_cursorIndexOfLan)) {
              _tmpLan = null;
            } else {
              _tmpLan = _cursor.getString(_cursorIndexOfLan);
            }
            _item.setLan(_tmpLan);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.setLastModified(_tmpLastModified);
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            final int _tmpSizeZip;
            _tmpSizeZip = _cursor.getInt(_cursorIndexOfSizeZip);
            _item.setSizeZip(_tmpSizeZip);
            final boolean _tmpInsider;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInsider);
            _tmpInsider = _tmp != 0;
            _item.setInsider(_tmpInsider);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads at once on the calling thread the rows in language lan whose status is not 3, in
   * ascending order_number; with no match the list is empty, not null.
   */
  @Override
  public List<Acc> getByLanguage(final String lan) {
    final String _sql = "SELECT * from online_accompany Where lan = ? AND status != 3 ORDER BY order_number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSizeZip = CursorUtil.getColumnIndexOrThrow(_cursor, "size_zip");
      final int _cursorIndexOfInsider = CursorUtil.getColumnIndexOrThrow(_cursor, "insider");
      final List<Acc> _result = new ArrayList<Acc>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Acc _item;
        _item = new Acc();
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpOrderNumber;
        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        _item.setOrderNumber(_tmpOrderNumber);
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        _item.setAlbum(_tmpAlbum);
        final String _tmpLan;
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _tmpLan = null;
        } else {
          _tmpLan = _cursor.getString(_cursorIndexOfLan);
        }
        _item.setLan(_tmpLan);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final int _tmpSizeZip;
        _tmpSizeZip = _cursor.getInt(_cursorIndexOfSizeZip);
        _item.setSizeZip(_tmpSizeZip);
        final boolean _tmpInsider;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInsider);
        _tmpInsider = _tmp != 0;
        _item.setInsider(_tmpInsider);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
