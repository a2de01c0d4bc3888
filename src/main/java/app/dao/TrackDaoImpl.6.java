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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Room DAO for track_table. Reads map every column of a row onto a Track by column name, writes
 * run in a transaction on the given database, and LiveData queries re-run when their tables
 * change.
 */
public final class TrackDaoImpl implements TrackDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Track> updateAdapter;

  private final EntityInsertionAdapter<Track> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<Track> updateAdapter2;

  /**
   * Each shared statement is compiled once and reused. A method acquires it, binds fresh arguments
   * and releases it in finally. If it is already in use, acquire builds a separate statement
   * instead of waiting.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement clearAllStatement;

  private final SharedSQLiteStatement deleteStatement;

  private final SharedSQLiteStatement updateStatement;

  private final SharedSQLiteStatement renewMarkStatement;

  private final SharedSQLiteStatement lrcRenewStatement;

  private final SharedSQLiteStatement lrcRenewDeleteMarkStatement;

  /**
   * Blocking read that must run off the main thread. It returns an empty list, never null, when
   * nothing matches.
   */
  @Override
  public List<Track> getTrackList() {
    // Only rows with a negative id are returned. observeTracksByPair returns only positive ids, so
    // a row with id 0 is reached by neither query.
    final String _sql = "SELECT * FROM track_table WHERE id < 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here when called on the main thread, unless main-thread queries were allowed on
    // this database.
    database.assertNotMainThread();
    // No cancellation signal is passed, so once started the query runs to completion.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException when the column is missing. Renaming a column
      // in the table without updating these names therefore fails before any row is read, and the
      // same names appear in every query below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHymnId = CursorUtil.getColumnIndexOrThrow(_cursor, "hymnId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSongType = CursorUtil.getColumnIndexOrThrow(_cursor, "song_type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfHighDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "high_download_url");
      final int _cursorIndexOfLowDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "low_download_url");
      final int _cursorIndexOfSizeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high_size");
      final int _cursorIndexOfSizeLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low_size");
      final int _cursorIndexOfHymnAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "hymn_album");
      final int _cursorIndexOfHymnStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "hymn_style");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompany_id");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfLrcRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "lrc_renew");
      final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
      final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      // Sized from the row count. With no rows, the loop is skipped and an empty list is returned.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first, exactly once.
      while(_cursor.moveToNext()) {
        final Track _item;
        _item = new Track();
        final int _tmpId;
        // Numeric columns are read without a null check, so a NULL stored there arrives as 0 in
        // the Track.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMatch_id;
        _tmpMatch_id = _cursor.getInt(_cursorIndexOfMatchId);
        _item.setMatchId(_tmpMatch_id);
        final String _tmpTitle;
        // Text columns keep SQL NULL as Java null rather than turning it into an empty string.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpHymnId;
        if (_cursor.isNull(_cursorIndexOfHymnId)) {
          _tmpHymnId = null;
        } else {
          _tmpHymnId = _cursor.getString(_cursorIndexOfHymnId);
        }
        _item.setHymnId(_tmpHymnId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSongType;
        if (_cursor.isNull(_cursorIndexOfSongType)) {
          _tmpSongType = null;
        } else {
          _tmpSongType = _cursor.getString(_cursorIndexOfSongType);
        }
        // songType is assigned directly to the field, while every other column goes through a
        // setter.
        _item.songType = _tmpSongType;
        final long _tmpDuration;
        // duration and lastModified are read with getLong, so they keep values beyond the int
        // range; the other numeric columns are read as int.
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpHighDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfHighDownloadUrl)) {
          _tmpHighDownloadUrl = null;
        } else {
          _tmpHighDownloadUrl = _cursor.getString(_cursorIndexOfHighDownloadUrl);
        }
        _item.setHighDownloadUrl(_tmpHighDownloadUrl);
        final String _tmpLowDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfLowDownloadUrl)) {
          _tmpLowDownloadUrl = null;
        } else {
          _tmpLowDownloadUrl = _cursor.getString(_cursorIndexOfLowDownloadUrl);
        }
        _item.setLowDownloadUrl(_tmpLowDownloadUrl);
        final int _tmpSize_high;
        _tmpSize_high = _cursor.getInt(_cursorIndexOfSizeHigh);
        _item.setSizeHigh(_tmpSize_high);
        final int _tmpSize_low;
        _tmpSize_low = _cursor.getInt(_cursorIndexOfSizeLow);
        _item.setSizeLow(_tmpSize_low);
        final String _tmpHymnAlbum;
        if (_cursor.isNull(_cursorIndexOfHymnAlbum)) {
          _tmpHymnAlbum = null;
        } else {
          _tmpHymnAlbum = _cursor.getString(_cursorIndexOfHymnAlbum);
        }
        _item.setHymnAlbum(_tmpHymnAlbum);
        final String _tmpHymnStyle;
        if (_cursor.isNull(_cursorIndexOfHymnStyle)) {
          _tmpHymnStyle = null;
        } else {
          _tmpHymnStyle = _cursor.getString(_cursorIndexOfHymnStyle);
        }
        _item.setHymnStyle(_tmpHymnStyle);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        _item.setBitrate(_tmpBitrate);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final String _tmpShare;
        if (_cursor.isNull(_cursorIndexOfShare)) {
          _tmpShare = null;
        } else {
          _tmpShare = _cursor.getString(_cursorIndexOfShare);
        }
        _item.setShare(_tmpShare);
        final String _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
        }
        _item.setVideoId(_tmpVideo_id);
        final String _tmpAccompany_id;
        if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
          _tmpAccompany_id = null;
        } else {
          _tmpAccompany_id = _cursor.getString(_cursorIndexOfAccompanyId);
        }
        _item.setAccompanyId(_tmpAccompany_id);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final int _tmpLrc_renew;
        _tmpLrc_renew = _cursor.getInt(_cursorIndexOfLrcRenew);
        _item.setLrcRenew(_tmpLrc_renew);
        final int _tmpRenew_mark;
        _tmpRenew_mark = _cursor.getInt(_cursorIndexOfRenewMark);
        _item.setRenewMark(_tmpRenew_mark);
        final int _tmpDelete_mark;
        _tmpDelete_mark = _cursor.getInt(_cursorIndexOfDeleteMark);
        _item.setDeleteMark(_tmpDelete_mark);
        final int _tmpOrder_number;
        _tmpOrder_number = _cursor.getInt(_cursorIndexOfOrderNumber);
        _item.setOrderNumber(_tmpOrder_number);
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
      // Both steps sit in finally, so a failure while mapping a row still closes the cursor and
      // returns the query object to the pool. The statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the whole list inside one transaction. If any insert throws, endTransaction rolls back
   * every row of this call. An empty list commits an empty transaction.
   */
  @Override
  public void insertAllTracks(final List<Track> tracks) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertAdapter.insert(tracks);
      // Without this mark, endTransaction rolls back even when no exception was thrown.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Observes tracks of one album in one language with a positive id, sorted by type and then
   * order_number. A null hymnAlbum or lan binds NULL, and "= NULL" is never true in SQL. So a null
   * argument yields an empty list rather than the rows whose column is NULL.
   */
  @Override
  public LiveData<List<Track>> observeTracksByPair(final String hymnAlbum, final String lan) {
    final String _sql = "SELECT * FROM track_table WHERE hymn_album =? and lan=? and id > 0 ORDER BY type,order_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind positions are 1-based and follow the order of the ? placeholders in the SQL.
    int _argIndex = 1;
    if (hymnAlbum == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hymnAlbum);
    }
    _argIndex = 2;
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    // The LiveData re-runs the query each time Room reports a change to track_table while it has
    // active observers. The false argument means the query is not wrapped in a transaction. The
    // query runs on Room's background executor, so no main-thread check is made here.
    return database.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHymnId = CursorUtil.getColumnIndexOrThrow(_cursor, "hymnId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSongType = CursorUtil.getColumnIndexOrThrow(_cursor, "song_type");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfHighDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "high_download_url");
          final int _cursorIndexOfLowDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "low_download_url");
          final int _cursorIndexOfSizeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high_size");
          final int _cursorIndexOfSizeLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low_size");
          final int _cursorIndexOfHymnAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "hymn_album");
          final int _cursorIndexOfHymnStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "hymn_style");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompany_id");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfLrcRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "lrc_renew");
          final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
          final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item;
            _item = new Track();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpMatch_id;
            _tmpMatch_id = _cursor.getInt(_cursorIndexOfMatchId);
            _item.setMatchId(_tmpMatch_id);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpHymnId;
            if (_cursor.isNull(_cursorIndexOfHymnId)) {
              _tmpHymnId = null;
            } else {
              _tmpHymnId = _cursor.getString(_cursorIndexOfHymnId);
            }
            _item.setHymnId(_tmpHymnId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpSongType;
            if (_cursor.isNull(_cursorIndexOfSongType)) {
              _tmpSongType = null;
            } else {
              _tmpSongType = _cursor.getString(_cursorIndexOfSongType);
            }
            _item.songType = _tmpSongType;
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpHighDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfHighDownloadUrl)) {
              _tmpHighDownloadUrl = null;
            } else {
              _tmpHighDownloadUrl = _cursor.getString(_cursorIndexOfHighDownloadUrl);
            }
            _item.setHighDownloadUrl(_tmpHighDownloadUrl);
            final String _tmpLowDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfLowDownloadUrl)) {
              _tmpLowDownloadUrl = null;
            } else {
              _tmpLowDownloadUrl = _cursor.getString(_cursorIndexOfLowDownloadUrl);
            }
            _item.setLowDownloadUrl(_tmpLowDownloadUrl);
            final int _tmpSize_high;
            _tmpSize_high = _cursor.getInt(_cursorIndexOfSizeHigh);
            _item.setSizeHigh(_tmpSize_high);
            final int _tmpSize_low;
            _tmpSize_low = _cursor.getInt(_cursorIndexOfSizeLow);
            _item.setSizeLow(_tmpSize_low);
            final String _tmpHymnAlbum;
            if (_cursor.isNull(_cursorIndexOfHymnAlbum)) {
              _tmpHymnAlbum = null;
            } else {
              _tmpHymnAlbum = _cursor.getString(_cursorIndexOfHymnAlbum);
            }
            _item.setHymnAlbum(_tmpHymnAlbum);
            final String _tmpHymnStyle;
            if (_cursor.isNull(_cursorIndexOfHymnStyle)) {
              _tmpHymnStyle = null;
            } else {
              _tmpHymnStyle = _cursor.getString(_cursorIndexOfHymnStyle);
            }
            _item.setHymnStyle(_tmpHymnStyle);
            final int _tmpBitrate;
            _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
            _item.setBitrate(_tmpBitrate);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpShare;
            if (_cursor.isNull(_cursorIndexOfShare)) {
              _tmpShare = null;
            } else {
              _tmpShare = _cursor.getString(_cursorIndexOfShare);
            }
            _item.setShare(_tmpShare);
            final String _tmpVideo_id;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideo_id = null;
            } else {
              _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
            }
            _item.setVideoId(_tmpVideo_id);
            final String _tmpAccompany_id;
            if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
              _tmpAccompany_id = null;
            } else {
              _tmpAccompany_id = _cursor.getString(_cursorIndexOfAccompanyId);
            }
            _item.setAccompanyId(_tmpAccompany_id);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.setLastModified(_tmpLastModified);
            final int _tmpLrc_renew;
            _tmpLrc_renew = _cursor.getInt(_cursorIndexOfLrcRenew);
            _item.setLrcRenew(_tmpLrc_renew);
            final int _tmpRenew_mark;
            _tmpRenew_mark = _cursor.getInt(_cursorIndexOfRenewMark);
            _item.setRenewMark(_tmpRenew_mark);
            final int _tmpDelete_mark;
            _tmpDelete_mark = _cursor.getInt(_cursorIndexOfDeleteMark);
            _item.setDeleteMark(_tmpDelete_mark);
            final int _tmpOrder_number;
            _tmpOrder_number = _cursor.getInt(_cursorIndexOfOrderNumber);
            _item.setOrderNumber(_tmpOrder_number);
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
          // Only the cursor is closed here. The bound statement is reused on every re-run after an
          // invalidation, so it cannot be released at the end of one run.
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this callable is garbage-collected, because
      // the LiveData may call it again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes through the shared delete-by-id statement inside its own transaction. The affected-row
   * count is dropped, so an id with no row passes silently.
   */
  @Override
  public void deleteTrackById(final int id) {
    database.assertNotMainThread();
    // The shared statement is acquired before the transaction and released after endTransaction,
    // in finally, so a failed delete still hands it back for the next call.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Observes tracks that have a local_track row with is_deleted = 0, ordered by language and then
   * title. Because of the inner join, a track with several such local_track rows appears once per
   * row, and a track with none is left out.
   */
  @Override
  public LiveData<List<Track>> observeAllTracks() {
    final String _sql = "SELECT track_table.* FROM track_table inner join local_track on local_track.musicId = track_table.id and is_deleted = 0 ORDER BY lan,title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both joined tables are watched, so a change to local_track alone also refreshes the list.
    return database.getInvalidationTracker().createLiveData(new String[]{"track_table","local_track"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHymnId = CursorUtil.getColumnIndexOrThrow(_cursor, "hymnId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSongType = CursorUtil.getColumnIndexOrThrow(_cursor, "song_type");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfHighDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "high_download_url");
          final int _cursorIndexOfLowDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "low_download_url");
          final int _cursorIndexOfSizeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high_size");
          final int _cursorIndexOfSizeLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low_size");
          final int _cursorIndexOfHymnAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "hymn_album");
          final int _cursorIndexOfHymnStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "hymn_style");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompany_id");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfLrcRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "lrc_renew");
          final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
          final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item;
            _item = new Track();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpMatch_id;
            _tmpMatch_id = _cursor.getInt(_cursorIndexOfMatchId);
            _item.setMatchId(_tmpMatch_id);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpHymnId;
            if (_cursor.isNull(_cursorIndexOfHymnId)) {
              _tmpHymnId = null;
            } else {
              _tmpHymnId = _cursor.getString(_cursorIndexOfHymnId);
            }
            _item.setHymnId(_tmpHymnId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpSongType;
            if (_cursor.isNull(_cursorIndexOfSongType)) {
              _tmpSongType = null;
            } else {
              _tmpSongType = _cursor.getString(_cursorIndexOfSongType);
            }
            _item.songType = _tmpSongType;
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpHighDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfHighDownloadUrl)) {
              _tmpHighDownloadUrl = null;
            } else {
              _tmpHighDownloadUrl = _cursor.getString(_cursorIndexOfHighDownloadUrl);
            }
            _item.setHighDownloadUrl(_tmpHighDownloadUrl);
            final String _tmpLowDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfLowDownloadUrl)) {
              _tmpLowDownloadUrl = null;
            } else {
              _tmpLowDownloadUrl = _cursor.getString(_cursorIndexOfLowDownloadUrl);
            }
            _item.setLowDownloadUrl(_tmpLowDownloadUrl);
            final int _tmpSize_high;
            _tmpSize_high = _cursor.getInt(_cursorIndexOfSizeHigh);
            _item.setSizeHigh(_tmpSize_high);
            final int _tmpSize_low;
            _tmpSize_low = _cursor.getInt(_cursorIndexOfSizeLow);
            _item.setSizeLow(_tmpSize_low);
            final String _tmpHymnAlbum;
            if (_cursor.isNull(_cursorIndexOfHymnAlbum)) {
              _tmpHymnAlbum = null;
            } else {
              _tmpHymnAlbum = _cursor.getString(_cursorIndexOfHymnAlbum);
            }
            _item.setHymnAlbum(_tmpHymnAlbum);
            final String _tmpHymnStyle;
            if (_cursor.isNull(_cursorIndexOfHymnStyle)) {
              _tmpHymnStyle = null;
            } else {
              _tmpHymnStyle = _cursor.getString(_cursorIndexOfHymnStyle);
            }
            _item.setHymnStyle(_tmpHymnStyle);
            final int _tmpBitrate;
            _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
            _item.setBitrate(_tmpBitrate);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpShare;
            if (_cursor.isNull(_cursorIndexOfShare)) {
              _tmpShare = null;
            } else {
              _tmpShare = _cursor.getString(_cursorIndexOfShare);
            }
            _item.setShare(_tmpShare);
            final String _tmpVideo_id;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideo_id = null;
            } else {
              _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
            }
            _item.setVideoId(_tmpVideo_id);
            final String _tmpAccompany_id;
            if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
              _tmpAccompany_id = null;
            } else {
              _tmpAccompany_id = _cursor.getString(_cursorIndexOfAccompanyId);
            }
            _item.setAccompanyId(_tmpAccompany_id);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.setLastModified(_tmpLastModified);
            final int _tmpLrc_renew;
            _tmpLrc_renew = _cursor.getInt(_cursorIndexOfLrcRenew);
            _item.setLrcRenew(_tmpLrc_renew);
            final int _tmpRenew_mark;
            _tmpRenew_mark = _cursor.getInt(_cursorIndexOfRenewMark);
            _item.setRenewMark(_tmpRenew_mark);
            final int _tmpDelete_mark;
            _tmpDelete_mark = _cursor.getInt(_cursorIndexOfDeleteMark);
            _item.setDeleteMark(_tmpDelete_mark);
            final int _tmpOrder_number;
            _tmpOrder_number = _cursor.getInt(_cursorIndexOfOrderNumber);
            _item.setOrderNumber(_tmpOrder_number);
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
   * Observes the tracks of one playlist whose title matches a LIKE pattern. Playlist entries with
   * status 3 are skipped, and rows are ordered by when each entry was added. The title is used as
   * the pattern unchanged, so the caller adds any wildcards: "%grace%" matches any title
   * containing that word, while "grace" without percent signs matches only a whole title. A null
   * playList or title binds NULL, which no comparison matches, so the list is then empty.
   */
  @Override
  public LiveData<List<Track>> observeTracksFiltered(final String title, final String playList) {
    // Arguments are bound in SQL order, not parameter order. Placeholder 1 is playlist_id and
    // takes playList, and placeholder 2 is the title pattern. Swapping them still compiles and
    // runs, but it returns the wrong rows.
    final String _sql = "select track_table.* from song_playlist_track inner join track_table on song_playlist_track.track_id= track_table.id where song_playlist_track.status != 3 and song_playlist_track.playlist_id = ? and track_table.title like ? order by song_playlist_track.addition_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (playList == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playList);
    }
    _argIndex = 2;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    // Both tables are watched, so adding or removing a playlist entry refreshes the list even when
    // no track row changes.
    return database.getInvalidationTracker().createLiveData(new String[]{"song_playlist_track","track_table"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHymnId = CursorUtil.getColumnIndexOrThrow(_cursor, "hymnId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSongType = CursorUtil.getColumnIndexOrThrow(_cursor, "song_type");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfHighDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "high_download_url");
          final int _cursorIndexOfLowDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "low_download_url");
          final int _cursorIndexOfSizeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high_size");
          final int _cursorIndexOfSizeLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low_size");
          final int _cursorIndexOfHymnAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "hymn_album");
          final int _cursorIndexOfHymnStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "hymn_style");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompany_id");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfLrcRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "lrc_renew");
          final int _cursorIndexOfRenewMark = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_mark");
          final int _cursorIndexOfDeleteMark = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_mark");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item;
            _item = new Track();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpMatch_id;
            _tmpMatch_id = _cursor.getInt(_cursorIndexOfMatchId);
            _item.setMatchId(_tmpMatch_id);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpHymnId;
            if (_cursor.isNull(_cursorIndexOfHymnId)) {
              _tmpHymnId = null;
            } else {
              _tmpHymnId = _cursor.getString(_cursorIndexOfHymnId);
            }
            _item.setHymnId(_tmpHymnId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpSongType;
            if (_cursor.isNull(_cursorIndexOfSongType)) {
              _tmpSongType = null;
            } else {
              _tmpSongType = _cursor.getString(_cursorIndexOfSongType);
            }
            _item.songType = _tmpSongType;
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpHighDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfHighDownloadUrl)) {
              _tmpHighDownloadUrl = null;
            } else {
              _tmpHighDownloadUrl = _cursor.getString(_cursorIndexOfHighDownloadUrl);
            }
            _item.setHighDownloadUrl(_tmpHighDownloadUrl);
            final String _tmpLowDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfLowDownloadUrl)) {
              _tmpLowDownloadUrl = null;
            } else {
              _tmpLowDownloadUrl = _cursor.getString(_cursorIndexOfLowDownloadUrl);
            }
            _item.setLowDownloadUrl(_tmpLowDownloadUrl);
            final int _tmpSize_high;
            _tmpSize_high = _cursor.getInt(_cursorIndexOfSizeHigh);
            _item.setSizeHigh(_tmpSize_high);
            final int _tmpSize_low;
            _tmpSize_low = _cursor.getInt(_cursorIndexOfSizeLow);
            _item.setSizeLow(_tmpSize_low);
            final String _tmpHymnAlbum;
            if (_cursor.isNull(_cursorIndexOfHymnAlbum)) {
              _tmpHymnAlbum = null;
            } else {
              _tmpHymnAlbum = _cursor.getString(_cursorIndexOfHymnAlbum);
            }
            _item.setHymnAlbum(_tmpHymnAlbum);
            final String _tmpHymnStyle;
            if (_cursor.isNull(_cursorIndexOfHymnStyle)) {
              _tmpHymnStyle = null;
            } else {
              _tmpHymnStyle = _cursor.getString(_cursorIndexOfHymnStyle);
            }
            _item.setHymnStyle(_tmpHymnStyle);
            final int _tmpBitrate;
            _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
            _item.setBitrate(_tmpBitrate);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpShare;
            if (_cursor.isNull(_cursorIndexOfShare)) {
              _tmpShare = null;
            } else {
              _tmpShare = _cursor.getString(_cursorIndexOfShare);
            }
            _item.setShare(_tmpShare);
            final String _tmpVideo_id;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideo_id = null;
            } else {
              _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
            }
            _item.setVideoId(_tmpVideo_id);
            final String _tmpAccompany_id;
            if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
              _tmpAccompany_id = null;
            } else {
              _tmpAccompany_id = _cursor.getString(_cursorIndexOfAccompanyId);
            }
            _item.setAccompanyId(_tmpAccompany_id);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.setLastModified(_tmpLastModified);
            final int _tmpLrc_renew;
            _tmpLrc_renew = _cursor.getInt(_cursorIndexOfLrcRenew);
            _item.setLrcRenew(_tmpLrc_renew);
            final int _tmpRenew_mark;
            _tmpRenew_mark = _cursor.getInt(_cursorIndexOfRenewMark);
            _item.setRenewMark(_tmpRenew_mark);
            final int _tmpDelete_mark;
            _tmpDelete_mark = _cursor.getInt(_cursorIndexOfDeleteMark);
            _item.setDeleteMark(_tmpDelete_mark);
            final int _tmpOrder_number;
            _tmpOrder_number = _cursor.getInt(_cursorIndexOfOrderNumber);
            _item.setOrderNumber(_tmpOrder_number);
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
   * Writes lrcRenew, renewMark and deleteMark through the shared update statement, selecting rows
   * by ids, inside its own transaction. The affected-row count is not returned, so no matching row
   * is not reported.
   */
  @Override
  public void updateTrackRange(final int ids, final int lrcRenew, final int renewMark,
      final int deleteMark) {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = lrcRenewDeleteMarkStatement.acquire();
    // Bind positions follow the placeholder order of the statement: the three values take 1 to 3
    // and ids takes 4. Reordering the placeholders in that SQL requires reordering these binds.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lrcRenew);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, renewMark);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, deleteMark);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, ids);
    // The update is committed only when setTransactionSuccessful has run before endTransaction; an
    // exception from execution rolls it back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      lrcRenewDeleteMarkStatement.release(_stmt);
    }
  }
}
