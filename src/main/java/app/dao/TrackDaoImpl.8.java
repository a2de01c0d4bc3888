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
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Room DAO implementation for Track rows in track_table. Every reading method maps all 25 columns
 * into a fresh Track per row, so adding a column to the entity means extending each of the three
 * copies of that mapping.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDaoImpl implements TrackDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Track> insertAdapter;
    private final EntityInsertionAdapter<Track> alternateInsertAdapter;
    private final SharedSQLiteStatement deleteStatement;
    private final SharedSQLiteStatement updateStatement;
    private final SharedSQLiteStatement clearMatchIdStatement;
    private final SharedSQLiteStatement clearAllStatement;
    private final SharedSQLiteStatement deleteByIdStatement;

    // Inserts one track inside its own transaction and returns the row id that SQLite assigned to
    // it.
    @Override
    public long insertTrack(final Track track) {
        // Fails fast when called from inside a coroutine-based Room transaction on a thread that
        // does not own it, instead of deadlocking on the database lock.
        this.database.assertNotSuspendingTransaction();
        // Room's beginTransaction rejects the main thread unless main-thread queries were allowed,
        // so this call has to run on a background thread.
        this.database.beginTransaction();
        try {
            final long _result = this.insertAdapter.insertAndReturnId(track);
            // Must come after the write and before endTransaction. If the insert throws, this line
            // is skipped and endTransaction rolls the write back.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path, so the transaction is always closed even when the insert throws.
            this.database.endTransaction();
        }
    }

    // Runs the shared delete statement with trackId bound to its only parameter. An id with no
    // matching row changes nothing and raises no error.
    @Override
    public void removeTrackById(final int trackId) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused. acquire hands out the cached copy when
        // it is free, otherwise a new one, so the bound value must be set on every call.
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        // The int id is widened to the long that SQLite binds.
        _stmt.bindLong(1, trackId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // The transaction is closed before the statement goes back to the pool. Both steps are
            // in finally, so a failed delete still rolls back and still returns the statement.
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    // Runs the shared update statement with trackId bound to its first parameter, in its own
    // transaction. The same acquire, bind, commit and release order as the delete applies.
    @Override
    public void updateTrackDeleteMark(final int trackId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateStatement.acquire();
        _stmt.bindLong(1, trackId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // The transaction ends first, then the statement is released, even when the update
            // throws.
            this.database.endTransaction();
            this.updateStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Track>> getLiveTracksByLan(final String lan) {
        // Only rows with type '1' and a positive id are returned, so a track stored with id 0 or
        // below never appears here. Rows are ordered by order_number, and rows with equal order
        // numbers come back in no fixed order.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from track_table where type= '1' and id > 0 and lan=? order by order_number", 1);
        // Binding NULL turns the filter into "lan = NULL", which SQL never treats as true. A null
        // language therefore gives an empty list, not the tracks whose lan is NULL.
        if (lan == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, lan);
        }
        // Only track_table is watched, matching the single table this query reads. A write to any
        // other table does not re-run it.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // Runs on Room's query executor each time the watched table changes. Passing false
                // means the cursor is not copied into memory first, and null means the query
                // cannot be cancelled.
                final Cursor _cursor = DBUtil.query(database, _sql, false, null);
                try {
                    // Column positions are looked up once per run, before the loop. Each lookup
                    // throws if the column is missing from the result, so a schema change fails
                    // here instead of storing wrong values.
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
                    // getCount only sizes the list. An empty result still returns an empty list,
                    // never null.
                    final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A new Track is built for each row, so observers never receive an
                        // instance from an earlier run.
                        final Track _item;
                        _item = new Track();
                        // Numeric columns are read without a NULL check. A NULL there is stored as
                        // whatever getInt or getLong returns for it, and cannot be told apart from
                        // that value.
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final int _tmpMatchId;
                        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
                        _item.setMatchId(_tmpMatchId);
                        final String _tmpTitle;
                        // Text columns are checked for NULL first, so a NULL value becomes a null
                        // field and never an empty string.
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
                    // The cursor is closed on every path. The query itself stays bound for the
                    // next run.
                    _cursor.close();
                }
            }

            // The query object stays bound and alive for the whole life of this LiveData, because
            // call() runs again every time an observed table changes. It goes back to Room's
            // shared pool only when the callable is garbage-collected, not in call()'s finally
            // block. Releasing it earlier would let a later query reuse and rebind the same object
            // under a live observer.
            @Override
            protected void finalize() {
                _sql.release();
            }
        });
    }

    // The whole batch is written in one transaction. If any row fails, every earlier row in the
    // batch rolls back. An empty list commits without writing anything.
    @Override
    public void insertTracks(final List<Track> tracks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Rows are inserted in list order, using the same adapter as insertTrack, so both
            // methods handle conflicts the same way.
            this.insertAdapter.insert(tracks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // One-shot blocking read with no change tracking. Callers must run it off the main thread and
    // call again to see later writes.
    @Override
    public List<Track> getTracksByArtist(final String artist) {
        // The inner join drops tracks that have no matching local_track row. A track that matches
        // several local_track rows for this artist appears once per match. There is no ORDER BY,
        // so the row order is whatever SQLite produces.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select track_table.* from track_table inner join local_track on local_track.musicId = track_table.id and is_deleted = 0 and local_track.artist =?", 1);
        // A null artist binds NULL, and "local_track.artist = NULL" matches nothing, so the result
        // is an empty list rather than tracks with no artist.
        if (artist == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, artist);
        }
        // Checked before the query runs, so a call from inside a coroutine transaction fails
        // before touching the database.
        this.database.assertNotSuspendingTransaction();
        // Room's query call also rejects the main thread unless main-thread queries are allowed.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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
            // The mapping is the same as in the LiveData readers. The list is empty, never null,
            // when no row matches.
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
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Track>> getLiveTracksByAlbum(final String album) {
        // Same join rules as the artist query: unmatched tracks are dropped, and repeated
        // local_track matches repeat the track. Results are sorted by title.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select track_table.* from track_table inner join local_track on local_track.musicId = track_table.id and is_deleted = 0 and local_track.album =? order by title", 1);
        // A null album binds NULL, so the equality never holds and the observed list is always
        // empty.
        if (album == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, album);
        }
        // Both joined tables are watched, so adding or removing a local_track row refreshes the
        // list even when track_table is unchanged. Dropping one name here would leave observers
        // with stale rows.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"track_table", "local_track"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // Re-runs whenever either joined table changes, with the album argument bound once
                // at creation.
                final Cursor _cursor = DBUtil.query(database, _sql, false, null);
                try {
                    // Same column lookup as the other readers. The join adds local_track columns
                    // to the result, but only track_table.* is selected, so every lookup here
                    // finds a track column.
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
                    // An album with no matching rows yields an empty list.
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

            // The query is returned to the pool only on garbage collection, because the bound
            // album argument must survive every re-run triggered by either observed table.
            @Override
            protected void finalize() {
                _sql.release();
            }
        });
    }

    // Observes the tracks whose ids are in the given list. The result is ordered by type and then
    // order_number, not by the order of the ids.
    @Override
    public LiveData<List<Track>> getLiveTracksByIds(final List<Integer> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from track_table where id in (");
        // A null list throws here, before any query is built. An empty list yields "id in ()",
        // which SQLite accepts and which matches no rows, so observers receive an empty list.
        final int _inputSize = ids.size();
        // Writes one "?" per element, comma-separated. For ids [4, 9, 9] the SQL becomes "select *
        // from track_table where id in (?,?,?) order by type,order_number" with 3 arguments.
        // SQLite limits bound parameters per statement (999 on older builds), so a very long list
        // fails when the statement is prepared.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") order by type,order_number");
        final String _query = _stringBuilder.toString();
        // No fixed arguments come before the list, so the argument count equals the list size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire(_query, _argCount);
        // SQLite bind indexes start at 1, so element k of the list goes to index k + 1.
        int _argIndex = 1;
        // The list is read now, while binding. Changing it after this call does not change what
        // the LiveData observes.
        for (Integer _id : ids) {
            // A null element binds NULL, and that slot never matches any id. Duplicate ids still
            // return each row once, because IN tests membership.
            if (_id == null) {
                _sql.bindNull(_argIndex);
            } else {
                _sql.bindLong(_argIndex, _id.intValue());
            }
            _argIndex++;
        }
        // Only track_table is watched, which is the only table this query reads. Rows are ordered
        // by type first and then by order_number within each type.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // Re-runs when track_table changes. Ids that no longer exist simply drop out of
                // the next list.
                final Cursor _cursor = DBUtil.query(database, _sql, false, null);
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
                    // The list can hold fewer items than ids were passed, because missing ids,
                    // null elements and duplicates produce no extra rows.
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

            // The query is released only on garbage collection, because the bound id list must
            // stay in place for every re-run while the LiveData exists.
            @Override
            protected void finalize() {
                _sql.release();
            }
        });
    }
}
