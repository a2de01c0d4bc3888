/*
 * Reads and writes the song_playlist_track rows that link playlists to tracks and carry their sync
 * status. The playlist reads skip rows with status 3, which deleteTracks and
 * markDeletedByPlaylistId set. getNeedDelete and getNeedUpload collect the rows the sync has to
 * report. markSynced and resetSyncMarks set status back to 0 on rows not marked 3, while
 * removeSynced, removeDeleted and the other deletes drop rows outright. Every write runs in its
 * own transaction on the shared RoomDatabase, and fixed-text statements are prepared once in the
 * constructor and reused through execute.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.NeedDeletePlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.UploadPlaylistTrack;

/**
 * Room data access for song_playlist_track, kept by hand in the shape of the generated DAOs.
 */
public final class PlaylistTrackDaoImpl implements PlaylistTrackDao {
  /**
   * The database every query and transaction here runs on; it is passed in and never replaced.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SongPlaylistTrack> __insertionAdapterOfSongPlaylistTrack;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL text set in the constructor; execute
   * acquires and releases it, so the compiled statement can be reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTrackId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylistId;

  private final SharedSQLiteStatement __preparedStmtOfMarkDeletedByPlaylistId;

  private final SharedSQLiteStatement __preparedStmtOfResetSyncMarks;

  private final SharedSQLiteStatement __preparedStmtOfRemoveDeleted;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfRefresh;

  public PlaylistTrackDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes an insert that conflicts with a stored row on a unique constraint overwrite
    // that row instead of failing the batch.
    this.__insertionAdapterOfSongPlaylistTrack = new EntityInsertionAdapter<SongPlaylistTrack>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `song_playlist_track` (`id`,`playlist_id`,`track_id`,`status`,`addition_date`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongPlaylistTrack value) {
        // Only the two string columns can be null and are then bound as NULL; bind indexes 1 to 5
        // must follow the column order in createQuery.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.playlistId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.playlistId);
        }
        stmt.bindLong(3, value.trackId);
        stmt.bindLong(4, value.status);
        stmt.bindLong(5, value.additionDate);
      }
    };
    this.__preparedStmtOfDeleteByTrackId = statement(__db, "delete from song_playlist_track where track_id = ?");
    this.__preparedStmtOfDeleteByPlaylistId = statement(__db, "delete from song_playlist_track where playlist_id = ?");
    this.__preparedStmtOfMarkDeletedByPlaylistId = statement(__db, "update song_playlist_track set status = 3 where playlist_id = ?");
    this.__preparedStmtOfResetSyncMarks = statement(__db, "update song_playlist_track set status = 0 where status != 3");
    this.__preparedStmtOfRemoveDeleted = statement(__db, "delete from song_playlist_track where status = 3");
    this.__preparedStmtOfClear = statement(__db, "delete from song_playlist_track");
    // Rewrites the rows of a track unchanged, so the observers of song_playlist_track run again.
    this.__preparedStmtOfRefresh = statement(__db, "update song_playlist_track set addition_date = addition_date where track_id = ?");
  }

  /**
   * Wraps a constant SQL text in a SharedSQLiteStatement, so one helper serves all seven fixed
   * statements.
   */
  private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  /**
   * Reports that this DAO needs no Room type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<SongPlaylistTrack> tracks) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if any insert throws, endTransaction runs without
    // setTransactionSuccessful and every row of the call is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSongPlaylistTrack.insert(tracks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Track>> getLiveTracks(String playlistId) {
    // Hides rows marked 3 and orders by addition_date ascending, so the oldest addition comes
    // first.
    final String _sql = "select track_table.* from song_playlist_track inner join track_table on song_playlist_track.track_id = track_table.id where song_playlist_track.status != 3 and song_playlist_track.playlist_id = ? order by song_playlist_track.addition_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (playlistId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, playlistId);
    }
    // The query reruns whenever either listed table changes, so edits to track_table rows also
    // push a new list to observers; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"song_playlist_track", "track_table"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return TrackDaoImpl.readTracks(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The one bound query is reused by every rerun of the callable, so it can only go back to
      // the pool once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<SongPlaylistTrack> getByPlaylistIds(List<String> playlistIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from song_playlist_track where status != 3 and playlist_id in (");
    // One placeholder per id: for ["a", "b"] the SQL ends "in (?,?)" with "a" bound at 1 and "b"
    // at 2. An empty list gives "in ()", which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, playlistIds.size());
    _stringBuilder.append(") order by addition_date");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), playlistIds.size());
    int _argIndex = 1;
    for (String _item : playlistIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // select * returns the columns by name, so indexes are looked up rather than assumed.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAdditionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "addition_date");
      final List<SongPlaylistTrack> _result = new ArrayList<SongPlaylistTrack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SongPlaylistTrack _item = new SongPlaylistTrack();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.playlistId = _cursor.getString(_cursorIndexOfPlaylistId);
        _item.trackId = _cursor.getInt(_cursorIndexOfTrackId);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.additionDate = _cursor.getLong(_cursorIndexOfAdditionDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query for reuse after the cursor is closed, even when reading threw.
      _statement.release();
    }
  }

  @Override
  public List<NeedDeletePlaylistTrack> getNeedDelete() {
    // Columns are read by position, so the select order (track id, then playlist id) must stay
    // matched to the getInt and getString calls below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select track_id as id, playlist_id as sheetId from song_playlist_track where status = 3", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NeedDeletePlaylistTrack> _result = new ArrayList<NeedDeletePlaylistTrack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NeedDeletePlaylistTrack _item = new NeedDeletePlaylistTrack();
        _item.id = _cursor.getInt(0);
        _item.sheetId = _cursor.getString(1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadPlaylistTrack> getNeedUpload() {
    // Same positional read as getNeedDelete: track id, playlist id, then addition date at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select track_id as id, playlist_id as sheetId, addition_date as additionDate from song_playlist_track where status = 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UploadPlaylistTrack> _result = new ArrayList<UploadPlaylistTrack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadPlaylistTrack _item = new UploadPlaylistTrack();
        _item.id = _cursor.getInt(0);
        _item.sheetId = _cursor.getString(1);
        _item.additionDate = _cursor.getLong(2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countPending() {
    // status > 0 counts both uploads waiting (1) and removals waiting (3). count(id) skips rows
    // whose id is NULL, and a count query yields one row, so the 0 fallback only guards an empty
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(id) from song_playlist_track where status > 0", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteTracks(String playlistId, List<Integer> trackIds) {
    // Marks the links 3 rather than deleting them, so the playlist reads hide them while
    // getNeedDelete still reports them for the server.
    executeForTracks("update song_playlist_track set status = 3 where playlist_id = ? and track_id in (", playlistId, trackIds);
  }

  @Override
  public void markSynced(String playlistId, List<Integer> trackIds) {
    // status != 3 keeps a removal made while an upload was pending from being turned back into a
    // live link.
    executeForTracks("update song_playlist_track set status = 0 where status != 3 and playlist_id = ? and track_id in (", playlistId, trackIds);
  }

  @Override
  public void removeSynced(String playlistId, List<Integer> trackIds) {
    // Drops the rows whatever their status, including rows still marked 3.
    executeForTracks("delete from song_playlist_track where playlist_id = ? and track_id in (", playlistId, trackIds);
  }

  // Runs head + one placeholder per track id + ")", with playlistId bound first.
  private void executeForTracks(String head, String playlistId, List<Integer> trackIds) {
    // Example: head plus trackIds [5, 9] gives "... track_id in (?,?)", with playlistId bound at
    // 1, 5 at 2 and 9 at 3. The id list must be non-null, since its size is read.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(head);
    StringUtil.appendPlaceholders(_stringBuilder, trackIds.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    if (playlistId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, playlistId);
    }
    int _argIndex = 2;
    for (Integer _item : trackIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is fully bound before the transaction opens, so only the update itself runs
    // inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matches the row id column, not track_id. For ids ["x", "y"] the SQL ends "in (?,?)".
    _stringBuilder.append("delete from song_playlist_track where id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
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

  @Override
  public void deleteByTrackId(int trackId) {
    // The track id goes in as the number argument, filling the single placeholder.
    execute(__preparedStmtOfDeleteByTrackId, trackId, null);
  }

  @Override
  public void deleteByPlaylistId(String playlistId) {
    execute(__preparedStmtOfDeleteByPlaylistId, null, playlistId);
  }

  @Override
  public void markDeletedByPlaylistId(String playlistId) {
    // Soft-deletes every link of the playlist so that getNeedDelete reports each one.
    execute(__preparedStmtOfMarkDeletedByPlaylistId, null, playlistId);
  }

  @Override
  public void resetSyncMarks() {
    // Rows marked 1 become 0; rows marked 3 keep their mark, so pending removals survive the
    // reset.
    execute(__preparedStmtOfResetSyncMarks, null, null);
  }

  @Override
  public void removeDeleted() {
    // Physically drops every row marked 3, pending removals included.
    execute(__preparedStmtOfRemoveDeleted, null, null);
  }

  @Override
  public void clear() {
    // No status filter: every row goes, including uploads and removals not yet reported.
    execute(__preparedStmtOfClear, null, null);
  }

  @Override
  public void refresh(int trackId) {
    execute(__preparedStmtOfRefresh, trackId, null);
  }

  // Runs a shared statement with at most one argument: a number or a string (null binds NULL).
  private void execute(SharedSQLiteStatement statement, Integer number, String text) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    // The shared statement may still hold a value from its previous use; clearing it stops an
    // argument-free statement from running with a stale binding.
    _stmt.clearBindings();
    // number wins when both are given; with both null nothing is bound, which suits the statements
    // without a placeholder.
    if (number != null) {
      _stmt.bindLong(1, number);
    } else if (text != null) {
      _stmt.bindString(1, text);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released in finally, so it is reusable even when the update
      // throws.
      statement.release(_stmt);
    }
  }
}
