package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.s_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Implements TrackDao on top of a RoomDatabase. Every query acquires its statement from Room's
 * pool and releases it when done. The observing methods hold their statement until the returned
 * LiveData's Callable is collected.
 */
public final class TrackDaoImpl implements TrackDao {
    private final RoomDatabase database;
    private final s_2<Track> primaryTrackAdapter;
    private final s_2<Track> secondaryTrackAdapter;
    private final SharedSQLiteStatement firstSharedStatement;
    private final SharedSQLiteStatement secondSharedStatement;
    private final SharedSQLiteStatement thirdSharedStatement;
    /**
     * Compiled once for the life of this object and shared across deleteTracks calls through
     * acquire and release.
     */
    private final SharedSQLiteStatement deleteStatement;
    private final SharedSQLiteStatement fifthSharedStatement;
    private final SharedSQLiteStatement sixthSharedStatement;
    private final SharedSQLiteStatement seventhSharedStatement;
    private final SharedSQLiteStatement eighthSharedStatement;

    @Override
    public List<Track> getTracksSnapshot() {
        // Only tracks with a negative id that also have a local_track row with is_deleted = 0 are
        // returned. Rows from observeTracksByAlbum and observeTracksByArtist, which require id >
        // 0, never appear here.
        final String _sql = "SELECT track_table.* FROM track_table,local_track WHERE track_table.id < 0 and local_track.is_deleted = 0 and track_table.id = local_track.musicId ORDER BY lan,title";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking query: Room rejects the call here while a suspending transaction is active.
        database.assertNotSuspendingTransaction();
        // Runs on the calling thread without a cancellation signal. The list is a one-time
        // snapshot and does not update when the tables change.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once per query, not once per row.
            // getColumnIndexOrThrow fails immediately if the result set lacks a column Track
            // needs, for example after the table schema changes.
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
            // getCount only sizes the list up front; rows are still collected by moving through
            // the cursor.
            final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Track _item;
                _item = new Track();
                final int _tmpId;
                // Integer and long columns are read without a null check, so a NULL value in them
                // is read as 0 instead of being kept distinct.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpMatchId;
                _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
                _item.setMatchId(_tmpMatchId);
                final String _tmpTitle;
                // String columns are checked for NULL first so that a missing value reaches Track
                // as null, not as an empty string.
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
                // songType is assigned directly as a field, while every other column goes through
                // its setter.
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
            // The cursor is closed and the pooled statement released even when mapping throws.
            // Neither may be used after this point.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countTracksByName(String path) {
        final String _sql = "select id from track_table where path=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path binds SQL NULL, and "path = NULL" is never true in SQL, so a null argument
        // always yields 0.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // Only the first row is read. If several rows share the same path, which id is
            // returned depends on the order SQLite scans them in.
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
    public LiveData<List<Track>> observeTracksByTitle(String title) {
        // The LIKE pattern is bound exactly as given, so callers must supply their own % or _
        // wildcards. Without them this is an exact match, which is case-insensitive for ASCII in
        // SQLite. A null title makes LIKE evaluate to NULL, which returns no rows.
        final String _sql = "SELECT track_table.* FROM track_table inner join local_track on local_track.musicId = track_table.id and is_deleted = 0 and local_track.title like ? ORDER BY lan,title";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // The query re-runs whenever track_table or local_track changes, because it reads both. A
        // table added to the SQL but not to this array would not trigger a refresh.
        return database.getInvalidationTracker().createLiveData(new String[]{"track_table",
                "local_track"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // Runs on the thread the LiveData uses for computing results, not on the caller's
                // thread, which is why no blocking check is made here.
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
                    // Mapping is the same as in getTracksSnapshot. NULL integer columns become 0,
                    // and NULL text columns stay null.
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
                    // Only the cursor is closed per run; the bound statement stays alive for the
                    // next invalidation.
                    _cursor.close();
                }
            }

            // The query is re-run every time an observed table changes, so the statement must
            // outlive each call. It is handed back to the pool only when this Callable is
            // garbage-collected, and it must not be released inside call().
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int getTrackTotal() {
        // Counts non-deleted rows in local_track only, regardless of whether a matching
        // track_table row exists. Count always yields exactly one row, so the else branch is only
        // a fallback and an empty table gives 0.
        final String _sql = "SELECT Count(id) FROM local_track WHERE is_deleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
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
    public void deleteTracks(int id) {
        // Rejected while a suspending transaction is active on this database, because the delete
        // blocks the calling thread.
        database.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused. Each acquire must be paired with the
        // release in the finally block, or later callers cannot get the cached statement back.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // The update runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is returned only after the transaction ends, so the next caller gets
            // it with no transaction still open.
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public List<Integer> getIdsByList(List<Integer> list) {
        // The IN list is built at call time with one "?" per element. A list of 3 ids gives
        // "select id from track_table where id in (?,?,?)" with 3 bound arguments.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select id from track_table where id in (");
        // A null list throws here before any query runs. An empty list yields "in ()", which
        // SQLite accepts and which matches no row, so the result is empty.
        final int _inputSize = list.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the number of placeholders. A very large list can exceed
        // the number of bound parameters SQLite allows, and the query then fails.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : list) {
            // A null element binds NULL, which "id in (...)" never matches, so it is silently
            // dropped from the result.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        // The ids come back in SQLite's scan order, not the input order. Ids repeated in the input
        // appear once per matching row, not once per input.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item_1;
                // id is read as nullable Integer, so a NULL id would appear as null in the list
                // rather than as 0.
                if (_cursor.isNull(0)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getInt(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Track>> observeTracksByAlbum(String title, String lan) {
        // Parameters are numbered by where they appear in the SQL: lan first, then the two LIKE
        // patterns. The bindings below must follow that order, not the order of the method's
        // arguments. Example: observeTracksByAlbum("%5%", "en") binds 1="en", 2="%5%", 3="%5%".
        final String _sql = "select * from track_table where lan = ? and id > 0 and (title like ? or order_number like ?) ORDER BY type,order_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // A null lan binds NULL and matches nothing. A null title makes both LIKE tests NULL, so
        // no row passes either.
        int _argIndex = 1;
        if (lan == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lan);
        }
        // The same title pattern is bound to both title and order_number. Because order_number is
        // compared with LIKE, its value is matched as text: the pattern "1%" matches 1, 10 and
        // 120.
        _argIndex = 2;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        _argIndex = 3;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Only track_table is observed, which matches the single table this query reads.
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
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Track>> observeTracksByArtist(String artist, String lan) {
        // Binding order follows the SQL: the artist argument is matched against hymn_style as
        // parameter 1, and lan is parameter 2.
        final String _sql = "SELECT * FROM track_table WHERE hymn_style =? and lan=? and id > 0 ORDER BY type,order_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null artist or lan binds NULL, and "= NULL" matches no row, so the list stays empty
        // rather than ignoring the filter.
        if (artist == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, artist);
        }
        _argIndex = 2;
        if (lan == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lan);
        }
        // Refreshes only on track_table changes. The statement stays bound to the same artist and
        // lan values for the life of the LiveData.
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
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
