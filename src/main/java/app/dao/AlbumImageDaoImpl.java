/*
 * Implements the album image data access on Room, reading and writing rows of album_image_table
 * whose five columns (id, parent_id, type, picName, lan) are all strings. Writes go through Room
 * adapters or a shared prepared statement, and each runs in its own transaction that commits only
 * if the statement completes without throwing. Reads bind their arguments to a pooled
 * RoomSQLiteQuery and run it on the calling thread. Each cursor row is copied into a new
 * AlbumImage, and the cursor is closed and the query released in a finally block. Null arguments
 * are bound as SQL NULL, and because column = NULL is never true, a null key matches no row.
 */
package app.dao;

import android.database.Cursor;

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

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.AlbumImage;

public final class AlbumImageDaoImpl implements AlbumImageDao {
  /**
   * Database used by every adapter, statement and query below; all transactions begin and end on
   * it.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<AlbumImage> __insertionAdapterOfAlbumImage;

  private final EntityDeletionOrUpdateAdapter<AlbumImage> __updateAdapterOfAlbumImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentIdAndLan;

  public AlbumImageDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR IGNORE skips a row whose key conflicts with an existing row, instead of replacing
    // it or throwing.
    this.__insertionAdapterOfAlbumImage = new EntityInsertionAdapter<AlbumImage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `album_image_table` (`id`,`parent_id`,`type`,`picName`,`lan`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AlbumImage entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getParentId());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getPicName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPicName());
        }
        if (entity.getLan() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLan());
        }
      }
    };
    // Finds the row by its current id and rewrites every column, id included; OR IGNORE skips the
    // update if it would break a constraint.
    this.__updateAdapterOfAlbumImage = new EntityDeletionOrUpdateAdapter<AlbumImage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `album_image_table` SET `id` = ?,`parent_id` = ?,`type` = ?,`picName` = ?,`lan` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AlbumImage entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getParentId());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getPicName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPicName());
        }
        if (entity.getLan() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLan());
        }
        // Parameter 6 feeds the WHERE clause, so an entity with a null id binds NULL and the
        // update changes no row.
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getId());
        }
      }
    };
    // Compiled once and reused across calls, so every acquire must be paired with a release after
    // use.
    this.__preparedStmtOfDeleteByParentIdAndLan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM album_image_table WHERE parent_id=? AND lan =?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column maps to a String field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByParentIdAndLan(final String parentId, final String lan) {
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByParentIdAndLan.acquire();
    int _argIndex = 1;
    // With a null parentId or lan the WHERE test compares against NULL, which never matches, so
    // nothing is deleted.
    if (parentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentId);
    }
    _argIndex = 2;
    if (lan == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lan);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteByParentIdAndLan.release(_stmt);
    }
  }

  @Override
  public List<AlbumImage> getByParentIdAndLan(final String parentId, final String lan) {
    final String _sql = "SELECT * FROM album_image_table WHERE parent_id=? AND lan=?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex = 2;
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    this.db.assertNotSuspendingTransaction();
    // Passing false returns the cursor as is instead of copying it, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop rather than by name on every row; a
      // missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      // The list is sized by the row count so it does not grow while filling, and an empty result
      // gives an empty list, never null.
      final List<AlbumImage> _result = new ArrayList<AlbumImage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlbumImage _item;
        _item = new AlbumImage();
        final String _tmpId;
        // Each column is null-checked first so that a NULL value becomes a null field instead of
        // being read as a string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParentId(_tmpParentId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpPicName;
        if (_cursor.isNull(_cursorIndexOfPicName)) {
          _tmpPicName = null;
        } else {
          _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
        }
        _item.setPicName(_tmpPicName);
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
      // Closing the cursor and releasing the pooled query also run when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final AlbumImage albumImage) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row, not its String id; when OR IGNORE skips a
      // conflicting row, the result is -1.
      final long _result = this.__insertionAdapterOfAlbumImage.insertAndReturnId(albumImage);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void update(final AlbumImage albumImage) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is discarded here, so callers
      // cannot tell an unknown id from a successful update.
      this.__updateAdapterOfAlbumImage.handle(albumImage);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public String getPicNameById(final String id) {
    // Reads only picName; if several rows share the id, only the first row returned is used.
    final String _sql = "select picName from album_image_table where id =?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      // An empty result and a NULL picName both yield null, so callers cannot tell them apart.
      if(_cursor.moveToFirst()) {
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
}
