/*
 * Implements MySongDao over a RoomDatabase for the my_songs table: it inserts rows with replace on
 * conflict, deletes by one id or by a list, rewrites a substring in every path, and returns a
 * date-ordered LiveData query. The insert, single delete and path rewrite use statement objects
 * built once in the constructor and borrowed per call. The list delete compiles fresh SQL on each
 * call because its placeholder count follows the list size. getAll hands its query to Room's
 * invalidation tracker, which reruns it when my_songs changes.
 */
package app.accompany;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.MySong;

/**
 * Every write method calls db.assertNotSuspendingTransaction() first and ends with
 * db.endTransaction() in a finally block, so db.endTransaction() runs even when execution throws.
 */
public final class MySongDaoImpl implements MySongDao {
  /**
   * Every statement and transaction runs against this database, and it also supplies the
   * invalidation tracker that getAll relies on.
   */
  private final RoomDatabase db;

  /**
   * Turns one MySong into the six bound values of the insert statement; insert() passes the entity
   * to it.
   */
  private final EntityInsertionAdapter<MySong> insertAdapter;

  /**
   * deleteById borrows this statement with acquire() and returns it with release(), so each
   * acquire must be paired with a release for the statement to be reused.
   */
  private final SharedSQLiteStatement deleteByIdAdapter;

  /**
   * Borrowed and returned by updateMeta in the same way as the delete statement.
   */
  private final SharedSQLiteStatement updatePathAdapter;

  public MySongDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<MySong>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match bind(): title 1, duration 2, id 3, type 4, date 5, path 6.
        // With OR REPLACE, a row that conflicts on a key overwrites the stored one instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `my_songs` (`title`,`duration`,`id`,`type`,`date`,`path`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MySong entity) {
        // bindString is never given null: a null title is bound as SQL NULL instead.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getDuration());
        // A null id is bound as NULL rather than 0, so no id value is supplied for the row.
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getId());
        }
        statement.bindLong(4, entity.getType());
        statement.bindLong(5, entity.getDate());
        if (entity.getPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPath());
        }
      }
    };
    this.deleteByIdAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from my_songs Where id = ?";
        return _query;
      }
    };
    this.updatePathAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row is rewritten: REPLACE swaps each occurrence of the first
        // argument in path for the second, e.g. src "/old" and dest "/new" turn "/old/a.mp3" into
        // "/new/a.mp3", and paths without "/old" stay as they are.
        final String _query = "update my_songs set path = REPLACE(path, ?, ?)";
        return _query;
      }
    };
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Rewrites the path prefix or substring src to dest in every my_songs row, using the shared path
   * statement.
   */
  @Override
  public void updateMeta(final String src, final String dest) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = updatePathAdapter.acquire();
    // Both strings are bound before db.beginTransaction() and the try, so an exception while
    // binding skips the finally block.
    if (src == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, src);
    }
    if (dest == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, dest);
    }
    db.beginTransaction();
    try {
      // The count of changed rows that executeUpdateDelete returns is not used.
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The statement is handed back only after the transaction ends, so the next caller can
      // acquire it.
      updatePathAdapter.release(stmt);
    }
  }

  /**
   * A null list throws at ids.size() before any transaction starts.
   */
  @Override
  public void deleteByIds(final List<Integer> ids) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from my_songs Where id IN (");
    final int _inputSize = ids.size();
    // One placeholder per element, e.g. three ids give "IN (?,?,?)"; this is why the SQL cannot be
    // a shared statement.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    // SQLite parameters are 1-based. A null element binds NULL, which an IN test never matches.
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Stores one song through the insert adapter; an existing row that conflicts is overwritten.
   */
  @Override
  public void insert(final MySong song) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertAdapter.insert(song);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    db.assertNotSuspendingTransaction();
    // id is a primitive int, so unlike the list delete there is no null case to bind.
    final SupportSQLiteStatement stmt = deleteByIdAdapter.acquire();
    int _argIndex = 1;
    stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteByIdAdapter.release(stmt);
    }
  }

  /**
   * The returned LiveData runs the callable when observed and again whenever the tracker reports a
   * change to my_songs. The false argument runs the query outside a transaction.
   */
  @Override
  public LiveData<List<MySong>> getAll() {
    final String _sql = "SELECT * from my_songs order by date DESC";
    // Zero arguments, as the SQL has no placeholders; the query object lives as long as the
    // callable and is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[] {"my_songs"}, false, new Callable<List<MySong>>() {
      @Override
      public List<MySong> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if a
          // column is absent.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<MySong> _result = new ArrayList<MySong>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final MySong _item;
            // The constructor takes no id, so the id is set afterwards and stays null when the
            // column is NULL.
            _item = new MySong(_tmpType,_tmpTitle,_tmpDuration,_tmpPath,_tmpDate);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when reading a row throws.
          _cursor.close();
        }
      }

      // Returns the query object to Room's pool once the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
