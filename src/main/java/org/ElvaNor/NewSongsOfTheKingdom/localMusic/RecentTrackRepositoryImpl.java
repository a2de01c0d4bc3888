/*
 * Room data access for the recently played list, kept in recent_played_track as rows of (id,
 * track_id) that are read newest first by descending id. insert and deleteByIds write inside their
 * own transactions. observeRecentTracks and getCount return LiveData that Room re-queries whenever
 * a watched table changes. getIds reads once and blocks. observeRecentTracks joins track_table so
 * callers get full Track rows instead of bare ids. All five methods share the one RoomDatabase
 * passed to the constructor, and insert also uses the adapter built there.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.RecentPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

public final class RecentTrackRepositoryImpl implements RecentTrackRepository {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<RecentPlaylistTrack> insertionAdapter;

    /**
     * Returns the immutable empty list from Collections, so callers cannot add to it; an add
     * throws UnsupportedOperationException.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    public RecentTrackRepositoryImpl(final RoomDatabase database) {
        this.database = database;
        // The adapter is built once per instance and reused by every insert, which binds a new
        // entity into the same SQL each time.
        this.insertionAdapter = new EntityInsertionAdapter<RecentPlaylistTrack>(database) {
            @Override
            public String createQuery() {
                // nullif turns an entity id of 0 into NULL, so 0 is never written as a key. Any
                // other id lets INSERT OR REPLACE overwrite the row that already has that id.
                return "INSERT OR REPLACE INTO `recent_played_track` (`id`,`track_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                  final RecentPlaylistTrack entity) {
                // Bind indexes are 1-based and follow the column order in the SQL: first id, then
                // track_id.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getTrackId());
            }
        };
    }

    @Override
    public void insert(final RecentPlaylistTrack track) {
        // Room throws here if the call comes from inside a coroutine-based transaction that is
        // still open, where a blocking transaction could deadlock.
        this.database.assertNotSuspendingTransaction();
        // The row is committed only if setTransactionSuccessful is reached. If the insert throws,
        // endTransaction in the finally block rolls it back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(track);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByIds(final List<Integer> ids) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Builds an IN list with one placeholder per id. For ids [4, 9, 12] the SQL becomes
        // "delete from recent_played_track where track_id in (?,?,?)".
        _stringBuilder.append("delete from recent_played_track where track_id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        // SQLite bind positions start at 1, so each id is bound in list order at positions 1..n.
        int _argIndex = 1;
        for (Integer _item : ids) {
            // A null element is bound as NULL. Under SQL comparison rules, NULL never matches, so
            // it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled and bound before the transaction opens. Only
        // executeUpdateDelete runs inside it, and rows are removed only if that completes.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Track>> observeRecentTracks() {
        // Only track_table columns are selected, so "id" below is the track's id, not the history
        // row's. Because of the left join, a history row whose track is gone from track_table
        // still produces a Track, with its string fields null. Only the 100 newest plays are
        // returned.
        final String _sql = "select track_table.* from recent_played_track left join track_table on recent_played_track.track_id = track_table.id order by recent_played_track.id desc limit 100";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        // Room re-runs the Callable when the LiveData becomes active and after any change to
        // either table. Both tables are listed so that edits to a track's details refresh the list
        // too. The false flag means the query runs outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"recent_played_track","track_table"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // The false argument keeps the cursor uncopied. It is closed in the finally block
                // whether or not mapping throws.
                final Cursor _cursor = DBUtil.query(RecentTrackRepositoryImpl.this.database, query, false, null);
                try {
                    // Column positions are resolved once per run instead of per row.
                    // getColumnIndexOrThrow fails fast if track_table lacks a column the Track
                    // mapping expects.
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
                    // The list is presized to the cursor's row count, which is at most 100 under
                    // the query's limit.
                    final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Track _item;
                        // Each row becomes a new Track. String columns go through isNull checks so
                        // that NULL stays null. Number columns are read directly.
                        _item = new Track();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setMatchId(_cursor.getInt(_cursorIndexOfMatchId));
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
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        // songType is assigned as a field, not through a setter. It follows the
                        // same null handling as the other strings.
                        if (_cursor.isNull(_cursorIndexOfSongType)) {
                            _item.songType = null;
                        } else {
                            _item.songType = _cursor.getString(_cursorIndexOfSongType);
                        }
                        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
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
                        _item.setSizeHigh(_cursor.getInt(_cursorIndexOfSizeHigh));
                        _item.setSizeLow(_cursor.getInt(_cursorIndexOfSizeLow));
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
                        _item.setBitrate(_cursor.getInt(_cursorIndexOfBitrate));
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
                        _item.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                        _item.setLrcRenew(_cursor.getInt(_cursorIndexOfLrcRenew));
                        _item.setRenewMark(_cursor.getInt(_cursorIndexOfRenewMark));
                        _item.setDeleteMark(_cursor.getInt(_cursorIndexOfDeleteMark));
                        _item.setOrderNumber(_cursor.getInt(_cursorIndexOfOrderNumber));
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

            // The query object is reused on every re-run, so it cannot be released after one call.
            // It goes back to Room's pool only when the Callable itself is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<Integer> getCount() {
        // COUNT is an aggregate that yields one row, so the order and limit do not cap the total.
        // With 250 history rows this reports 250, while observeRecentTracks lists only 100.
        // COUNT(id) counts only non-null ids.
        final String _sql = "select Count(id) from recent_played_track order by id desc limit 100";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        // Only recent_played_track is watched, because the count does not depend on track_table.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"recent_played_track"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(RecentTrackRepositoryImpl.this.database, query, false, null);
                try {
                    final Integer _result;
                    // An aggregate always yields a row, so the null branches apply only if the
                    // cursor is unexpectedly empty or the value reads as NULL.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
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
                query.release();
            }
        });
    }

    @Override
    public List<Integer> getIds() {
        // Returns every track id, newest first, with no limit. The query blocks, and Room rejects
        // it on the main thread unless main-thread queries are allowed.
        final String _sql = "select track_id from recent_played_track order by id desc ";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        // This is the same coroutine-transaction check as in insert, needed because the read below
        // blocks the calling thread.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            // track_id values come back in history order, with no join. Ids whose track no longer
            // exists in track_table are still included, and a NULL track_id is kept as a null
            // element.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the LiveData queries, this one runs exactly once, so it is released back to
            // Room's pool right after the cursor closes.
            query.release();
        }
    }
}
