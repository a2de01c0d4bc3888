/*
 * Stores and reads SongPlaylist rows of the song_play_list table through Room. Bulk and single
 * writes go through four entity adapters that differ only in their conflict policy, fixed-text
 * writes reuse five shared statements, and reads walk a cursor and copy each column into new
 * objects. Every write method opens a transaction, marks it successful only after its statement
 * runs, and ends it in finally, so an exception rolls the write back. The status column drives a
 * sync cycle: deleteByServerId sets status 3 on a row, getNeedDeleteIds lists such rows,
 * clearDirty removes them, and getUploadPlaylists reads rows whose status is 1 or 2. The listing
 * and observing queries join song_playlist_track to count each playlist's tracks whose status is
 * not 3, and the LiveData variants re-run whenever either table changes.
 */
package app.dao;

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

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.NeedDeleteStringId;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.UploadPlaylist;

/**
 * All adapters and shared statements are built once in the constructor against the single database
 * passed in, so one instance should be used with only that database.
 */
public final class SongPlaylistDaoImpl implements PlaylistDao {
  /**
   * Every query, statement and transaction below runs on this database; the adapters and shared
   * statements are bound to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE. insertAll and update both go through it, so an existing row with the
   * same key is replaced rather than left in place.
   */
  private final EntityInsertionAdapter<SongPlaylist> __insertionAdapterOfSongPlaylist_1;

  /**
   * Uses INSERT OR IGNORE and is used only by insert, so an entity whose id already exists leaves
   * the stored row unchanged.
   */
  private final EntityInsertionAdapter<SongPlaylist> __insertionAdapterOfSongPlaylist_2;

  /**
   * Uses UPDATE OR IGNORE keyed on id and is used only by upsert; a constraint conflict skips the
   * row instead of failing.
   */
  private final EntityDeletionOrUpdateAdapter<SongPlaylist> __updateAdapterOfSongPlaylist;

  /**
   * Uses UPDATE OR REPLACE keyed on id and is used only by replaceAll.
   */
  private final EntityDeletionOrUpdateAdapter<SongPlaylist> __updateAdapterOfSongPlaylist_1;

