package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.i0_2;
import androidx.room.r_2;
import androidx.room.s_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Room-backed access to track_table. Every query that returns whole Track objects reads the same
 * 25 columns by name, so a column renamed in the table must also be renamed in each mapping block
 * below. Each write runs in its own transaction on __db.
 */
public final class TrackDaoImpl implements TrackDao {
  private final RoomDatabase __db;

  private final s_2<Track> __insertionAdapterOfTrack;

  private final s_2<Track> __deletionAdapterOfTrack;

  private final r_2<Track> __updateAdapterOfTrack;

  private final i0_2 __preparedStmtOfUpdateTrackRenewMarkOfTrack;

  private final i0_2 __preparedStmtOfUpdateLastModified;

  private final i0_2 __preparedStmtOfUpdatePathAndSize;

  @Override
  public LiveData<List<Track>> observeTracksByLanguage(String lan) {
    // Only rows with id greater than 0 are listed, so a row with id 0 or a negative id never
    // reaches the observer. The result holds at most the 30 rows with the highest lastModified,
    // newest first.
    final String _sql = "SELECT * FROM track_table where lan=? and id > 0 ORDER BY lastModified desc limit 30";
    // The 1 is the number of '?' placeholders in _sql. It must change whenever a placeholder is
    // added to or removed from the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lan binds SQL NULL, and "lan = NULL" is never true in SQL, so a null language gives
    // an empty list rather than the rows whose lan is NULL.
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    // The query runs again each time track_table is invalidated, and the LiveData then gets the
    // new list. A query that reads another table must list that table here as well, or changes to
    // it will not refresh the observer. With false, the reruns are not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        // A new cursor is opened on every run, and the finally block closes it on every run.
        // _statement, by contrast, lives as long as this Callable because each rerun binds through
        // it again.
        final Cursor _cursor = t0.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = t0.b_2.e(_cursor, "id");
          final int _cursorIndexOfMatchId = t0.b_2.e(_cursor, "match_id");
          final int _cursorIndexOfTitle = t0.b_2.e(_cursor, "title");
          final int _cursorIndexOfName = t0.b_2.e(_cursor, "name");
          final int _cursorIndexOfHymnId = t0.b_2.e(_cursor, "hymnId");
          final int _cursorIndexOfType = t0.b_2.e(_cursor, "type");
          final int _cursorIndexOfSongType = t0.b_2.e(_cursor, "song_type");
          final int _cursorIndexOfDuration = t0.b_2.e(_cursor, "duration");
          final int _cursorIndexOfHighDownloadUrl = t0.b_2.e(_cursor, "high_download_url");
          final int _cursorIndexOfLowDownloadUrl = t0.b_2.e(_cursor, "low_download_url");
          final int _cursorIndexOfSizeHigh = t0.b_2.e(_cursor, "high_size");
          final int _cursorIndexOfSizeLow = t0.b_2.e(_cursor, "low_size");
          final int _cursorIndexOfHymnAlbum = t0.b_2.e(_cursor, "hymn_album");
          final int _cursorIndexOfHymnStyle = t0.b_2.e(_cursor, "hymn_style");
          final int _cursorIndexOfBitrate = t0.b_2.e(_cursor, "bitrate");
          final int _cursorIndexOfPath = t0.b_2.e(_cursor, "path");
          final int _cursorIndexOfShare = t0.b_2.e(_cursor, "share");
          final int _cursorIndexOfVideoId = t0.b_2.e(_cursor, "video_id");
          final int _cursorIndexOfAccompanyId = t0.b_2.e(_cursor, "accompany_id");
          final int _cursorIndexOfLastModified = t0.b_2.e(_cursor, "lastModified");
          final int _cursorIndexOfLrcRenew = t0.b_2.e(_cursor, "lrc_renew");
          final int _cursorIndexOfRenewMark = t0.b_2.e(_cursor, "renew_mark");
          final int _cursorIndexOfDeleteMark = t0.b_2.e(_cursor, "delete_mark");
          final int _cursorIndexOfOrderNumber = t0.b_2.e(_cursor, "order_number");
          final int _cursorIndexOfLan = t0.b_2.e(_cursor, "lan");
          // The list is sized from the row count up front. An empty result gives an empty list,
          // never null.
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item;
            _item = new Track();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpMatchId;
            _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
            _item.setMatchId(_tmpMatchId);
            final String _tmpTitle;
            // Text columns keep SQL NULL as a Java null. Numeric columns below have no null check
            // and go straight to getInt or getLong.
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSongType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSongType);
            }
            // songType is set on the field directly while every other column goes through a
            // setter, so any logic in a setter does not apply to it.
            _item.songType = _tmp;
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
            final int _tmpSizeHigh;
            // high_size and low_size are read as int, so stored sizes have to fit in 32 bits.
            // duration and lastModified are read as long.
            _tmpSizeHigh = _cursor.getInt(_cursorIndexOfSizeHigh);
            _item.setSizeHigh(_tmpSizeHigh);
            final int _tmpSizeLow;
            _tmpSizeLow = _cursor.getInt(_cursorIndexOfSizeLow);
            _item.setSizeLow(_tmpSizeLow);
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
            final String _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            }
            _item.setVideoId(_tmpVideoId);
            final String _tmpAccompanyId;
            if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
              _tmpAccompanyId = null;
            } else {
              _tmpAccompanyId = _cursor.getString(_cursorIndexOfAccompanyId);
            }
            _item.setAccompanyId(_tmpAccompanyId);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.setLastModified(_tmpLastModified);
            final int _tmpLrcRenew;
            _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew);
            _item.setLrcRenew(_tmpLrcRenew);
            final int _tmpRenewMark;
            _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
            _item.setRenewMark(_tmpRenewMark);
            final int _tmpDeleteMark;
            _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
            _item.setDeleteMark(_tmpDeleteMark);
            final int _tmpOrderNumber;
            _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
            _item.setOrderNumber(_tmpOrderNumber);
            final String _tmpLan;
            if (_cursor.isNull(_cursorIndexOfLan)) {
              _tmpLan = null;
            } else {
              _tmpLan = _cursor.getString(_cursorIndexOfLan);
            }
            _item.setLan(_tmpLan);
            _result.add(_item);
          }
          // The list is built fully before the cursor is closed, so no Track holds a reference to
          // the cursor.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement is released only when this Callable is finalized, not in the finally block
      // above. Releasing it after one run would break the later reruns that reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The adapter call sits inside its own transaction. If the call throws, setTransactionSuccessful
   * is never reached and endTransaction rolls the change back.
   */
  @Override
  public void saveTrack(Track track) {
    __db.d();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrack.i(track);
      // This line must stay last in the try block. Anything placed after it that throws would
      // still let the transaction commit.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countTracksSince(int id) {
    // This returns the delete_mark of the row whose id equals the argument, not a count. For
    // example, a row with id 7 and delete_mark 1 makes countTracksSince(7) return 1.
    final String _sql = "SELECT delete_mark FROM track_table WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.d();
    final Cursor _cursor = t0.c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row is read. When no row matches, the result is 0, the same value a row
      // with delete_mark 0 gives, so callers cannot tell the two cases apart.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, and both steps happen even when
      // reading throws.
      _statement.release();
    }
  }

  @Override
  public List<Track> getTracksByIdAndKey(int id, String lan) {
    // Only rows with id greater than 0 are returned, ordered by order_number ascending. A null lan
    // matches no row, so the list comes back empty.
    final String _sql = "SELECT * FROM track_table WHERE type=? and id > 0 and lan=? ORDER BY order_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The id argument is bound to the type column, the first placeholder, not to the id column.
    // For example, getTracksByIdAndKey(2, lan) returns the rows whose type is 2.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    __db.d();
    final Cursor _cursor = t0.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = t0.b_2.e(_cursor, "id");
      final int _cursorIndexOfMatchId = t0.b_2.e(_cursor, "match_id");
      final int _cursorIndexOfTitle = t0.b_2.e(_cursor, "title");
      final int _cursorIndexOfName = t0.b_2.e(_cursor, "name");
      final int _cursorIndexOfHymnId = t0.b_2.e(_cursor, "hymnId");
      final int _cursorIndexOfType = t0.b_2.e(_cursor, "type");
      final int _cursorIndexOfSongType = t0.b_2.e(_cursor, "song_type");
      final int _cursorIndexOfDuration = t0.b_2.e(_cursor, "duration");
      final int _cursorIndexOfHighDownloadUrl = t0.b_2.e(_cursor, "high_download_url");
      final int _cursorIndexOfLowDownloadUrl = t0.b_2.e(_cursor, "low_download_url");
      final int _cursorIndexOfSizeHigh = t0.b_2.e(_cursor, "high_size");
      final int _cursorIndexOfSizeLow = t0.b_2.e(_cursor, "low_size");
      final int _cursorIndexOfHymnAlbum = t0.b_2.e(_cursor, "hymn_album");
      final int _cursorIndexOfHymnStyle = t0.b_2.e(_cursor, "hymn_style");
      final int _cursorIndexOfBitrate = t0.b_2.e(_cursor, "bitrate");
      final int _cursorIndexOfPath = t0.b_2.e(_cursor, "path");
      final int _cursorIndexOfShare = t0.b_2.e(_cursor, "share");
      final int _cursorIndexOfVideoId = t0.b_2.e(_cursor, "video_id");
      final int _cursorIndexOfAccompanyId = t0.b_2.e(_cursor, "accompany_id");
      final int _cursorIndexOfLastModified = t0.b_2.e(_cursor, "lastModified");
      final int _cursorIndexOfLrcRenew = t0.b_2.e(_cursor, "lrc_renew");
      final int _cursorIndexOfRenewMark = t0.b_2.e(_cursor, "renew_mark");
      final int _cursorIndexOfDeleteMark = t0.b_2.e(_cursor, "delete_mark");
      final int _cursorIndexOfOrderNumber = t0.b_2.e(_cursor, "order_number");
      final int _cursorIndexOfLan = t0.b_2.e(_cursor, "lan");
      // The result is never null. When no row matches, it is an empty list.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Track _item;
        _item = new Track();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _item.setMatchId(_tmpMatchId);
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSongType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSongType);
        }
        _item.songType = _tmp;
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
        final int _tmpSizeHigh;
        _tmpSizeHigh = _cursor.getInt(_cursorIndexOfSizeHigh);
        _item.setSizeHigh(_tmpSizeHigh);
        final int _tmpSizeLow;
        _tmpSizeLow = _cursor.getInt(_cursorIndexOfSizeLow);
        _item.setSizeLow(_tmpSizeLow);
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
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        _item.setVideoId(_tmpVideoId);
        final String _tmpAccompanyId;
        if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
          _tmpAccompanyId = null;
        } else {
          _tmpAccompanyId = _cursor.getString(_cursorIndexOfAccompanyId);
        }
        _item.setAccompanyId(_tmpAccompanyId);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final int _tmpLrcRenew;
        _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew);
        _item.setLrcRenew(_tmpLrcRenew);
        final int _tmpRenewMark;
        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
        _item.setRenewMark(_tmpRenewMark);
        final int _tmpDeleteMark;
        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
        _item.setDeleteMark(_tmpDeleteMark);
        final int _tmpOrderNumber;
        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        _item.setOrderNumber(_tmpOrderNumber);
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
      _statement.release();
    }
  }

  @Override
  public void updateTrack(Track track) {
    // The update runs in its own transaction. A throw from the adapter leaves the row unchanged
    // because the transaction is not marked successful.
    __db.d();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrack.h(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getTrackFlag(int id) {
    // Because the query selects id and filters on the same id, the result is either the argument
    // itself or 0. For example, getTrackFlag(42) returns 42 when the row exists and 0 otherwise,
    // so an argument of 0 gives 0 either way.
    final String _sql = "select id from track_table where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.d();
    final Cursor _cursor = t0.c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row is read, and 0 stands for "no row".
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

  @Override
  public Track findTrack(long id) {
    // The id argument is a long, but the id column is read back with getInt, so only ids within
    // int range round-trip.
    final String _sql = "select * from track_table where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.d();
    final Cursor _cursor = t0.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = t0.b_2.e(_cursor, "id");
      final int _cursorIndexOfMatchId = t0.b_2.e(_cursor, "match_id");
      final int _cursorIndexOfTitle = t0.b_2.e(_cursor, "title");
      final int _cursorIndexOfName = t0.b_2.e(_cursor, "name");
      final int _cursorIndexOfHymnId = t0.b_2.e(_cursor, "hymnId");
      final int _cursorIndexOfType = t0.b_2.e(_cursor, "type");
      final int _cursorIndexOfSongType = t0.b_2.e(_cursor, "song_type");
      final int _cursorIndexOfDuration = t0.b_2.e(_cursor, "duration");
      final int _cursorIndexOfHighDownloadUrl = t0.b_2.e(_cursor, "high_download_url");
      final int _cursorIndexOfLowDownloadUrl = t0.b_2.e(_cursor, "low_download_url");
      final int _cursorIndexOfSizeHigh = t0.b_2.e(_cursor, "high_size");
      final int _cursorIndexOfSizeLow = t0.b_2.e(_cursor, "low_size");
      final int _cursorIndexOfHymnAlbum = t0.b_2.e(_cursor, "hymn_album");
      final int _cursorIndexOfHymnStyle = t0.b_2.e(_cursor, "hymn_style");
      final int _cursorIndexOfBitrate = t0.b_2.e(_cursor, "bitrate");
      final int _cursorIndexOfPath = t0.b_2.e(_cursor, "path");
      final int _cursorIndexOfShare = t0.b_2.e(_cursor, "share");
      final int _cursorIndexOfVideoId = t0.b_2.e(_cursor, "video_id");
      final int _cursorIndexOfAccompanyId = t0.b_2.e(_cursor, "accompany_id");
      final int _cursorIndexOfLastModified = t0.b_2.e(_cursor, "lastModified");
      final int _cursorIndexOfLrcRenew = t0.b_2.e(_cursor, "lrc_renew");
      final int _cursorIndexOfRenewMark = t0.b_2.e(_cursor, "renew_mark");
      final int _cursorIndexOfDeleteMark = t0.b_2.e(_cursor, "delete_mark");
      final int _cursorIndexOfOrderNumber = t0.b_2.e(_cursor, "order_number");
      final int _cursorIndexOfLan = t0.b_2.e(_cursor, "lan");
      final Track _result;
      // At most one Track is built. Further rows matching the same id, if any, are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Track();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _result.setMatchId(_tmpMatchId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpHymnId;
        if (_cursor.isNull(_cursorIndexOfHymnId)) {
          _tmpHymnId = null;
        } else {
          _tmpHymnId = _cursor.getString(_cursorIndexOfHymnId);
        }
        _result.setHymnId(_tmpHymnId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpSongType;
        if (_cursor.isNull(_cursorIndexOfSongType)) {
          _tmpSongType = null;
        } else {
          _tmpSongType = _cursor.getString(_cursorIndexOfSongType);
        }
        _result.songType = _tmpSongType;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpHighDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfHighDownloadUrl)) {
          _tmpHighDownloadUrl = null;
        } else {
          _tmpHighDownloadUrl = _cursor.getString(_cursorIndexOfHighDownloadUrl);
        }
        _result.setHighDownloadUrl(_tmpHighDownloadUrl);
        final String _tmpLowDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfLowDownloadUrl)) {
          _tmpLowDownloadUrl = null;
        } else {
          _tmpLowDownloadUrl = _cursor.getString(_cursorIndexOfLowDownloadUrl);
        }
        _result.setLowDownloadUrl(_tmpLowDownloadUrl);
        final int _tmpSizeHigh;
        _tmpSizeHigh = _cursor.getInt(_cursorIndexOfSizeHigh);
        _result.setSizeHigh(_tmpSizeHigh);
        final int _tmpSizeLow;
        _tmpSizeLow = _cursor.getInt(_cursorIndexOfSizeLow);
        _result.setSizeLow(_tmpSizeLow);
        final String _tmpHymnAlbum;
        if (_cursor.isNull(_cursorIndexOfHymnAlbum)) {
          _tmpHymnAlbum = null;
        } else {
          _tmpHymnAlbum = _cursor.getString(_cursorIndexOfHymnAlbum);
        }
        _result.setHymnAlbum(_tmpHymnAlbum);
        final String _tmpHymnStyle;
        if (_cursor.isNull(_cursorIndexOfHymnStyle)) {
          _tmpHymnStyle = null;
        } else {
          _tmpHymnStyle = _cursor.getString(_cursorIndexOfHymnStyle);
        }
        _result.setHymnStyle(_tmpHymnStyle);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        _result.setBitrate(_tmpBitrate);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpShare;
        if (_cursor.isNull(_cursorIndexOfShare)) {
          _tmpShare = null;
        } else {
          _tmpShare = _cursor.getString(_cursorIndexOfShare);
        }
        _result.setShare(_tmpShare);
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        _result.setVideoId(_tmpVideoId);
        final String _tmpAccompanyId;
        if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
          _tmpAccompanyId = null;
        } else {
          _tmpAccompanyId = _cursor.getString(_cursorIndexOfAccompanyId);
        }
        _result.setAccompanyId(_tmpAccompanyId);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.setLastModified(_tmpLastModified);
        final int _tmpLrcRenew;
        _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew);
        _result.setLrcRenew(_tmpLrcRenew);
        final int _tmpRenewMark;
        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
        _result.setRenewMark(_tmpRenewMark);
        final int _tmpDeleteMark;
        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
        _result.setDeleteMark(_tmpDeleteMark);
        final int _tmpOrderNumber;
        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        _result.setOrderNumber(_tmpOrderNumber);
        final String _tmpLan;
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _tmpLan = null;
        } else {
          _tmpLan = _cursor.getString(_cursorIndexOfLan);
        }
        _result.setLan(_tmpLan);
      } else {
        // No matching row gives null rather than an empty Track, so callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Track> getTracksByName(String lan) {
    // The argument is the language, not a name. The type filter is the fixed text '1', and rows
    // with id 0 or below are left out. Results are ordered by order_number ascending.
    final String _sql = "select * from track_table where type= '1' and lan=? and id > 0 order by order_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lan binds SQL NULL, which never equals any lan value, so the returned list is empty.
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    __db.d();
    final Cursor _cursor = t0.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = t0.b_2.e(_cursor, "id");
      final int _cursorIndexOfMatchId = t0.b_2.e(_cursor, "match_id");
      final int _cursorIndexOfTitle = t0.b_2.e(_cursor, "title");
      final int _cursorIndexOfName = t0.b_2.e(_cursor, "name");
      final int _cursorIndexOfHymnId = t0.b_2.e(_cursor, "hymnId");
      final int _cursorIndexOfType = t0.b_2.e(_cursor, "type");
      final int _cursorIndexOfSongType = t0.b_2.e(_cursor, "song_type");
      final int _cursorIndexOfDuration = t0.b_2.e(_cursor, "duration");
      final int _cursorIndexOfHighDownloadUrl = t0.b_2.e(_cursor, "high_download_url");
      final int _cursorIndexOfLowDownloadUrl = t0.b_2.e(_cursor, "low_download_url");
      final int _cursorIndexOfSizeHigh = t0.b_2.e(_cursor, "high_size");
      final int _cursorIndexOfSizeLow = t0.b_2.e(_cursor, "low_size");
      final int _cursorIndexOfHymnAlbum = t0.b_2.e(_cursor, "hymn_album");
      final int _cursorIndexOfHymnStyle = t0.b_2.e(_cursor, "hymn_style");
      final int _cursorIndexOfBitrate = t0.b_2.e(_cursor, "bitrate");
      final int _cursorIndexOfPath = t0.b_2.e(_cursor, "path");
      final int _cursorIndexOfShare = t0.b_2.e(_cursor, "share");
      final int _cursorIndexOfVideoId = t0.b_2.e(_cursor, "video_id");
      final int _cursorIndexOfAccompanyId = t0.b_2.e(_cursor, "accompany_id");
      final int _cursorIndexOfLastModified = t0.b_2.e(_cursor, "lastModified");
      final int _cursorIndexOfLrcRenew = t0.b_2.e(_cursor, "lrc_renew");
      final int _cursorIndexOfRenewMark = t0.b_2.e(_cursor, "renew_mark");
      final int _cursorIndexOfDeleteMark = t0.b_2.e(_cursor, "delete_mark");
      final int _cursorIndexOfOrderNumber = t0.b_2.e(_cursor, "order_number");
      final int _cursorIndexOfLan = t0.b_2.e(_cursor, "lan");
      // The result is an empty list, never null, when no row passes the filter.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Track _item;
        _item = new Track();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _item.setMatchId(_tmpMatchId);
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
        final int _tmpSizeHigh;
        _tmpSizeHigh = _cursor.getInt(_cursorIndexOfSizeHigh);
        _item.setSizeHigh(_tmpSizeHigh);
        final int _tmpSizeLow;
        _tmpSizeLow = _cursor.getInt(_cursorIndexOfSizeLow);
        _item.setSizeLow(_tmpSizeLow);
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
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        _item.setVideoId(_tmpVideoId);
        final String _tmpAccompanyId;
        if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
          _tmpAccompanyId = null;
        } else {
          _tmpAccompanyId = _cursor.getString(_cursorIndexOfAccompanyId);
        }
        _item.setAccompanyId(_tmpAccompanyId);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final int _tmpLrcRenew;
        _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew);
        _item.setLrcRenew(_tmpLrcRenew);
        final int _tmpRenewMark;
        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
        _item.setRenewMark(_tmpRenewMark);
        final int _tmpDeleteMark;
        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
        _item.setDeleteMark(_tmpDeleteMark);
        final int _tmpOrderNumber;
        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        _item.setOrderNumber(_tmpOrderNumber);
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
      // The statement is released here after each call, since this query is not observed and
      // nothing reuses the statement.
      _statement.release();
    }
  }

}
