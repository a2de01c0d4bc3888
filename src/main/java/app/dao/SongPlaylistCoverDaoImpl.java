/*
 * Implements Room data access for playlist cover rows in song_playlist_cover, each holding an
 * integer id, a picture name and two integer flags, is_default and is_selected. Inserts replace
 * any row that has the same id, the selection methods change is_selected with fixed UPDATE
 * statements, and deletes match picture names from a list. observeAll feeds a LiveData that Room
 * re-runs whenever the table changes, while getDefault is a one-time count query. Every write runs
 * in its own transaction, which ends in a finally block and commits only when the statement
 * completes.
 */
package app.dao;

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

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover;

public final class SongPlaylistCoverDaoImpl implements SongPlaylistCoverDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<SongPlaylistCover> __insertionAdapterOfSongPlaylistCover;

  /**
   * The three shared statements are compiled once and reused; each method acquires one, runs it,
   * and releases it in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSelectedByPicNameStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDefaultSelectedStatement;

  private final SharedSQLiteStatement __preparedStmtOfClearSelectionStatement;

  public SongPlaylistCoverDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfSongPlaylistCover = new EntityInsertionAdapter<SongPlaylistCover>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a cover whose id already exists overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `song_playlist_cover` (`id`,`pic_name`,`is_default`,`is_selected`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SongPlaylistCover entity) {
        // Parameter order follows the column list; the id and both flags are bound as integers,
        // and only pic_name can be NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getPicName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPicName());
        }
        statement.bindLong(3, entity.getIsDefault());
        statement.bindLong(4, entity.getIsSelected());
      }
    };
    this.__preparedStmtOfUpdateSelectedByPicNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets is_selected on every row with that name but leaves other selected rows unchanged.
        final String _query = "update song_playlist_cover set is_selected = 1 where  pic_name= ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDefaultSelectedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update song_playlist_cover set is_selected = 1 where  is_default = 1 ";
        return _query;
      }
    };
    this.__preparedStmtOfClearSelectionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only rows that are currently selected, so with nothing selected it changes no
        // row.
        final String _query = "update song_playlist_cover set is_selected = 0 where is_selected = 1";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<SongPlaylistCover> covers) {
    this.db.assertNotSuspendingTransaction();
    // setTransactionSuccessful() is reached only after every cover is written, and the finally
    // block runs endTransaction() even if a write throws.
    this.db.beginTransaction();
    try {
      // Rows are written one after another through the adapter, so if the list repeats an id, the
      // later entry replaces the earlier one.
      this.__insertionAdapterOfSongPlaylistCover.insert(covers);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void clearSelection() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearSelectionStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfClearSelectionStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SongPlaylistCover>> observeAll() {
    // Delivers the twelve covers with the highest ids; rows beyond those are never included.
    final String _sql = "select * from song_playlist_cover order by id desc limit 12";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the Callable whenever song_playlist_cover is invalidated while the LiveData is
    // active; false means the query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"song_playlist_cover"}, false, new Callable<List<SongPlaylistCover>>() {
      @Override
      public List<SongPlaylistCover> call() throws Exception {
        // Each run opens and closes its own cursor but reuses the same pooled statement, because a
        // later invalidation runs it again.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_name");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
          final List<SongPlaylistCover> _result = new ArrayList<SongPlaylistCover>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SongPlaylistCover _item;
            _item = new SongPlaylistCover();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpPicName;
            if (_cursor.isNull(_cursorIndexOfPicName)) {
              _tmpPicName = null;
            } else {
              _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
            }
            _item.setPicName(_tmpPicName);
            _item.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
            _item.setIsSelected(_cursor.getInt(_cursorIndexOfIsSelected));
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
  public void insert(final SongPlaylistCover cover) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfSongPlaylistCover.insert(cover);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void selectByName(final String picName) {
    this.db.assertNotSuspendingTransaction();
    // To leave only this name selected, call clearSelection first; a null name binds NULL and
    // selects nothing.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSelectedByPicNameStatement.acquire();
    int _argIndex = 1;
    if (picName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, picName);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateSelectedByPicNameStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByNames(final List<String> picNames) {
    this.db.assertNotSuspendingTransaction();
    // The SQL text depends on the list size, so it is built and compiled on each call rather than
    // shared; for example, three names give "in (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from song_playlist_cover where pic_name in (");
    // A null list throws here, and an empty list yields "in ()", which SQLite accepts and which
    // matches no row.
    final int _inputSize = picNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : picNames) {
      // A null entry binds NULL, which IN never matches, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void selectDefault() {
    this.db.assertNotSuspendingTransaction();
    // Marks every default cover as selected and, like selectByName, leaves rows that were already
    // selected unchanged.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDefaultSelectedStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateDefaultSelectedStatement.release(_stmt);
    }
  }

  @Override
  public int getDefault() {
    // Returns how many covers are flagged as default rather than a cover itself; for example, it
    // returns 0 when none are flagged.
    final String _sql = "select count(id) from song_playlist_cover where is_default = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
}