  /**
   * Hard delete of a single row by id, used by deleteById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Sets status 3 on one row by id rather than removing it, so the row stays until clearDirty
   * runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  /**
   * Writes status 0 to every row in the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetSelection;

  /**
   * Physically removes all rows whose status is 3.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDirty;

  /**
   * Deletes every row except the two fixed ids 'queue' and 'default_playlist'.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Builds each adapter and statement once. Their SQL text is compiled lazily by Room when first
   * used, and the shared statements are then reused across calls.
   */
  public SongPlaylistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSongPlaylist_1 = new EntityInsertionAdapter<SongPlaylist>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind order: index 1 is id and index 8 is count, and bind below
        // must follow the same positions.
        return "INSERT OR REPLACE INTO `song_play_list` (`id`,`title`,`order_number`,`status`,`album_id`,`genre`,`is_default`,`count`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SongPlaylist entity) {
        // Reference fields are bound as SQL NULL when null; binding a Java null string directly is
        // not allowed by SupportSQLiteStatement.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        // The numeric fields are primitives and are always bound with bindLong, with no null
        // check.
        statement.bindLong(3, entity.orderNumber);
        statement.bindLong(4, entity.status);
        if (entity.albumId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.albumId);
        }
        if (entity.genre == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.genre);
        }
        statement.bindLong(7, entity.isDefault);
        statement.bindLong(8, entity.count);
      }
    };
    // Same column order and binding as the REPLACE adapter; only the conflict clause differs.
    this.__insertionAdapterOfSongPlaylist_2 = new EntityInsertionAdapter<SongPlaylist>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `song_play_list` (`id`,`title`,`order_number`,`status`,`album_id`,`genre`,`is_default`,`count`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SongPlaylist entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        statement.bindLong(3, entity.orderNumber);
        statement.bindLong(4, entity.status);
        if (entity.albumId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.albumId);
        }
        if (entity.genre == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.genre);
        }
        statement.bindLong(7, entity.isDefault);
        statement.bindLong(8, entity.count);
      }
    };
    this.__updateAdapterOfSongPlaylist = new EntityDeletionOrUpdateAdapter<SongPlaylist>(__db) {
      @Override
      public String createQuery() {
        // Eight SET placeholders followed by a ninth for the WHERE clause, so bind has to fill
        // nine positions.
        return "UPDATE OR IGNORE `song_play_list` SET `id` = ?,`title` = ?,`order_number` = ?,`status` = ?,`album_id` = ?,`genre` = ?,`is_default` = ?,`count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SongPlaylist entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        statement.bindLong(3, entity.orderNumber);
        statement.bindLong(4, entity.status);
        if (entity.albumId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.albumId);
        }
        if (entity.genre == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.genre);
        }
        statement.bindLong(7, entity.isDefault);
        statement.bindLong(8, entity.count);
        // Position 9 is the entity's own id again, so the row is matched on the id being written
        // and its key stays the same. A null id matches no row, because id = NULL is never true in
        // SQL.
        if (entity.id == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.id);
        }
      }
    };
    this.__updateAdapterOfSongPlaylist_1 = new EntityDeletionOrUpdateAdapter<SongPlaylist>(__db) {
      @Override
      public String createQuery() {
        // Same statement as the IGNORE update adapter, except that a conflict replaces the
        // conflicting row instead of skipping this one.
        return "UPDATE OR REPLACE `song_play_list` SET `id` = ?,`title` = ?,`order_number` = ?,`status` = ?,`album_id` = ?,`genre` = ?,`is_default` = ?,`count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SongPlaylist entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        statement.bindLong(3, entity.orderNumber);
        statement.bindLong(4, entity.status);
        if (entity.albumId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.albumId);
        }
        if (entity.genre == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.genre);
        }
        statement.bindLong(7, entity.isDefault);
        statement.bindLong(8, entity.count);
        if (entity.id == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.id);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A SharedSQLiteStatement hands out one compiled statement at a time through acquire, and
        // each caller must return it with release.
        final String _query = "delete from song_play_list where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the status changes. The row stays visible to getByIds and getCoverById but drops
        // out of getAll and observeAll, which skip status 3.
        final String _query = "update song_play_list set status = 3 where  id=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetSelection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so it also overwrites status 3 and the upload
        // statuses 1 and 2 on every row.
        final String _query = "update song_play_list set status = 0";
        return _query;
      }
    };
    this.__preparedStmtOfClearDirty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Pairs with getNeedDeleteIds, which reads the same status 3 rows. Reading before clearing
        // keeps their ids available.
        final String _query = "delete from song_play_list where status = 3";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL string comparison is case-sensitive here, so only rows whose id is exactly 'queue'
        // or 'default_playlist' survive.
        final String _query = "delete from song_play_list where id !='queue' and id != 'default_playlist'";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getTypeConverterClasses() {
    // Room calls this to find the converter classes this DAO depends on; the empty list tells it
    // there are none.
    return Collections.emptyList();
  }

  /**
   * Each entity replaces any row with a conflicting key. If a row throws,
   * __db.setTransactionSuccessful() is skipped while __db.endTransaction() still runs from finally.
   */
  @Override
  public void insertAll(final List<SongPlaylist> entities) {
    // Room's guard that this blocking call is not made from inside a suspending transaction; it
    // runs before any database work in every method.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSongPlaylist_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    // Counts only rows with a positive status, so rows with status 0 are left out. Rows marked 3
    // are still counted.
    final String _sql = "select Count(id) from song_play_list where status > 0";
    // Acquires a pooled query object sized for zero arguments. It goes back to the pool in
    // finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row, so this branch normally reads it; the else
      // branch only covers a cursor with no rows.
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

  @Override
  public void resetSelection() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after the transaction
    // ends, so another caller can reuse it even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetSelection.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement must be released after endTransaction. If the release were skipped, later
      // calls would compile a new statement each time instead of reusing this one.
      __preparedStmtOfResetSelection.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<NeedDeleteStringId> getNeedDeleteIds() {
    // Returns only the ids. Each id is wrapped in its own NeedDeleteStringId, so the list has one
    // entry per row whose status is 3.
    final String _sql = "select id from song_play_list where status = 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized from the cursor's row count; an empty table or no matching rows
      // yields an empty list, never null.
      final List<NeedDeleteStringId> _result = new ArrayList<NeedDeleteStringId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NeedDeleteStringId _item;
        _item = new NeedDeleteStringId();
        // Strings are checked for NULL before reading them, so a NULL column becomes a null field
        // instead of whatever getString would return.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadPlaylist> getUploadPlaylists() {
    // The aliases rename order_number to orderNumber and album_id to picName so that the cursor
    // columns match the UploadPlaylist field names looked up below.
    final String _sql = "select id,title,order_number as orderNumber,album_id as picName from song_play_list where (status = 1 or status = 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // The column lookups use the aliases from the query; they throw if the SQL text and these
      // names drift apart.
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final List<UploadPlaylist> _result = new ArrayList<UploadPlaylist>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadPlaylist _item;
        _item = new UploadPlaylist();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        // getInt is read without a NULL check. The Cursor contract leaves the result for a NULL
        // value to the cursor implementation.
        _item.orderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        if (_cursor.isNull(_cursorIndexOfPicName)) {
          _item.picName = null;
        } else {
          _item.picName = _cursor.getString(_cursorIndexOfPicName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the rows marked with status 3.
  @Override
  public void clearDirty() {
    // Only rows whose status is 3 are removed; rows with any other status are untouched.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDirty.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDirty.release(_stmt);
    }
  }

  // Marks the row with status 3 instead of deleting it.
  @Override
  public void deleteByServerId(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerId.acquire();
    // A null id is bound as NULL, and id = NULL matches no row, so the call then changes nothing.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByServerId.release(_stmt);
    }
  }

  /**
   * Fetches the full rows for a set of ids. The result order follows SQLite's scan, not the order
   * of the list passed in.
   */
  @Override
  public List<SongPlaylist> getByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from song_play_list where id in (");
    final int _inputSize = ids.size();
    // Appends one comma-separated placeholder per id. For example, three ids give "select * from
    // song_play_list where id in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the IN list is the only parameter in this
    // query; SQLite caps how many parameters one statement may bind.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order. A duplicate id simply repeats a value in the
    // IN list and does not duplicate a row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // select * returns the table's own column names, which is why the lookups below use
    // order_number and album_id rather than the Java field names.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // Rows of every status are returned, including those marked 3.
      final List<SongPlaylist> _result = new ArrayList<SongPlaylist>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SongPlaylist _item_1;
        _item_1 = new SongPlaylist();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.title = null;
        } else {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item_1.orderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _item_1.albumId = null;
        } else {
          _item_1.albumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _item_1.genre = null;
        } else {
          _item_1.genre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item_1.isDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item_1.count = _cursor.getInt(_cursorIndexOfCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes the row immediately, unlike deleteByServerId, which only sets status 3.
   */
  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * An existing id leaves the stored row as it is. Nothing reports whether the row was inserted or
   * ignored.
   */
  @Override
  public void insert(final SongPlaylist entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Adapter 2 carries the IGNORE clause; this is the only method that uses it.
      __insertionAdapterOfSongPlaylist_2.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Goes through the REPLACE insert rather than an UPDATE, so an entity whose id is missing is
   * inserted as a new row.
   */
  @Override
  public void update(final SongPlaylist entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under INSERT OR REPLACE, SQLite deletes the conflicting row and inserts a new one, so
      // every column comes from this entity.
      __insertionAdapterOfSongPlaylist_1.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Lists visible playlists with a live track count, excluding the 'queue' row and rows whose
   * status is 3, ordered by order_number.
   */
  @Override
  public List<SongPlaylist> getAll() {
    // The inner query pairs each playlist id with each of its tracks whose status is not 3. Its
    // WHERE also drops playlists with no tracks, because a missing B.status is NULL and NULL != 3
    // is not true. The outer left join then keeps those playlists with newid NULL, and
    // Count(newid) skips NULLs. Example: playlist P with tracks of status 0, 3 and 1 gives two
    // inner rows, so count is 2; a playlist with no tracks gets 0.
    final String _sql = "select song_play_list.id "
            + ",song_play_list.title "
            + ",song_play_list.order_number "
            + ",song_play_list.status "
            + ",song_play_list.album_id  "
            + ",song_play_list.genre "
            + ",song_play_list.is_default "
            + ",Count(newid) as count  from song_play_list left join ( select A.id as newid from song_play_list as A left join song_playlist_track as B on a.id = B.playlist_id where B.status !=3 ) on song_play_list.id = newid  where song_play_list.id!='queue' and song_play_list.status != 3  group by song_play_list.id order by song_play_list.order_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // The count column is the computed Count(newid) alias, not the stored count column, which
      // this query never reads.
      final List<SongPlaylist> _result = new ArrayList<SongPlaylist>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SongPlaylist _item;
        _item = new SongPlaylist();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.orderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _item.albumId = null;
        } else {
          _item.albumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _item.genre = null;
        } else {
          _item.genre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.isDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same query as getAll, wrapped in LiveData. Each emission runs the Callable again on Room's
   * background executor.
   */
  @Override
  public LiveData<List<SongPlaylist>> observeAll() {
    final String _sql = "select song_play_list.id "
            + ",song_play_list.title "
            + ",song_play_list.order_number "
            + ",song_play_list.status "
            + ",song_play_list.album_id  "
            + ",song_play_list.genre "
            + ",song_play_list.is_default "
            + ",Count(newid) as count  from song_play_list left join ( select A.id as newid from song_play_list as A left join song_playlist_track as B on a.id = B.playlist_id where B.status !=3 ) on song_play_list.id = newid  where song_play_list.id!='queue' and song_play_list.status != 3  group by song_play_list.id order by song_play_list.order_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing both tables means that a change to tracks, not only to playlists, triggers a
    // re-query. The false argument says the Callable is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"song_play_list",
        "song_playlist_track"}, false, new Callable<List<SongPlaylist>>() {
      @Override
      public List<SongPlaylist> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<SongPlaylist> _result = new ArrayList<SongPlaylist>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SongPlaylist _item;
            _item = new SongPlaylist();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.orderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _item.albumId = null;
            } else {
              _item.albumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _item.genre = null;
            } else {
              _item.genre = _cursor.getString(_cursorIndexOfGenre);
            }
            _item.isDefault = _cursor.getInt(_cursorIndexOfIsDefault);
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays bound for every re-run of the Callable, so it is returned to the pool
      // only when the Callable is garbage-collected. The cursor, by contrast, is closed after each
      // run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<SongPlaylist> observeById(final String id) {
    // Same join as getAll but filtered to one id, with no GROUP BY and no status or 'queue'
    // filter. Because of the aggregate, SQLite returns one row even for an unknown id, with NULL
    // playlist columns and a count of 0.
    final String _sql = "select song_play_list.id "
            + ",song_play_list.title "
            + ",song_play_list.order_number "
            + ",song_play_list.status "
            + ",song_play_list.album_id  "
            + ",song_play_list.genre "
            + ",song_play_list.is_default "
            + ",Count(newid) as count  from song_play_list left join ( select A.id as newid from song_play_list as A left join song_playlist_track as B on a.id = B.playlist_id where B.status !=3 ) on song_play_list.id = newid  where song_play_list.id=?";
    // The id is bound once here, so every re-run of the observer queries the same playlist.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"song_play_list",
        "song_playlist_track"}, false, new Callable<SongPlaylist>() {
      @Override
      public SongPlaylist call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final SongPlaylist _result;
          // Only the first row is read; the query's aggregate collapses the result to at most one
          // row.
          if (_cursor.moveToFirst()) {
            _result = new SongPlaylist();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _result.title = null;
            } else {
              _result.title = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.orderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
            _result.status = _cursor.getInt(_cursorIndexOfStatus);
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _result.albumId = null;
            } else {
              _result.albumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _result.genre = null;
            } else {
              _result.genre = _cursor.getString(_cursorIndexOfGenre);
            }
            _result.isDefault = _cursor.getInt(_cursorIndexOfIsDefault);
            _result.count = _cursor.getInt(_cursorIndexOfCount);
          } else {
            _result = null;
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
   * Runs the IGNORE update keyed on id. An entity whose id has no row changes nothing, and nothing
   * is inserted.
   */
  @Override
  public void upsert(final SongPlaylist entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and this method discards it, so callers cannot
      // tell whether a row matched.
      __updateAdapterOfSongPlaylist.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Despite taking a list, this method deletes no rows. It matches on album_id rather than id and
   * clears that column on every matching row.
   */
  @Override
  public void deleteIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The same album_id may appear on several playlists, and all of them are updated by one
    // statement.
    _stringBuilder.append("update song_play_list set album_id ='' where album_id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call instead of being shared, because the number of
    // placeholders changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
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
   * Reads album_id for one playlist. A missing row and a NULL album_id both come back as null, so
   * a caller cannot tell them apart.
   */
  @Override
  public String getCoverById(final String id) {
    final String _sql = "select album_id from song_play_list where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // A duplicate id cannot produce more than the first row here, since only moveToFirst is
      // read.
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
   * Reads the row whose id is exactly 'queue' and returns null when no such row exists; its count
   * is the stored column, not a computed track count.
   */
  @Override
  public SongPlaylist getSelected() {
    // select * needs all eight entity columns in the table; getColumnIndexOrThrow throws if any of
    // them is missing.
    final String _sql = "SELECT * FROM song_play_list where id= 'queue'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final SongPlaylist _result;
      if (_cursor.moveToFirst()) {
        _result = new SongPlaylist();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.orderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _result.albumId = null;
        } else {
          _result.albumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _result.genre = null;
        } else {
          _result.genre = _cursor.getString(_cursorIndexOfGenre);
        }
        _result.isDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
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
   * Updates each entity by id inside one transaction, so a failure partway through rolls back
   * every update in the batch.
   */
  @Override
  public void replaceAll(final List<SongPlaylist> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity runs its own UPDATE OR REPLACE. An entity whose id has no row is not inserted,
      // and the number of changed rows is discarded.
      __updateAdapterOfSongPlaylist_1.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Hard-deletes every listed id in one statement, bypassing the status 3 marking that
   * deleteByServerId uses.
   */
  @Override
  public void deleteByServerIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from song_play_list where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call, like deleteIds; with ids "a" and "b" the SQL is "delete from
    // song_play_list where id in (?,?)" and "a" is bound first.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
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
   * Returns the highest order_number across all rows, including 'queue' and rows marked 3, rather
   * than a count of rows.
   */
  @Override
  public int getSelectedCount() {
    // Max without GROUP BY yields one row. On an empty table its value is NULL, and what getInt
    // returns for that NULL depends on the cursor implementation.
    final String _sql = "select Max(order_number) from song_play_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first column of the single aggregate row is read; 0 is returned only when the
      // cursor has no row at all.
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
}
