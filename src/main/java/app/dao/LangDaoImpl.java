/*
 * Stores and reads Lang rows in lang_table of the Room database given to the constructor. Writes
 * go through one INSERT OR REPLACE adapter and two shared statements: one deletes a whole language
 * and the other clears renew_mark on a single row. Each write runs in its own
 * begin/setSuccessful/end transaction and hands its statement back in finally. Reads return every
 * row of one language ordered by order_number, either once through getLangsByLan or as LiveData
 * from observeLangsByLan, which reruns when lang_table changes. A null string argument binds SQL
 * NULL, which neither lan=? nor row_id=? ever matches.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LangDaoImpl implements LangDao {
  // Database that every statement and transaction runs against; the adapter and both prepared
  // statements built in the constructor share it.
  private final RoomDatabase __db;

  // Inserts with OR REPLACE, so a Lang whose key matches a stored row overwrites it; row_id is
  // bound exactly as given, with no nullif step as in the banner insert.
  private final EntityInsertionAdapter<Lang> __insertionAdapterOfLang;

  // Compiled delete for one language, reused between calls through acquire() and release().
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLan;

  // Compiled update that sets renew_mark to 0 for one row_id, reused between calls through
  // acquire() and release().
  private final SharedSQLiteStatement __preparedStmtOfMarkAsRenewed;

  public LangDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLang = new EntityInsertionAdapter<Lang>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lang_table` (`row_id`,`id`,`title`,`image`,`image_url`,`order_number`,`renew_mark`,`delete_mark`,`lan`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Lang value) {
        // The nine placeholders follow the column order above; string fields bind NULL when null,
        // while order_number, renew_mark and delete_mark are primitives bound with bindLong.
        if (value.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRowId());
        }
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getImage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getImage());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getImageUrl());
        }
        statement.bindLong(6, value.getOrderNumber());
        statement.bindLong(7, value.getRenewMark());
        statement.bindLong(8, value.getDeleteMark());
        if (value.getLan() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getLan());
        }
      }
    };
    this.__preparedStmtOfDeleteByLan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from lang_table where lan=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAsRenewed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update lang_table set renew_mark = 0 where row_id=?";
        return _query;
      }
    };
  }

  // Room reads this to learn which type converters the DAO needs; the empty list means none.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<Lang> list) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLang.insert(list);
      // setTransactionSuccessful() is reached only after every Lang in the list was written
      // without throwing. endTransaction() in finally runs either way.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markAsRenewed(String rowId) {
    // Updates only rows whose row_id equals the argument; when none match, the statement affects
    // nothing and the transaction still commits.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRenewed.acquire();
    int _argIndex = 1;
    if (rowId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rowId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release stays in finally so the statement taken by acquire() is handed back even when
      // executeUpdateDelete() throws.
      __preparedStmtOfMarkAsRenewed.release(_stmt);
    }
  }

  @Override
  public void deleteByLan(String lan) {
    // Removes every Lang of one language in a single statement, inside its own transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLan.acquire();
    int _argIndex = 1;
    if (lan == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lan);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release stays in finally so the statement is handed back even when
      // executeUpdateDelete() throws.
      __preparedStmtOfDeleteByLan.release(_stmt);
    }
  }

  @Override
  public List<Lang> getLangsByLan(String lan) {
    // Unlike the banner query there is no LIMIT: every row for the language is returned, lowest
    // order_number first.
    final String _sql = "SELECT * FROM lang_table WHERE lan=? ORDER BY order_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and returns an open cursor; the finally block closes it and
    // releases the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is found by name once, so the mapping does not depend on the column order of
      // SELECT *; a missing column throws.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
      final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      // The list is sized from getCount(); when no rows match, the result is an empty list rather
      // than null.
      final List<Lang> _result = new ArrayList<Lang>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Lang _item;
        _item = new Lang();
        if (_cursor.isNull(_cursorIndexOfRowId)) {
          _item.setRowId(null);
        } else {
          _item.setRowId(_cursor.getString(_cursorIndexOfRowId));
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getString(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(null);
        } else {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.setImageUrl(null);
        } else {
          _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        }
        // The three integer columns get no null check and go straight into the int setters.
        _item.setOrderNumber(_cursor.getInt(_cursorIndexOfOrderNumber));
        _item.setRenewMark(_cursor.getInt(_cursorIndexOfRenewMark));
        _item.setDeleteMark(_cursor.getInt(_cursorIndexOfDeleteMark));
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _item.setLan(null);
        } else {
          _item.setLan(_cursor.getString(_cursorIndexOfLan));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is handed back to Room's pool only after the cursor is closed; it must not be
      // touched afterwards.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Lang>> observeLangsByLan(String lan) {
    final String _sql = "SELECT * FROM lang_table WHERE lan=? ORDER BY order_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    // This LiveData is tied to lang_table: every invalidation of that table reruns call() off the
    // main thread with the statement bound above, so the language cannot change afterwards. The
    // false flag means no wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"lang_table"}, false, new Callable<List<Lang>>() {
      @Override
      public List<Lang> call() throws Exception {
        // Each rerun opens a fresh cursor from the same statement and closes it in finally; the
        // statement itself stays acquired.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
          final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final List<Lang> _result = new ArrayList<Lang>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Lang _item;
            _item = new Lang();
            if (_cursor.isNull(_cursorIndexOfRowId)) {
              _item.setRowId(null);
            } else {
              _item.setRowId(_cursor.getString(_cursorIndexOfRowId));
            }
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.setId(null);
            } else {
              _item.setId(_cursor.getString(_cursorIndexOfId));
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _item.setImage(null);
            } else {
              _item.setImage(_cursor.getString(_cursorIndexOfImage));
            }
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.setImageUrl(null);
            } else {
              _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
            }
            _item.setOrderNumber(_cursor.getInt(_cursorIndexOfOrderNumber));
            _item.setRenewMark(_cursor.getInt(_cursorIndexOfRenewMark));
            _item.setDeleteMark(_cursor.getInt(_cursorIndexOfDeleteMark));
            if (_cursor.isNull(_cursorIndexOfLan)) {
              _item.setLan(null);
            } else {
              _item.setLan(_cursor.getString(_cursorIndexOfLan));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when the LiveData source is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
