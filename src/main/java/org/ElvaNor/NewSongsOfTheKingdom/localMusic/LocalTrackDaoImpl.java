/*
 * Stores and queries scanned local audio files in the local_track table of a Room database,
 * linking each row to a catalogue entry through musicId and to a match group through match_id.
 * Fixed writes go through one insertion adapter or through ten shared prepared statements built in
 * the constructor. Writes that take a list compile a fresh statement per call, because their SQL
 * text grows with the list. Reads acquire a pooled RoomSQLiteQuery, map cursor columns into
 * LocalTrack, SongBitrate, SongCategory, MatchEntity or plain values, and release the cursor and
 * query in finally blocks. Rows are soft-deleted through is_deleted and revived by row key, and
 * several list reads skip soft-deleted rows.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.MatchEntity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongBitrate;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCategory;

/**
 * DAO over the local_track table. Reads and writes match columns by name, so every query that
 * selects * must keep returning all thirteen columns below. Each write runs between
 * __db.beginTransaction() and __db.endTransaction(), and __db.setTransactionSuccessful() is reached
 * only when the statement returns without throwing.
 */
public final class LocalTrackDaoImpl implements LocalTrackDao {
   /**
    * Database that every statement, query and transaction in this class runs against; its
    * invalidation tracker also drives the LiveData returned by getCount.
    */
   private final RoomDatabase __db;
   /**
    * Binds all thirteen LocalTrack fields into an INSERT OR IGNORE, so a row that conflicts with a
    * table constraint is skipped instead of making the call fail.
    */
   private final EntityInsertionAdapter<LocalTrack> __insertionAdapter;
   /**
    * Each SharedSQLiteStatement hands out a reused compiled statement through acquire(). Callers
    * bind every parameter again after acquiring it and must call release() so the next caller can
    * reuse it.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateTrack;
   private final SharedSQLiteStatement __preparedStmtOfUpdateMusicId;
   private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;
   private final SharedSQLiteStatement __preparedStmtOfDeleteByMatchId;
   private final SharedSQLiteStatement __preparedStmtOfClearMatchId;
   private final SharedSQLiteStatement __preparedStmtOfMarkDeletedByPath;
   private final SharedSQLiteStatement __preparedStmtOfMarkAllTracksDeleted;
   private final SharedSQLiteStatement __preparedStmtOfUnmatchTrack;
   private final SharedSQLiteStatement __preparedStmtOfUpdateMatchByTitleAndSize;
   /**
    * Rewrites path with SQLite's REPLACE, which substitutes every occurrence of the search text
    * anywhere in the path, not only at its start.
    */
   private final SharedSQLiteStatement __preparedStmtOfReplacePathPrefix;

   /**
    * Only builds the statement objects; their SQL is compiled when each one is first acquired, not
    * here.
    */
   public LocalTrackDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapter = new EntityInsertionAdapter<LocalTrack>(__db) {
         @Override
         public String createQuery() {
            // nullif(?, 0) sends a rowId of 0 as NULL instead of 0. For example, rowId 0 inserts
            // NULL into id, while rowId 7 inserts 7.
            return "INSERT OR IGNORE INTO `local_track` (`id`,`musicId`,`title`,`match_id`,`file_size`,`bitrate`,`artist`,`album`,`album_image_uri`,`duration`,`path`,`is_matched`,`is_deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, LocalTrack value) {
            // Placeholder order follows the column list in the query: the field rowId goes to
            // column id, and the field id goes to column musicId, so field names and column names
            // are crossed.
            statement.bindLong(1, value.rowId);
            statement.bindLong(2, value.id);
            // Nullable strings bind NULL explicitly, because bindString does not accept a null
            // value.
            if (value.title == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.title);
            }

            statement.bindLong(4, value.matchId);
            statement.bindLong(5, value.size);
            statement.bindLong(6, value.bitrate);
            if (value.artist == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.artist);
            }

