/*
 * Implements UserMessageDao on the user_message table with Room's low-level APIs. The constructor
 * builds one insert adapter and the shared statements, which are reused across calls, while each
 * finder builds a pooled RoomSQLiteQuery per call. All four finders use the same loop to copy the
 * eight columns into new UserMessage objects. The two LiveData finders give that loop to the
 * invalidation tracker so it re-runs after user_message changes, and the two plain finders run it
 * once and also require status=0. Each write opens a transaction, executes, marks success and ends
 * it in finally, so a thrown error rolls the change back.
 */
package app.message;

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

import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;

public final class UserMessageDaoImpl implements UserMessageDao {
  /**
   * Supplies connections, transactions and the invalidation tracker; every statement below is
   * compiled against it.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused for every insert; for a list it runs the same compiled statement once
   * per element.
   */
  private final EntityInsertionAdapter<UserMessage> insertAdapter;

  private final SharedSQLiteStatement deleteByUserStatement;

  /**
   * A SharedSQLiteStatement hands out one cached compiled statement, so a caller must release it
   * after use before it can be reused.
   */
  private final SharedSQLiteStatement updateStatusStatement;

  public UserMessageDaoImpl(RoomDatabase database) {
    this.database = database;
    insertAdapter = new EntityInsertionAdapter<UserMessage>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing the batch,
        // so if a conflicting row already exists the stored row, status included, is kept as it
        // is.
        return "INSERT OR IGNORE INTO `user_message` (`id`,`title`,`message`,`type`,`time`,`user_id`,`lan`,`status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserMessage entity) {
        // Positions 1 to 8 must follow the column order in createQuery above; null text fields are
        // bound as SQL NULL because bindString rejects null.
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        // type and status are bound with bindLong without a null branch; type 0 is the value every
        // finder treats as visible regardless of user_id.
        statement.bindLong(4, entity.getType());
        if (entity.getTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTime());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUserId());
        }
        if (entity.getLan() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLan());
        }
        statement.bindLong(8, entity.getStatus());
      }
    };
    this.deleteByUserStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_message WHERE user_id = ?";
        return _query;
      }
    };
    this.updateStatusStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Argument 1 is the new status and argument 2 the message id; updateReadState binds them
        // in that order.
        final String _query = "UPDATE user_message SET status = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that these queries need no type converters; the returned list is empty and immutable.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns a LiveData whose query is bound once here and re-run each time user_message is
   * invalidated while it is observed. A row matches either user id, or has type 0, and must also
   * have the given lan; status is not filtered, so rows of every status appear, newest time first.
   */
  @Override
  public LiveData<List<UserMessage>> findMessagesLive(String userId, String userId2, String lan) {
    // A null lan binds NULL and lan = NULL is never true, so the result is empty; a null user id
    // only disables that branch, leaving the other id and type 0 rows.
    final String _sql = "Select * from user_message WHERE (user_id = ? or user_id = ? or type = 0) and lan = ? order by time desc";
    // The 3 is the number of ? placeholders; this pooled query lives as long as the LiveData and
    // is released only in finalize below, unlike in the one-shot finders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (userId2 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, userId2);
    }
    if (lan == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, lan);
    }
    // The table array tells the tracker which writes refresh this LiveData; false means the query
    // does not run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"user_message"}, false, new Callable<List<UserMessage>>() {
      @Override
      public List<UserMessage> call() throws Exception {
        // maybeCopy false reads the cursor directly instead of copying it into memory first; null
        // means no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up once per run, not per row; a missing column throws instead of
          // yielding -1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Presized to the row count; no rows gives an empty list, never null.
          final List<UserMessage> _result = new ArrayList<UserMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserMessage _item;
            _item = new UserMessage();
            final int _tmpId;
            // id, type and status are read without an isNull check, unlike the text columns, where
            // SQL NULL maps back to a null field.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            _item.setMessage(_tmpMessage);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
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
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if mapping throws; the statement stays bound
          // because the next invalidation runs it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this Callable is garbage collected, which happens
        // after the LiveData holding it is no longer referenced.
        _statement.release();
      }
    });
  }

  /**
   * Same filter as findMessagesLive plus status=0, read once on the calling thread;
   * UserMessageManager.getUnreadCount uses the size of this list.
   */
  @Override
  public List<UserMessage> findMessages(String userId, String userId2, String lan) {
    final String _sql = "Select * from user_message WHERE (user_id = ? or user_id = ? or type = 0) and lan = ? and status=0 order by time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (userId2 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, userId2);
    }
    if (lan == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, lan);
    }
    // Room's guard that throws if this blocking read is called inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<UserMessage> _result = new ArrayList<UserMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMessage _item;
        _item = new UserMessage();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the pooled query is released right after the single read, together with the cursor.
      _statement.release();
    }
  }

  /**
   * The IN list is built per call because its length depends on ids: three ids give DELETE FROM
   * user_message WHERE id IN (?,?,?), bound in list order from index 1. A null list throws at
   * ids.size(); a null element binds NULL, and id IN (NULL) is never true, so it deletes nothing.
   * The compiled statement is not shared between calls.
   */
  @Override
  public void deleteByIds(List<Integer> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM user_message WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so an exception rolls back the rows already
   * written; rows skipped by OR IGNORE do not abort it.
   */
  @Override
  public void insertMessages(List<UserMessage> messages) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(messages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sets status on the row whose id is messageId; an id with no row changes nothing and raises no
   * error.
   */
  @Override
  public void updateReadState(int messageId, int status) {
    database.assertNotSuspendingTransaction();
    // The shared compiled UPDATE is released in finally after endTransaction, so it goes back to
    // its slot even if the update throws.
    final SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, messageId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatusStatement.release(_stmt);
    }
  }

  /**
   * Variant for a single user id: rows with that user_id or with type 0, in the given lan, of any
   * status, newest first, re-run after each user_message change; its query is released in finalize
   * as in findMessagesLive.
   */
  @Override
  public LiveData<List<UserMessage>> findAllMessagesLive(String userId, String lan) {
    final String _sql = "Select * from user_message WHERE (user_id = ? or type = 0) and lan = ? order by time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (lan == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, lan);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"user_message"}, false, new Callable<List<UserMessage>>() {
      @Override
      public List<UserMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<UserMessage> _result = new ArrayList<UserMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserMessage _item;
            _item = new UserMessage();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            _item.setMessage(_tmpMessage);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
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

  @Override
  public List<UserMessage> findAllMessages(String userId, String lan) {
    // Same rows as findAllMessagesLive but only where status=0; read once and released before
    // returning.
    final String _sql = "Select * from user_message WHERE (user_id = ? or type = 0) and lan = ? and status=0 order by time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (lan == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, lan);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<UserMessage> _result = new ArrayList<UserMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMessage _item;
        _item = new UserMessage();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
