package app.dao;

import static androidx.room.RoomSQLiteQuery.acquire;
import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;
import static androidx.room.util.DBUtil.query;
import static androidx.room.util.StringUtil.newStringBuilder;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.s_2;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Room-backed access to track_table. Reads map every column of a row into a new Track. Fixed-SQL
 * writes go through shared prepared statements, each inside its own transaction.
 */
public final class TrackDaoImpl implements TrackDao {
  private final RoomDatabase __db;

  private final s_2<Track> __insertionAdapterOfTrack;

  private final s_2<Track> __updateAdapterOfTrack;

  /**
   * Each shared statement is compiled once and reused across calls. Every acquire must be paired
   * with a release in a finally block, or later callers compile new copies.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCounter;

  private final SharedSQLiteStatement __preparedStmtOfLrcRenew;

  private final SharedSQLiteStatement __preparedStmtOfCountTracksInCollection;

  private final SharedSQLiteStatement __preparedStmtOfLrcRenewDeleteMark;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByID;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrack;

  /**
   * Live list of one language's type-2 tracks. Observers get a new list after each change to
   * track_table.
   */
  @Override
  public LiveData<List<Track>> observeTracksByKey(String lan) {
    // Only type '2' rows with id above 0 are returned, sorted by order_number. Rows with id 0 or
    // below never appear.
    final String _sql = "select * from track_table where type= '2' and lan=? and id > 0 order by order_number";
    final RoomSQLiteQuery _statement = acquire(_sql, 1);
    int _argIndex = 1;
    // A null lan binds NULL, and "lan = NULL" is never true in SQL. So a null key yields an empty
    // list, not the rows that have no lan.
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    // Any write to track_table re-runs call() and posts a fresh list, while writes to other tables
    // do not. The false flag means the read does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        // The cursor is closed after every run, but the statement stays bound for the next run.
        final Cursor _cursor = query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is absent from the result set. A renamed or dropped
          // column in track_table therefore fails here on the first read.
          final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMatchId = getColumnIndexOrThrow(_cursor, "match_id");
          final int _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHymnId = getColumnIndexOrThrow(_cursor, "hymnId");
          final int _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSongType = getColumnIndexOrThrow(_cursor, "song_type");
          final int _cursorIndexOfDuration = getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfHighDownloadUrl = getColumnIndexOrThrow(_cursor, "high_download_url");
          final int _cursorIndexOfLowDownloadUrl = getColumnIndexOrThrow(_cursor, "low_download_url");
          final int _cursorIndexOfSizeHigh = getColumnIndexOrThrow(_cursor, "high_size");
          final int _cursorIndexOfSizeLow = getColumnIndexOrThrow(_cursor, "low_size");
          final int _cursorIndexOfHymnAlbum = getColumnIndexOrThrow(_cursor, "hymn_album");
          final int _cursorIndexOfHymnStyle = getColumnIndexOrThrow(_cursor, "hymn_style");
          final int _cursorIndexOfBitrate = getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfPath = getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfShare = getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfVideoId = getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfAccompanyId = getColumnIndexOrThrow(_cursor, "accompany_id");
          final int _cursorIndexOfLastModified = getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfLrcRenew = getColumnIndexOrThrow(_cursor, "lrc_renew");
          final int _cursorIndexOfRenewMark = getColumnIndexOrThrow(_cursor, "renew_mark");
          final int _cursorIndexOfDeleteMark = getColumnIndexOrThrow(_cursor, "delete_mark");
          final int _cursorIndexOfOrder = getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfLan = getColumnIndexOrThrow(_cursor, "lan");
          // Sized from the row count so the list does not grow while it fills.
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Track _item;
            _item = new Track();
            // Primitive columns are read without a null check. A NULL stored in them comes back as
            // whatever number the cursor yields for NULL and cannot be told apart from a real
            // value.
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpMatchId;
            _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
            _item.setMatchId(_tmpMatchId);
            final String _tmpTitle;
            // String columns are tested first so that a stored NULL maps to null on the Track.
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
            _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrder);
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
        }
      }

      // This runs only when the callable is garbage-collected. The bound query cannot be released
      // after a read, because call() runs again on every change to the observed tables and reuses
      // it without rebinding. It therefore has to live as long as the LiveData does.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countTracksByKey(String path) {
    // Only the first matching row is read; any further rows with the same path are ignored.
    final String _sql = "select id from track_table where path=? and id > 0";
    final RoomSQLiteQuery _statement = acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL, which matches no row, so the result is 0.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    __db.assertNotMainThread();
    final Cursor _cursor = query(__db, _statement, false, null);
    try {
      final int _result;
      // With no matching row the result is 0. No returned id can equal 0, because the query keeps
      // only id > 0.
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

  /**
   * Runs one shared write statement for an album, a language and an id, and returns how many rows
   * it changed.
   */
  @Override
  public int countTracksInCollection(int id, String hymnAlbum, String lan) {
    __db.assertNotMainThread();
    // The shared statement is compiled once and handed out here. If another caller still holds it,
    // a fresh one is compiled for this call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCountTracksInCollection.acquire();
    int _argIndex = 1;
    if (hymnAlbum == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hymnAlbum);
    }
    // The bind order hymnAlbum, lan, id must match the placeholder order of the shared statement's
    // SQL, not the order of this method's parameters.
    _argIndex = 2;
    if (lan == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lan);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the change back.
    __db.beginTransaction();
    try {
      // This is the number of rows the statement changed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // This must stay in finally, so the shared statement is free for the next caller even after
      // a failure.
      __preparedStmtOfCountTracksInCollection.release(_stmt);
    }
  }

  /**
   * Writes lrcRenew for one track id in its own transaction.
   */
  @Override
  public void updateFlag(int id, int lrcRenew) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfLrcRenew.acquire();
    int _argIndex = 1;
    // lrcRenew fills the first placeholder and id the second. Swapped arguments would still run,
    // but would change a different row or value.
    _stmt.bindLong(_argIndex, lrcRenew);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfLrcRenew.release(_stmt);
    }
  }

  /**
   * One-shot read of all tracks with id above 0 for an album and a language. The caller must be
   * off the main thread.
   */
  @Override
  public List<Track> getTracksByPair(String hymnAlbum, String lan) {
    // Rows come grouped by type, then by order_number within each type. A null album or lan
    // matches nothing.
    final String _sql = "SELECT * FROM track_table WHERE hymn_album =? and lan=? and id > 0 ORDER BY type,order_number";
    final RoomSQLiteQuery _statement = acquire(_sql, 2);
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
    // The assertion comes after binding but before any database access, so a main-thread call
    // touches nothing.
    __db.assertNotMainThread();
    final Cursor _cursor = query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMatchId = getColumnIndexOrThrow(_cursor, "match_id");
      final int _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHymnId = getColumnIndexOrThrow(_cursor, "hymnId");
      final int _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSongType = getColumnIndexOrThrow(_cursor, "song_type");
      final int _cursorIndexOfDuration = getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfHighDownloadUrl = getColumnIndexOrThrow(_cursor, "high_download_url");
      final int _cursorIndexOfLowDownloadUrl = getColumnIndexOrThrow(_cursor, "low_download_url");
      final int _cursorIndexOfSizeHigh = getColumnIndexOrThrow(_cursor, "high_size");
      final int _cursorIndexOfSizeLow = getColumnIndexOrThrow(_cursor, "low_size");
      final int _cursorIndexOfHymnAlbum = getColumnIndexOrThrow(_cursor, "hymn_album");
      final int _cursorIndexOfHymnStyle = getColumnIndexOrThrow(_cursor, "hymn_style");
      final int _cursorIndexOfBitrate = getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfPath = getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfShare = getColumnIndexOrThrow(_cursor, "share");
      final int _cursorIndexOfVideoId = getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfAccompanyId = getColumnIndexOrThrow(_cursor, "accompany_id");
      final int _cursorIndexOfLastModified = getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfLrcRenew = getColumnIndexOrThrow(_cursor, "lrc_renew");
      final int _cursorIndexOfRenewMark = getColumnIndexOrThrow(_cursor, "renew_mark");
      final int _cursorIndexOfDeleteMark = getColumnIndexOrThrow(_cursor, "delete_mark");
      final int _cursorIndexOfOrder = getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfLan = getColumnIndexOrThrow(_cursor, "lan");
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
        _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrder);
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
      // An empty result is an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets the same 13 column values on every row whose id is in ids. Rows not in the list are
   * untouched.
   */
  @Override
  public void updateTracksFromSync(final List<Integer> ids, final int matchId, final String name,
      final String hymnId, final int type, final String songType, final String highDownloadUrl,
      final String lowDownloadUrl, final int sizeHigh, final int sizeLow, final String share,
      final String videoId, final String accompanyId, final String lan) {
    __db.assertNotMainThread();
    // The SQL is built on every call because the IN list has one placeholder per id. A fixed
    // shared statement cannot serve lists of different lengths.
    StringBuilder _stringBuilder = newStringBuilder();
    // The binds below follow this placeholder order: match_id, hymnId, name, and so on. So hymnId
    // goes to slot 2 and name to slot 3, even though name comes first in the parameter list.
    // Reordering either side alone writes values into the wrong columns.
    _stringBuilder.append("UPDATE track_table SET match_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(",hymnId=");
    _stringBuilder.append("?");
    _stringBuilder.append(",name=");
    _stringBuilder.append("?");
    _stringBuilder.append(",type=");
    _stringBuilder.append("?");
    _stringBuilder.append(",song_type=");
    _stringBuilder.append("?");
    _stringBuilder.append(",high_download_url=");
    _stringBuilder.append("?");
    _stringBuilder.append(",low_download_url=");
    _stringBuilder.append("?");
    _stringBuilder.append(",high_size=");
    _stringBuilder.append("?");
    _stringBuilder.append(",low_size=");
    _stringBuilder.append("?");
    _stringBuilder.append(",share=");
    _stringBuilder.append("?");
    _stringBuilder.append(",video_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(",accompany_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(",lan=");
    _stringBuilder.append("?");
    _stringBuilder.append(" Where id in(");
    // A null list throws here before any SQL runs. Example: three ids give "in(?,?,?)", bound at
    // slots 14, 15 and 16. An empty list gives "in()", which SQLite treats as matching no row. The
    // total parameter count, 13 plus the list size, must stay within SQLite's host-parameter
    // limit.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 2;
    // A null argument writes NULL into its column. Every one of the 13 columns is overwritten on
    // each call; none is left as it was.
    if (hymnId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hymnId);
    }
    _argIndex = 3;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 5;
    if (songType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, songType);
    }
    _argIndex = 6;
    if (highDownloadUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, highDownloadUrl);
    }
    _argIndex = 7;
    if (lowDownloadUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lowDownloadUrl);
    }
    _argIndex = 8;
    _stmt.bindLong(_argIndex, sizeHigh);
    _argIndex = 9;
    _stmt.bindLong(_argIndex, sizeLow);
    _argIndex = 10;
    if (share == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, share);
    }
    _argIndex = 11;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    _argIndex = 12;
    if (accompanyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accompanyId);
    }
    _argIndex = 13;
    if (lan == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lan);
    }
    // the ids of the IN(...) list follow the 13 column values
    _argIndex = 14;
    // A null element binds NULL, and since NULL never equals an id, it matches no row.
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The whole multi-row update commits or rolls back as one unit.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Track>> observeTracksByGroup(String artist) {
    // The join condition also holds the filters. Only tracks with a local_track row that has
    // is_deleted = 0 and the given artist appear. A track with several such rows appears once per
    // row, since this is an inner join without DISTINCT.
    final String _sql = "select track_table.* from track_table inner join local_track on local_track.musicId = track_table.id and is_deleted = 0 and local_track.artist =? order by title";
    final RoomSQLiteQuery _statement = acquire(_sql, 1);
    int _argIndex = 1;
    if (artist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, artist);
    }
    // Both joined tables are watched. Without local_track here, the list would go stale when only
    // local_track rows change, for example when is_deleted flips.
    return __db.getInvalidationTracker().createLiveData(new String[]{"track_table","local_track"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        final Cursor _cursor = query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMatchId = getColumnIndexOrThrow(_cursor, "match_id");
          final int _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHymnId = getColumnIndexOrThrow(_cursor, "hymnId");
          final int _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSongType = getColumnIndexOrThrow(_cursor, "song_type");
          final int _cursorIndexOfDuration = getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfHighDownloadUrl = getColumnIndexOrThrow(_cursor, "high_download_url");
          final int _cursorIndexOfLowDownloadUrl = getColumnIndexOrThrow(_cursor, "low_download_url");
          final int _cursorIndexOfSizeHigh = getColumnIndexOrThrow(_cursor, "high_size");
          final int _cursorIndexOfSizeLow = getColumnIndexOrThrow(_cursor, "low_size");
          final int _cursorIndexOfHymnAlbum = getColumnIndexOrThrow(_cursor, "hymn_album");
          final int _cursorIndexOfHymnStyle = getColumnIndexOrThrow(_cursor, "hymn_style");
          final int _cursorIndexOfBitrate = getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfPath = getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfShare = getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfVideoId = getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfAccompanyId = getColumnIndexOrThrow(_cursor, "accompany_id");
          final int _cursorIndexOfLastModified = getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfLrcRenew = getColumnIndexOrThrow(_cursor, "lrc_renew");
          final int _cursorIndexOfRenewMark = getColumnIndexOrThrow(_cursor, "renew_mark");
          final int _cursorIndexOfDeleteMark = getColumnIndexOrThrow(_cursor, "delete_mark");
          final int _cursorIndexOfOrder = getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfLan = getColumnIndexOrThrow(_cursor, "lan");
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
            _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrder);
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
        }
      }

      // The bound artist query is reused by every re-run of call(). It goes back to Room's pool
      // only once this callable is collected, so it must not be released inside call().
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Writes the given values for the row with this id, through a shared statement and in its own
   * transaction.
   */
  @Override
  public void insertTrack(int id, int matchId, String title, String name, int type, String songType,
      long duration, String highDownloadUrl, String lowDownloadUrl, int sizeHigh, int sizeLow,
      String hymnAlbum, String hymnStyle, String path, String share, String videoId,
      long lastModified, int orderNumber, String lan) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrack.acquire();
    // These 20 binds follow the shared statement's placeholder order: the 19 column values in
    // parameter order, then the id again. Adding a column means shifting every later slot.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, matchId);
    _argIndex = 3;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 4;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 6;
    if (songType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, songType);
    }
    _argIndex = 7;
    _stmt.bindLong(_argIndex, duration);
    _argIndex = 8;
    if (highDownloadUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, highDownloadUrl);
    }
    _argIndex = 9;
    if (lowDownloadUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lowDownloadUrl);
    }
    _argIndex = 10;
    _stmt.bindLong(_argIndex, sizeHigh);
    _argIndex = 11;
    _stmt.bindLong(_argIndex, sizeLow);
    _argIndex = 12;
    if (hymnAlbum == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hymnAlbum);
    }
    _argIndex = 13;
    if (hymnStyle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hymnStyle);
    }
    _argIndex = 14;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 15;
    if (share == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, share);
    }
    _argIndex = 16;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    _argIndex = 17;
    _stmt.bindLong(_argIndex, lastModified);
    _argIndex = 18;
    _stmt.bindLong(_argIndex, orderNumber);
    _argIndex = 19;
    if (lan == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lan);
    }
    // the id is bound a second time for the WHERE clause
    _argIndex = 20;
    _stmt.bindLong(_argIndex, id);
    // If the write throws, endTransaction runs without success being marked, and the change is
    // rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is returned even after a failure, so the next call can reuse it.
      __preparedStmtOfUpdateTrack.release(_stmt);
    }
  }

  /**
   * Stores download and play values for one track id in a single transaction.
   */
  @Override
  public void updateCounter(int id, int download, int play) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCounter.acquire();
    int _argIndex = 1;
    // The slot order is download, play, then id. Passing the counters in the other order would
    // store each in the other's column.
    _stmt.bindLong(_argIndex, download);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, play);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is always ended before the statement is released, including when the
      // update throws.
      __db.endTransaction();
      __preparedStmtOfUpdateCounter.release(_stmt);
    }
  }
}