            if (value.album == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.album);
            }

            if (value.coverPath == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.coverPath);
            }

            if (value.duration == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.duration);
            }

            if (value.path == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.path);
            }

            // matched and deleted are stored as integers; the other statements in this class write
            // only 0 or 1 into these columns.
            statement.bindLong(12, value.matched);
            statement.bindLong(13, value.deleted);
         }
      };
      this.__preparedStmtOfUpdateTrack = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Parameters 1 to 10 fill the SET list and parameter 11 is the musicId in the WHERE
            // clause; duration, id and musicId itself are left unchanged.
            return "update local_track set title =?,match_id=?,album=?,artist=?,file_size=?,bitrate=?,album_image_uri=?,path=?,is_matched=?,is_deleted=? where musicId =?";
         }
      };
      this.__preparedStmtOfUpdateMusicId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Writes a new musicId onto the row or rows whose row key column id equals the second
            // parameter.
            return "update local_track set musicId=? where id=?";
         }
      };
      this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "delete from local_track where path=?";
         }
      };
      this.__preparedStmtOfDeleteByMatchId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "delete from local_track where match_id=?";
         }
      };
      this.__preparedStmtOfClearMatchId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Detaches rows from a match group by setting match_id to 0 and keeps the rows, unlike
            // the delete by match_id above.
            return "update local_track set match_id = 0 where match_id=?";
         }
      };
      this.__preparedStmtOfMarkDeletedByPath = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Soft delete: the row stays in the table and only is_deleted becomes 1.
            return "update local_track set is_deleted = 1 where path=?";
         }
      };
      this.__preparedStmtOfMarkAllTracksDeleted = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "update local_track set is_deleted = 1";
         }
      };
      this.__preparedStmtOfUnmatchTrack = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Clears only is_matched, and only on rows where both match_id and id agree, so
            // match_id itself is kept.
            return "update local_track set is_matched = 0 where match_id=? and id=?";
         }
      };
      this.__preparedStmtOfUpdateMatchByTitleAndSize = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Takes one title and two accepted sizes; a row qualifies when file_size equals either
            // of the bound sizes.
            return "update local_track set match_id=? where title =? and (file_size =? or file_size =?)";
         }
      };
      this.__preparedStmtOfReplacePathPrefix = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "update local_track set path = REPLACE(path, ?, ?)";
         }
      };
   }

   /**
    * Returns the shared immutable empty list from Collections, so callers cannot add to it.
    */
   public static List<Class<?>> emptyClassList() {
      return Collections.emptyList();
   }

   /**
    * Binds both values before the transaction opens. The row count from executeUpdateDelete is
    * discarded, so a call that matches no row passes silently.
    */
   @Override
   public void unmatchTrack(int matchId, int trackId) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUnmatchTrack.acquire();
      _stmt.bindLong(1, matchId);
      _stmt.bindLong(2, trackId);
      // Inside an outer transaction Android nests this one. If an exception skips
      // setTransactionSuccessful, the whole outer transaction is rolled back, not just this
      // update.
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // The statement is released in finally, after endTransaction, so it goes back for reuse
         // whether or not the update threw.
         this.__preparedStmtOfUnmatchTrack.release(_stmt);
      }

   }

   /**
    * Removes every row in the match group, where clearMatchId only zeroes match_id. Passing 0
    * would therefore delete every row that clearMatchId has detached.
    */
   @Override
   public void deleteByMatchId(int matchId) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByMatchId.acquire();
      _stmt.bindLong(1, matchId);
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteByMatchId.release(_stmt);
      }

   }

   /**
    * Looks rows up by the row key column id, not by musicId. Returns null when no row matches; if
    * several rows match, only the first row the cursor yields is mapped.
    */
   @Override
   public LocalTrack getById(int id) {
      // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. That count
      // must equal the placeholders in the SQL, and release() in finally returns the object to the
      // pool.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from local_track where id=?", 1);
      _statement.bindLong(1, id);
      this.__db.assertNotSuspendingTransaction();
      // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
      // signal.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      LocalTrack _result;

      try {
         // All thirteen indices are looked up before the cursor moves. getColumnIndexOrThrow
         // throws when a column is absent, so a schema change fails here even when no row matches.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_id");
         int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
         int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
         int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
         int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
         int _cursorIndexOfAlbumImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image_uri");
         int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
         int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "is_matched");
         int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
         if (_cursor.moveToFirst()) {
            _result = new LocalTrack();
            // Column id lands in rowId and column musicId in id, mirroring the crossed binding in
            // the insertion adapter, so a LocalTrack survives a write and read unchanged.
            _result.rowId = _cursor.getInt(_cursorIndexOfId);
            _result.id = _cursor.getInt(_cursorIndexOfMusicId);
            // Each nullable text column is tested with isNull, so a SQL NULL becomes a Java null
            // rather than a string.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _result.title = null;
            } else {
               _result.title = _cursor.getString(_cursorIndexOfTitle);
            }

            _result.matchId = _cursor.getInt(_cursorIndexOfMatchId);
            _result.size = _cursor.getInt(_cursorIndexOfFileSize);
            _result.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
            if (_cursor.isNull(_cursorIndexOfArtist)) {
               _result.artist = null;
            } else {
               _result.artist = _cursor.getString(_cursorIndexOfArtist);
            }

            if (_cursor.isNull(_cursorIndexOfAlbum)) {
               _result.album = null;
            } else {
               _result.album = _cursor.getString(_cursorIndexOfAlbum);
            }

            if (_cursor.isNull(_cursorIndexOfAlbumImageUri)) {
               _result.coverPath = null;
            } else {
               _result.coverPath = _cursor.getString(_cursorIndexOfAlbumImageUri);
            }

            if (_cursor.isNull(_cursorIndexOfDuration)) {
               _result.duration = null;
            } else {
               _result.duration = _cursor.getString(_cursorIndexOfDuration);
            }

            if (_cursor.isNull(_cursorIndexOfPath)) {
               _result.path = null;
            } else {
               _result.path = _cursor.getString(_cursorIndexOfPath);
            }

            // Integer columns are read with getInt and no null check.
            _result.matched = _cursor.getInt(_cursorIndexOfIsMatched);
            _result.deleted = _cursor.getInt(_cursorIndexOfIsDeleted);
         } else {
            // With no matching row the result is null, so callers must handle a missing track.
            _result = null;
         }
      } finally {
         // Both the cursor and the pooled query are released even if a mapping step throws.
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Inserts the whole list in one transaction, one INSERT per element through the shared adapter
    * statement. Rows skipped by OR IGNORE do not stop the rest, while an exception on any element
    * rolls back all of them.
    */
   @Override
   public void insertAll(final List<LocalTrack> tracks) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapter.insert(tracks);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Applies REPLACE to the path of every row in one statement. Example: with oldPrefix
    * "/sdcard/Music" and newPrefix "/storage/Music", "/sdcard/Music/a.mp3" becomes
    * "/storage/Music/a.mp3", and rows without the search text keep their path. A null argument
    * binds NULL, and SQLite's REPLACE returns NULL when any argument is NULL.
    */
   @Override
   public void updatePath(String oldPrefix, String newPrefix) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfReplacePathPrefix.acquire();
      if (oldPrefix == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, oldPrefix);
      }

      if (newPrefix == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, newPrefix);
      }

      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfReplacePathPrefix.release(_stmt);
      }

   }

   /**
    * Sets is_deleted back to 0 on each listed row key, reviving rows that were soft-deleted. The
    * SQL text depends on the list size, so it is compiled here with compileStatement instead of
    * coming from a shared statement.
    */
   @Override
   public void syncTrackIds(List<Integer> ids) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("update local_track set is_deleted = 0 where id in(");
      // ids must not be null, since size() is read before any database work; the count of ids is
      // also bounded by SQLite's limit on bound parameters.
      int _inputSize = ids.size();
      // appendPlaceholders writes one ? per element, separated by commas. For three ids the text
      // becomes "... id in(?,?,?)", and the loop below binds them at indices 1, 2 and 3.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
      int _argIndex = 1;

      // A null element binds NULL, which an IN test never matches, so that slot updates nothing.
      for (Integer _item : ids) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }
         _argIndex++;
      }

      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Affects every row in the group. Each row keeps its is_matched value; only its link to the
    * group is cleared.
    */
   @Override
   public void clearMatchId(int matchId) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfClearMatchId.acquire();
      _stmt.bindLong(1, matchId);
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClearMatchId.release(_stmt);
      }

   }

   /**
    * Same mapping as getById but keyed on musicId. If several local files share one musicId, only
    * the first row is returned, and without ORDER BY SQLite does not promise which row comes
    * first.
    */
   @Override
   public LocalTrack getTrackByMusicId(int musicId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from local_track where musicId=?", 1);
      _statement.bindLong(1, musicId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      LocalTrack _result;

      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_id");
         int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
         int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
         int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
         int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
         int _cursorIndexOfAlbumImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image_uri");
         int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
         int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "is_matched");
         int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
         if (_cursor.moveToFirst()) {
            _result = new LocalTrack();
            _result.rowId = _cursor.getInt(_cursorIndexOfId);
            _result.id = _cursor.getInt(_cursorIndexOfMusicId);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _result.title = null;
            } else {
               _result.title = _cursor.getString(_cursorIndexOfTitle);
            }

            _result.matchId = _cursor.getInt(_cursorIndexOfMatchId);
            _result.size = _cursor.getInt(_cursorIndexOfFileSize);
            _result.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
            if (_cursor.isNull(_cursorIndexOfArtist)) {
               _result.artist = null;
            } else {
               _result.artist = _cursor.getString(_cursorIndexOfArtist);
            }

            if (_cursor.isNull(_cursorIndexOfAlbum)) {
               _result.album = null;
            } else {
               _result.album = _cursor.getString(_cursorIndexOfAlbum);
            }

            if (_cursor.isNull(_cursorIndexOfAlbumImageUri)) {
               _result.coverPath = null;
            } else {
               _result.coverPath = _cursor.getString(_cursorIndexOfAlbumImageUri);
            }

            if (_cursor.isNull(_cursorIndexOfDuration)) {
               _result.duration = null;
            } else {
               _result.duration = _cursor.getString(_cursorIndexOfDuration);
            }

            if (_cursor.isNull(_cursorIndexOfPath)) {
               _result.path = null;
            } else {
               _result.path = _cursor.getString(_cursorIndexOfPath);
            }

            _result.matched = _cursor.getInt(_cursorIndexOfIsMatched);
            _result.deleted = _cursor.getInt(_cursorIndexOfIsDeleted);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * A null path binds NULL, and path = NULL is never true in SQL, so a null argument returns null
    * rather than rows whose path is NULL. The same holds for every other lookup or write keyed on
    * path in this class.
    */
   @Override
   public LocalTrack getTrackByPath(String path) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from local_track where path=?", 1);
      if (path == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, path);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      LocalTrack _result;

      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_id");
         int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
         int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
         int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
         int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
         int _cursorIndexOfAlbumImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image_uri");
         int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
         int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "is_matched");
         int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
         if (_cursor.moveToFirst()) {
            _result = new LocalTrack();
            _result.rowId = _cursor.getInt(_cursorIndexOfId);
            _result.id = _cursor.getInt(_cursorIndexOfMusicId);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _result.title = null;
            } else {
               _result.title = _cursor.getString(_cursorIndexOfTitle);
            }

            _result.matchId = _cursor.getInt(_cursorIndexOfMatchId);
            _result.size = _cursor.getInt(_cursorIndexOfFileSize);
            _result.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
            if (_cursor.isNull(_cursorIndexOfArtist)) {
               _result.artist = null;
            } else {
               _result.artist = _cursor.getString(_cursorIndexOfArtist);
            }

            if (_cursor.isNull(_cursorIndexOfAlbum)) {
               _result.album = null;
            } else {
               _result.album = _cursor.getString(_cursorIndexOfAlbum);
            }

            if (_cursor.isNull(_cursorIndexOfAlbumImageUri)) {
               _result.coverPath = null;
            } else {
               _result.coverPath = _cursor.getString(_cursorIndexOfAlbumImageUri);
            }

            if (_cursor.isNull(_cursorIndexOfDuration)) {
               _result.duration = null;
            } else {
               _result.duration = _cursor.getString(_cursorIndexOfDuration);
            }

            if (_cursor.isNull(_cursorIndexOfPath)) {
               _result.path = null;
            } else {
               _result.path = _cursor.getString(_cursorIndexOfPath);
            }

            _result.matched = _cursor.getInt(_cursorIndexOfIsMatched);
            _result.deleted = _cursor.getInt(_cursorIndexOfIsDeleted);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Hard-deletes rows with exactly this path, whereas markDeletedByPath keeps the row and only
    * flags it.
    */
   @Override
   public void deleteByPath(String path) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPath.acquire();
      if (path == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, path);
      }

      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteByPath.release(_stmt);
      }

   }

   /**
    * Returns a LiveData whose value Room recomputes whenever track_table or local_track changes
    * while it is observed. The inner join yields one row per pair of a track_table row and a
    * non-deleted local_track row sharing that id, so two local files pointing at one musicId count
    * twice.
    */
   @Override
   public LiveData<Integer> getCount() {
      // The query object is acquired once and reused by every run of the callable, so it is not
      // released after each query.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Count(track_table.id) FROM track_table inner join local_track on local_track.musicId = track_table.id and is_deleted = 0 ORDER BY order_number,lan", 0);
      // The false argument runs the callable outside a transaction.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"track_table", "local_track"}, false, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            Cursor _cursor = DBUtil.query(LocalTrackDaoImpl.this.__db, _statement, false, null);

            try {
               Integer _result;
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getInt(0);
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

         // The query is released only once this callable is garbage collected.
         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * After this, queries that filter on is_deleted = 0 stop seeing the row. getById,
    * getTrackByPath and the match-group reads still return it, and syncTrackIds can clear the flag
    * again.
    */
   @Override
   public void markDeletedByPath(String path) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkDeletedByPath.acquire();
      if (path == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, path);
      }

      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfMarkDeletedByPath.release(_stmt);
      }

   }

   /**
    * Reads the largest row key. On an empty table MAX yields one row holding NULL, which Android's
    * cursor window reads through getInt as 0, so the result is 0 in that case as well.
    */
   @Override
   public int getMaxId() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select max(id) from local_track", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _result;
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
   public List<Integer> getUnmatchedIds() {
      // Lists row keys, not musicIds, of rows that are neither matched nor soft-deleted;
      // markTracksMatched takes the same kind of key.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select id  from local_track where is_matched = 0 and is_deleted = 0", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      List<Integer> _result;

      try {
         // The list is pre-sized to the cursor's row count and is empty, never null, when no row
         // qualifies.
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            Integer _item;
            if (_cursor.isNull(0)) {
               _item = null;
            } else {
               _item = _cursor.getInt(0);
            }

            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns album_image_uri of the first row with this path. It returns null when no row exists,
    * when the stored value is NULL, or when path is null.
    */
   @Override
   public String getAlbumImageByPath(String path) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select album_image_uri from local_track where path =?", 1);
      if (path == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, path);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         String _result;
         if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getString(0);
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
    * Relies on SQLite's rule that, with a single MAX aggregate, a bare column such as path comes
    * from the row holding the maximum. Example: rows (a.mp3, 128) and (b.flac, 900) give path
    * b.flac with bitrate 900. An aggregate without GROUP BY always returns one row, so a
    * SongBitrate comes back even for an unknown matchId, with a null path and a bitrate read as 0.
    */
   @Override
   public SongBitrate getBitrateByMatchId(int matchId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select path,max(bitrate) as bitrate from local_track where match_id =?", 1);
      _statement.bindLong(1, matchId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      SongBitrate _result = null;

      try {
         int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
         if (_cursor.moveToFirst()) {
            _result = new SongBitrate();
            if (_cursor.isNull(_cursorIndexOfPath)) {
               _result.setPath(null);
            } else {
               _result.setPath(_cursor.getString(_cursorIndexOfPath));
            }

            _result.setBitrate(_cursor.getInt(_cursorIndexOfBitrate));
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns every row of a match group, soft-deleted rows included, in the order SQLite yields
    * them. The list is empty when the group has no rows.
    */
   @Override
   public List<LocalTrack> getTracksByMatchId(int matchId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from local_track where match_id=?", 1);
      _statement.bindLong(1, matchId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      List<LocalTrack> _result;

      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_id");
         int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
         int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
         int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
         int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
         int _cursorIndexOfAlbumImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image_uri");
         int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
         int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "is_matched");
         int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
         _result = new ArrayList<>(_cursor.getCount());

         // moveToNext starts before the first row, so the loop visits each row exactly once and
         // builds a fresh LocalTrack per row.
         while (_cursor.moveToNext()) {
            LocalTrack _item = new LocalTrack();
            _item.rowId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _cursor.getInt(_cursorIndexOfMusicId);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _item.title = null;
            } else {
               _item.title = _cursor.getString(_cursorIndexOfTitle);
            }

            _item.matchId = _cursor.getInt(_cursorIndexOfMatchId);
            _item.size = _cursor.getInt(_cursorIndexOfFileSize);
            _item.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
            if (_cursor.isNull(_cursorIndexOfArtist)) {
               _item.artist = null;
            } else {
               _item.artist = _cursor.getString(_cursorIndexOfArtist);
            }

            if (_cursor.isNull(_cursorIndexOfAlbum)) {
               _item.album = null;
            } else {
               _item.album = _cursor.getString(_cursorIndexOfAlbum);
            }

            if (_cursor.isNull(_cursorIndexOfAlbumImageUri)) {
               _item.coverPath = null;
            } else {
               _item.coverPath = _cursor.getString(_cursorIndexOfAlbumImageUri);
            }

            if (_cursor.isNull(_cursorIndexOfDuration)) {
               _item.duration = null;
            } else {
               _item.duration = _cursor.getString(_cursorIndexOfDuration);
            }

            if (_cursor.isNull(_cursorIndexOfPath)) {
               _item.path = null;
            } else {
               _item.path = _cursor.getString(_cursorIndexOfPath);
            }

            _item.matched = _cursor.getInt(_cursorIndexOfIsMatched);
            _item.deleted = _cursor.getInt(_cursorIndexOfIsDeleted);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Collects musicId for each row in the group, again without filtering on is_deleted; a NULL
    * musicId becomes a null element.
    */
   @Override
   public List<Integer> getMusicIdsByMatchId(int matchId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select musicId from local_track where match_id=?", 1);
      _statement.bindLong(1, matchId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      List<Integer> _result;

      try {
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            Integer _item;
            if (_cursor.isNull(0)) {
               _item = null;
            } else {
               _item = _cursor.getInt(0);
            }

            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Assigns match_id to every row with exactly this title whose file_size equals size or sizeFb.
    * Example: title "Hymn" with sizes 4200000 and 4199000 updates rows of that title having either
    * size and leaves a 4300000 copy alone. A null title matches no row, since title = NULL is
    * never true.
    */
   @Override
   public void updateMatchByTitleAndSize(int matchId, String title, int size, int sizeFb) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateMatchByTitleAndSize.acquire();
      _stmt.bindLong(1, matchId);
      if (title == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, title);
      }

      _stmt.bindLong(3, size);
      _stmt.bindLong(4, sizeFb);
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfUpdateMatchByTitleAndSize.release(_stmt);
      }

   }

   /**
    * Returns 0 when no row has this musicId, the same value clearMatchId writes, so the result
    * alone cannot tell a missing row from a detached one.
    */
   @Override
   public int getMatchIdByMusicId(int musicId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select match_id from local_track where musicId=?", 1);
      _statement.bindLong(1, musicId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _result;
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

   /**
    * Groups non-deleted rows by album, giving one SongCategory per distinct album with its row
    * count; for example albums A three times and B once give (A, 3) and (B, 1). Rows with a NULL
    * album form one group with a null title. coverUri is a bare column outside the aggregate, so
    * SQLite takes it from any one row of the group.
    */
   @Override
   public List<SongCategory> getAlbums() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) as count,album as title,album_image_uri as coverUri from local_track where is_deleted = 0 group by album", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      List<SongCategory> _result;

      try {
         // These lookups search for the aliases count, title and coverUri from the SQL; renaming
         // an alias there makes getColumnIndexOrThrow throw here.
         int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUri");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            SongCategory _item = new SongCategory();
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _item.title = null;
            } else {
               _item.title = _cursor.getString(_cursorIndexOfTitle);
            }

            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
               _item.coverUri = null;
            } else {
               _item.coverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }

            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * The first argument is the new musicId and the second is the row key id that receives it,
    * matching the placeholder order of the shared statement.
    */
   @Override
   public void updateTrackId(int musicId, int id) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateMusicId.acquire();
      _stmt.bindLong(1, musicId);
      _stmt.bindLong(2, id);
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfUpdateMusicId.release(_stmt);
      }

   }

   /**
    * Builds the same per-call IN list as syncTrackIds, here setting is_matched to 1 on the listed
    * row keys, such as those returned by getUnmatchedIds.
    */
   @Override
   public void markTracksMatched(List<Integer> ids) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("update local_track set is_matched = 1 where id in(");
      int _inputSize = ids.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
      int _argIndex = 1;

      for (Integer _item : ids) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }
         _argIndex++;
      }

      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Reads only the first row with this musicId; returns null if there is none or if its
    * album_image_uri is NULL.
    */
   @Override
   public String getAlbumImageByMusicId(int musicId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select album_image_uri from local_track where musicId =?", 1);
      _statement.bindLong(1, musicId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         String _result;
         if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getString(0);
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
    * Hard-deletes all rows whose path is in the list, with one placeholder per path. Duplicate
    * paths do no harm because IN only tests membership, and null entries match nothing.
    */
   @Override
   public void deleteByPaths(List<String> paths) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("delete from local_track where path in(");
      int _inputSize = paths.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
      int _argIndex = 1;

      for (String _item : paths) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindString(_argIndex, _item);
         }
         _argIndex++;
      }

      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Same as getAlbums but grouped by artist, so the cover comes from any one row of that artist
    * and may belong to any of the artist's albums.
    */
   @Override
   public List<SongCategory> getArtists() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) as count,artist as title,album_image_uri as coverUri from local_track where is_deleted = 0 group by artist", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      List<SongCategory> _result;

      try {
         int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUri");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            SongCategory _item = new SongCategory();
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _item.title = null;
            } else {
               _item.title = _cursor.getString(_cursorIndexOfTitle);
            }

            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
               _item.coverUri = null;
            } else {
               _item.coverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }

            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns the row key for a path, or 0 when no row has it; a null path finds nothing.
    */
   @Override
   public int getIdByPath(String path) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select id from local_track where path=?", 1);
      if (path == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, path);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _result;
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

   /**
    * Inserts one track and returns the id reported by executeInsert, which is -1 when OR IGNORE
    * skipped the row. This lets a caller tell a conflicting row from a fresh insert.
    */
   @Override
   public long insertTrack(LocalTrack track) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long _result;
      try {
         _result = this.__insertionAdapter.insertAndReturnId(track);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   /**
    * Uses the same filter as getUnmatchedIds but returns title and file_size pairs (aliased to
    * size) without the row key. Results can be tied back to rows only by title and size, as
    * updateMatchByTitleAndSize does.
    */
   @Override
   public List<MatchEntity> getUnmatchedEntities() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select title as title,file_size as size from local_track where is_matched = 0 and is_deleted = 0", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
      List<MatchEntity> _result;

      try {
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            MatchEntity _item = new MatchEntity();
            String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _tmpTitle = null;
            } else {
               _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }

            _item.setTitle(_tmpTitle);
            _item.setSize(_cursor.getInt(_cursorIndexOfSize));
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Overwrites ten columns on the rows whose musicId matches and returns how many rows changed,
    * which is 0 when none has that musicId. musicId is the first Java parameter but is bound last,
    * at index 11, because its placeholder sits in the WHERE clause.
    */
   @Override
   public int updateTrack(int musicId, String title, int matchId, String album, String artist, long fileSize, int bitrate, String albumImageUri, String path, int isMatched, int isDeleted) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateTrack.acquire();
      if (title == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, title);
      }

      _stmt.bindLong(2, matchId);
      if (album == null) {
         _stmt.bindNull(3);
      } else {
         _stmt.bindString(3, album);
      }

      if (artist == null) {
         _stmt.bindNull(4);
      } else {
         _stmt.bindString(4, artist);
      }

      // fileSize is a long and is bound as a 64-bit integer.
      _stmt.bindLong(5, fileSize);
      _stmt.bindLong(6, bitrate);
      if (albumImageUri == null) {
         _stmt.bindNull(7);
      } else {
         _stmt.bindString(7, albumImageUri);
      }

      if (path == null) {
         _stmt.bindNull(8);
      } else {
         _stmt.bindString(8, path);
      }

      _stmt.bindLong(9, isMatched);
      _stmt.bindLong(10, isDeleted);
      _stmt.bindLong(11, musicId);
      this.__db.beginTransaction();

      int _result;
      try {
         // The changed-row count from executeUpdateDelete becomes the method's result, but only
         // after the transaction is ended in finally.
         _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfUpdateTrack.release(_stmt);
      }

      return _result;
   }
}
