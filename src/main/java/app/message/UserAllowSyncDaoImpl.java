/*
 * Room-backed store for the per-user sync flag. insert upserts a user_allow_sync row inside its
 * own transaction. getAllowSync reads the flag back through a pooled query and returns 0 when no
 * row matches.
 */
package app.message;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.UserAllowSync;

public final class UserAllowSyncDaoImpl implements UserAllowSyncDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserAllowSync> __insertionAdapterOfUserAllowSync;

  public UserAllowSyncDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAllowSync = new EntityInsertionAdapter<UserAllowSync>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique key overwrite the earlier one instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `user_allow_sync` (`user_id`,`allow_sync`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAllowSync value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        // allow_sync is bound as a number from a primitive, so it is never stored as NULL.
        stmt.bindLong(2, value.getAllowSync());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(UserAllowSync userAllowSync) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAllowSync.insert(userAllowSync);
      // Without this mark, endTransaction in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getAllowSync(String user_id) {
    final String _sql = "select allow_sync from user_allow_sync where user_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes "user_id = ?" false for every row, so a null id yields the default 0.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row is read; e.g. no row for the id gives 0, and a row with allow_sync 1
      // gives 1.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
