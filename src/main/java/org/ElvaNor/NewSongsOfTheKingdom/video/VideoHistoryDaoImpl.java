/*
 * Data access for the video_history table and its video_id and watch_history columns, built on
 * Room. The constructor builds three reusable statements: insert-or-replace, delete by entity, and
 * delete by id. Reads acquire a RoomSQLiteQuery, bind the id, copy each cursor row into a
 * VideoHistoryData and close the cursor and release the query in a finally block. Every write runs
 * inside a transaction that commits only when the statement does not throw.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoHistoryData;

public final class VideoHistoryDaoImpl implements VideoHistoryDao {
  private final RoomDatabase __db;

  /**
   * Binds an entity and runs the insert statement below once per entity.
   */
  private final EntityInsertionAdapter<VideoHistoryData> __insertionAdapterOfVideoHistoryData;

  /**
   * Deletes by video_id alone; watch_history plays no part in matching.
   */
  private final EntityDeletionOrUpdateAdapter<VideoHistoryData> __deletionAdapterOfVideoHistoryData;

  /**
   * One shared delete statement, taken with acquire() and handed back with release() on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVideoId;

  public VideoHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoHistoryData = new EntityInsertionAdapter<VideoHistoryData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row whose key conflicts with an existing one replace it
        // instead of failing.
        return "INSERT OR REPLACE INTO `video_history` (`video_id`,`watch_history`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VideoHistoryData value) {
        // A null id goes through bindNull, any other through bindString. Index 1 is video_id
        // and 2 is watch_history, in placeholder order.
        if (value.getVideoId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getVideoId());
        }
        statement.bindDouble(2, value.getWatchHistory());
      }
    };
    this.__deletionAdapterOfVideoHistoryData = new EntityDeletionOrUpdateAdapter<VideoHistoryData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video_history` WHERE `video_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VideoHistoryData value) {
        // Same null handling as the insert; a bound NULL compared with "=" matches no row in SQL.
        if (value.getVideoId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getVideoId());
        }
      }
    };
    this.__preparedStmtOfDeleteByVideoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from video_history where video_id = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, since the columns map to a String and a float.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<VideoHistoryData> getAll() {
    final String _sql = "select * from video_history ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name; a missing column throws rather than reading the
      // wrong field.
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfWatchHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "watch_history");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<VideoHistoryData> _result = new ArrayList<VideoHistoryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoHistoryData _item;
        _item = new VideoHistoryData();
        final String _tmpVideoId;
        // A NULL video_id stays null instead of becoming an empty string.
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        _item.setVideoId(_tmpVideoId);
        final float _tmpWatchHistory;
        // watch_history is read as a float, so values written through bindDouble come back at
        // float precision.
        _tmpWatchHistory = _cursor.getFloat(_cursorIndexOfWatchHistory);
        _item.setWatchHistory(_tmpWatchHistory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's pool for reuse.
      _statement.release();
    }
  }

  @Override
  public VideoHistoryData findByVideoId(String historyId) {
    final String _sql = "select * from video_history where video_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which "video_id = ?" never matches, so the method then returns null.
    if (historyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, historyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfWatchHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "watch_history");
      final VideoHistoryData _result;
      // Only the first matching row is read; with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new VideoHistoryData();
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        _result.setVideoId(_tmpVideoId);
        final float _tmpWatchHistory;
        _tmpWatchHistory = _cursor.getFloat(_cursorIndexOfWatchHistory);
        _result.setWatchHistory(_tmpWatchHistory);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByVideoId(String videoId) {
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the shared statement; the finally block gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVideoId.acquire();
    int _argIndex = 1;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    __db.beginTransaction();
    // setTransactionSuccessful() is reached only when executeUpdateDelete() does not throw.
    // endTransaction() and release(_stmt) always run, and release hands back the statement taken
    // with acquire().
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByVideoId.release(_stmt);
    }
  }

  @Override
  public void delete(VideoHistoryData... histories) {
    // The same assertNotSuspendingTransaction(), beginTransaction(), try,
    // setTransactionSuccessful(), finally endTransaction() order is used for delete and insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per entity in the one transaction, so a
      // throw part way rolls back the earlier deletions.
      __deletionAdapterOfVideoHistoryData.handleMultiple(histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(VideoHistoryData... histories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is inserted in turn inside the transaction; if one throws, none of them is
      // committed.
      __insertionAdapterOfVideoHistoryData.insert(histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
