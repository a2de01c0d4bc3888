package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.s_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Room DAO over track_table. Every read maps all 25 columns by name into a new Track, so a renamed
 * or dropped column fails at query time with an exception rather than at build time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDaoImpl implements TrackDao {
  private final RoomDatabase __db;

  private final s_2<Track> __updateAdapterOfTrack;

  private final s_2<Track> __deletionAdapterOfTrack;

  // Shared statements are compiled once and reused across calls. Every acquire must be matched by
  // a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfRenewMarks;

  private final SharedSQLiteStatement __preparedStmtOfClearTracksById;

  private final SharedSQLiteStatement __preparedStmtOfRenewLyrics;

  private final SharedSQLiteStatement __preparedStmtOfRenameTrack;

  // Live list of tracks with the given type and lan, ordered by order_number ascending. Rows with
  // id <= 0 are never included.
  @Override
  public LiveData<List<Track>> observeTracksByIdAndKey(final int type, final String lan) {
    // The second argument is the number of placeholders and must match the question marks in the
    // SQL. The same holds for every acquire call below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM track_table WHERE type=? and id > 0 and lan=? ORDER BY order_number", 2);
    _statement.bindLong(1, type);
    // A null lan is bound as SQL NULL. Since lan=NULL is never true in SQL, a null argument yields
    // an empty list, not the rows whose lan is null.
    if (lan == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, lan);
    }
    // The query runs again whenever a write through this database invalidates track_table, and
    // only while the LiveData has active observers. The false flag means the read is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        // Each run executes the same bound statement, so type and lan stay fixed for the life of
        // the returned LiveData. To change them, call observeTracksByIdAndKey again and observe
        // the new LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query, not once per row. A lookup throws
          // IllegalArgumentException if the column is missing from the result.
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
          // getCount sizes the list up front. This makes the cursor count all matching rows before
          // the loop starts.
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Track _item;
            _item = new Track();
            final int _tmpId;
            // Numeric columns are read without a null check. On Android, a NULL in such a column
            // reads back as 0.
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
            // song_type is written straight into the songType field. Every other column goes
            // through a setter.
            if (_cursor.isNull(_cursorIndexOfSongType)) {
              _item.songType = null;
            } else {
              _item.songType = _cursor.getString(_cursorIndexOfSongType);
            }
            // duration and lastModified are read as long. The other numeric columns use getInt, so
            // a stored value outside int range would not come back intact.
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
          // An empty result is an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released here rather than in a finally block. The callable runs again on
      // every invalidation of track_table and needs the bound statement each time, so it goes back
      // to the pool only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Despite its name, no keyword is matched. It returns at most 30 tracks in the given lan, newest
  // lastModified first, with id <= 0 excluded. Rows with equal lastModified come back in no
  // defined order.
  @Override
  public List<Track> getTracksByKeyword(final String lan) {
    // The limit of 30 is fixed in the SQL. For example, 45 matching rows give the 30 most recently
    // modified.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM track_table where lan=? and id > 0 ORDER BY lastModified desc limit 30", 1);
    // As in the live query, a null lan matches no rows, so the result is an empty list.
    if (lan == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, lan);
    }
    // This throws if called from inside a suspending transaction on this thread. Room also rejects
    // the query on the main thread unless the database was built to allow it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      while (_cursor.moveToNext()) {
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
        if (_cursor.isNull(_cursorIndexOfSongType)) {
          _item.songType = null;
        } else {
          _item.songType = _cursor.getString(_cursorIndexOfSongType);
        }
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
      // The cursor is closed before the statement goes back to the pool. After release, another
      // query may reuse the statement, so it must not be touched here.
      _statement.release();
    }
  }

  @Override
  public List<Track> getTracksByPath(final String lan) {
    // Despite its name, this filters on type and lan only and never looks at path. The quoted '2'
    // still matches an INTEGER type column, because SQLite converts the literal to the column's
    // numeric affinity before comparing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from track_table where type= '2' and lan=? and id > 0 order by order_number", 1);
    // A null lan matches no rows here either, so the result is an empty list.
    if (lan == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, lan);
    }
    // Same rule as the other blocking reads: no suspending transaction on this thread, and no
    // main-thread call unless the database allows it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      while (_cursor.moveToNext()) {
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
        if (_cursor.isNull(_cursorIndexOfSongType)) {
          _item.songType = null;
        } else {
          _item.songType = _cursor.getString(_cursorIndexOfSongType);
        }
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
      // Release comes after close for the same reason as in getTracksByKeyword.
      _statement.release();
    }
  }

  // Binds lrcId to parameter 1 and lrcName to parameter 2 of the shared rename statement. The
  // binding order must match that statement's placeholders. A null argument is bound as SQL NULL.
  @Override
  public void renameTrack(final String lrcId, final String lrcName) {
    // This is a blocking write. It must not run inside a suspending transaction on the same
    // thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameTrack.acquire();
    if (lrcId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, lrcId);
    }
    if (lrcName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, lrcName);
    }
    // The update runs in its own transaction, so observers of track_table are notified once it
    // ends. If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the change back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally hands the shared statement back even when the update fails, so the
      // next call can reuse it.
      __preparedStmtOfRenameTrack.release(_stmt);
    }
  }

  // Returns the track whose id equals the argument. Unlike the list queries, this has no id > 0
  // filter, so non-positive ids can be fetched too.
  @Override
  public Track getTrackAt(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from track_table where id = ?", 1);
    _statement.bindLong(1, id);
    // Same rule as the other blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final Track _result;
      // Only the first matching row is mapped. No matching row gives null, so callers must check
      // before use.
      if (_cursor.moveToFirst()) {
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
        if (_cursor.isNull(_cursorIndexOfSongType)) {
          _result.songType = null;
        } else {
          _result.songType = _cursor.getString(_cursorIndexOfSongType);
        }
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Release comes after close for the same reason as in getTracksByKeyword. This happens even
      // when the result is null.
      _statement.release();
    }
  }
}
