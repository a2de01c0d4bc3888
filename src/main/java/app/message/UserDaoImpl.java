/*
 * Room-style data access for the user table. Each write acquires a pooled SharedSQLiteStatement,
 * binds arguments by 1-based position and runs it in its own transaction. It then ends the
 * transaction and releases the statement in a finally block. Inserts go through an
 * EntityInsertionAdapter that binds all fourteen columns and replaces conflicting rows.
 * getAllUsers maps each column of each row back into a new User. Several updates have no WHERE
 * clause and so change every row.
 */
package app.message;

import android.database.Cursor;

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

import org.ElvaNor.NewSongsOfTheKingdom.entity.User;

/**
 * Each public method is self-contained: none relies on a transaction opened by another method.
 */
public final class UserDaoImpl implements UserDao {
  /**
   * Database that every statement and transaction runs against; set once in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Binds a User's fields, in column order, into the INSERT OR REPLACE statement.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * A SharedSQLiteStatement compiles its SQL lazily and hands back the same compiled statement
   * while it is free, so every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  private final SharedSQLiteStatement __preparedStmtOfUpdateInsider;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAvatar;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePassword;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecoveryEmail;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClientId;

  private final SharedSQLiteStatement __preparedStmtOfClearInsider;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once per DAO and reused for every insert.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match the bind indices below; e.g. insider is the 14th column
        // name and is bound at index 14, so adding a column means changing both.
        return "INSERT OR REPLACE INTO `user` (`user_id`,`first_name`,`last_name`,`pwd`,`avatar`,`signature`,`userSignature`,`account_type`,`status`,`country`,`user_url`,`client_id`,`recovery_email`,`insider`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Nullable String fields bind NULL explicitly, because bindString rejects a null value.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getPwd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPwd());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSignature());
        }
        if (value.getUserSignature() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserSignature());
        }
        // Account type and status are primitives, so they are always bound as numbers and never
        // stored as NULL.
        stmt.bindLong(8, value.getAccountType());
        stmt.bindLong(9, value.getStatus());
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getUserUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserUrl());
        }
        if (value.getClientId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getClientId());
        }
        if (value.getRecoveryEmail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRecoveryEmail());
        }
        if (value.getInsider() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInsider());
        }
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from user";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInsider = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Besides storing the insider value, this forces status to 3 for the matching user.
        final String _query = "UPDATE user SET status = 3,insider = ? WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAvatar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET avatar = ? WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET status = ? WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: the new password is written to every row of the table.
        final String _query = "UPDATE user SET pwd = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecoveryEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the password and client id updates, this sets recovery_email on every row.
        final String _query = "UPDATE user set recovery_email = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClientId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET client_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearInsider = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Blanks insider for the matching user and, unlike the insider update above, leaves status
        // alone.
        final String _query = "update user set insider = \"\" where user_id=?";
        return _query;
      }
    };
  }

  /**
   * These columns are all Strings or ints, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAllUsers() {
    // The check comes before acquire, so a failed check leaves no statement to release.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row; the affected count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in the finally block, so the statement returns to the pool
      // even when execution throws.
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }

  @Override
  public void updateClientId(String id) {
    // Every write method keeps this order: check, acquire, bind, open transaction, execute, mark
    // success, then end and release.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClientId.acquire();
    // Index 1 is the only placeholder, the client_id value; a null id stores NULL in every row.
    int _argIndex = 1;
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
      __preparedStmtOfUpdateClientId.release(_stmt);
    }
  }

  @Override
  public void updateStatus(String userId, int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // The SQL reads "status = ?" before "user_id = ?", so status binds at 1 and userId at 2.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null userId matches no row, because "user_id = NULL" is never true, so nothing changes.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // The affected row count is ignored, so an unknown userId changes nothing and reports no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateRecoveryEmail(String recoveryEmail) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecoveryEmail.acquire();
    int _argIndex = 1;
    // A null value clears recovery_email in every row.
    if (recoveryEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recoveryEmail);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecoveryEmail.release(_stmt);
    }
  }

  @Override
  public void clearInsider(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearInsider.acquire();
    int _argIndex = 1;
    // As in updateStatus, a null id updates no row.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearInsider.release(_stmt);
    }
  }

  @Override
  public long insertUser(User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new or replacing row, or -1 if the insert failed.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction ends committed.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<User> getAllUsers() {
    // Runs outside any transaction, and with no ORDER BY the row order is whatever SQLite returns.
    final String _sql = "Select * from user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfUserSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "userSignature");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfUserUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_url");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final int _cursorIndexOfRecoveryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_email");
      final int _cursorIndexOfInsider = CursorUtil.getColumnIndexOrThrow(_cursor, "insider");
      // getCount only presizes the list; rows are still added one at a time as the cursor
      // advances.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // moveToNext on a fresh cursor lands on the first row, so an empty table returns an empty
      // list, never null.
      while (_cursor.moveToNext()) {
        final User _item;
        // Each row fills a fresh User through setters, so User needs a no-argument constructor and
        // a setter per column.
        _item = new User();
        final String _tmpUserId;
        // SQL NULL becomes Java null; getString is called only for non-null cells.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _item.setLastName(_tmpLastName);
        final String _tmpPwd;
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _tmpPwd = null;
        } else {
          _tmpPwd = _cursor.getString(_cursorIndexOfPwd);
        }
        _item.setPwd(_tmpPwd);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.setSignature(_tmpSignature);
        final String _tmpUserSignature;
        if (_cursor.isNull(_cursorIndexOfUserSignature)) {
          _tmpUserSignature = null;
        } else {
          _tmpUserSignature = _cursor.getString(_cursorIndexOfUserSignature);
        }
        _item.setUserSignature(_tmpUserSignature);
        final int _tmpAccountType;
        // Int columns are read without a null check, since this class's insert always binds them
        // as numbers.
        _tmpAccountType = _cursor.getInt(_cursorIndexOfAccountType);
        _item.setAccountType(_tmpAccountType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _item.setCountry(_tmpCountry);
        final String _tmpUserUrl;
        if (_cursor.isNull(_cursorIndexOfUserUrl)) {
          _tmpUserUrl = null;
        } else {
          _tmpUserUrl = _cursor.getString(_cursorIndexOfUserUrl);
        }
        _item.setUserUrl(_tmpUserUrl);
        final String _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        }
        _item.setClientId(_tmpClientId);
        final String _tmpRecoveryEmail;
        if (_cursor.isNull(_cursorIndexOfRecoveryEmail)) {
          _tmpRecoveryEmail = null;
        } else {
          _tmpRecoveryEmail = _cursor.getString(_cursorIndexOfRecoveryEmail);
        }
        _item.setRecoveryEmail(_tmpRecoveryEmail);
        final String _tmpInsider;
        if (_cursor.isNull(_cursorIndexOfInsider)) {
          _tmpInsider = null;
        } else {
          _tmpInsider = _cursor.getString(_cursorIndexOfInsider);
        }
        _item.setInsider(_tmpInsider);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateInsider(String userId, String insider) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInsider.acquire();
    // insider binds to placeholder 1 and userId to 2, following the SQL; the status value 3 is
    // fixed in the SQL text.
    int _argIndex = 1;
    if (insider == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, insider);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // As with the other writes, a null userId matches no row and nothing changes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateInsider.release(_stmt);
    }
  }

  @Override
  public void updatePassword(String pwd) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePassword.acquire();
    int _argIndex = 1;
    // A null pwd stores NULL; any string replaces pwd in every row.
    if (pwd == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pwd);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePassword.release(_stmt);
    }
  }
}
