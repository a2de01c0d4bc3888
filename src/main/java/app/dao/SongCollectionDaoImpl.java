/*
 * Keeps per-track rows in the song_collection_track table through Room, each with a collected flag
 * and a need_sync flag that drive syncing. Writes go through an INSERT OR REPLACE adapter or
 * cached shared statements, each in its own transaction that rolls back if the statement throws,
 * while the list-based updates build their IN clause per call. For syncing, getPendingUploads
 * returns rows that are collected and need sync, getNeedDeleteIds returns rows that are
 * uncollected and need sync, and the toggle used by deleteCollection and markCollectionsDeleted
 * moves rows between these states. Two LiveData queries rerun whenever Room's InvalidationTracker
 * sees their tables change.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dbutil.ColumnIndexHelper;
import dbutil.QueryHelper;
import dbutil.QueryStrings;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCollection;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.NeedDeleteIntId;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.UploadCollectionTrack;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SongCollectionDaoImpl implements CollectionSyncDao {
    /**
     * Database that every write opens its transaction on and every query runs against; its
     * InvalidationTracker feeds the two LiveData methods.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SongCollection> __insertionAdapterOfSongCollection;

    private final EntityDeletionOrUpdateAdapter<SongCollection> __updateAdapterOfSongCollection;

    /**
     * Each shared statement below is built from its createQuery text and reused: a method acquires
     * it, binds, executes, and releases it in finally so the next caller can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTrack;

    private final SharedSQLiteStatement __preparedStmtOfMarkNeedSync;

    private final SharedSQLiteStatement __preparedStmtOfResetNeedSync;

    private final SharedSQLiteStatement __preparedStmtOfDeleteUncollected;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds every adapter and shared statement up front; their SQL is only returned from
     * createQuery, so constructing the DAO runs no query.
     */
    public SongCollectionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSongCollection = new EntityInsertionAdapter<SongCollection>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity that has not been saved passes
                // NULL instead of key 0; OR REPLACE deletes any row that clashes on a unique
                // constraint and writes this one rather than failing.
                return "INSERT OR REPLACE INTO `song_collection_track` (`id`,`track_id`,`addition_date`,`collected`,`need_sync`,`lan`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    SongCollection value) {
                // Parameter positions follow the column list in createQuery: id, track_id,
                // addition_date, collected, need_sync, lan; reordering either side without the
                // other writes values into the wrong columns.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTrackId());
                statement.bindLong(3, value.getAdditionDate());
                statement.bindLong(4, value.getCollected());
                statement.bindLong(5, value.getNeedSync());
                // lan is the only reference-typed column, so it alone needs an explicit NULL
                // binding.
                if (value.getLan() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLan());
                }
            }
        };
        this.__updateAdapterOfSongCollection = new EntityDeletionOrUpdateAdapter<SongCollection>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash fail this statement, unlike the insert
                // adapter, which replaces the clashing row.
                return "UPDATE OR ABORT `song_collection_track` SET `id` = ?,`track_id` = ?,`addition_date` = ?,`collected` = ?,`need_sync` = ?,`lan` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    SongCollection value) {
                // Same parameter order as the insert, with the key repeated at position 7.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTrackId());
                statement.bindLong(3, value.getAdditionDate());
                statement.bindLong(4, value.getCollected());
                statement.bindLong(5, value.getNeedSync());
                if (value.getLan() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLan());
                }
                // Parameter 7 is the WHERE key: the row is found by the entity's id, and since
                // parameter 1 writes that same id back, an update never moves a row to another
                // key.
                statement.bindLong(7, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByTrack = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from song_collection_track where track_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkNeedSync = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Flips need_sync between 0 and 1 and clears collected for every row of the track.
                // Worked cases: a row with collected 1, need_sync 1 (listed by getPendingUploads)
                // becomes collected 0, need_sync 0, so it leaves both sync lists and resetUploads
                // later deletes it; a row with collected 1, need_sync 0 becomes collected 0,
                // need_sync 1 and is returned by getNeedDeleteIds. Running it twice restores
                // need_sync but leaves collected at 0.
                final String _query = "update song_collection_track set need_sync = 1- need_sync,collected = 0 where track_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfResetNeedSync = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every row, collected or not, ends with need_sync 0.
                final String _query = "update song_collection_track set need_sync = 0";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteUncollected = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every uncollected row whatever its need_sync value, including rows
                // getNeedDeleteIds would still return.
                final String _query = "delete from song_collection_track where collected = 0";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from song_collection_track";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list: this DAO reports no classes it depends on.
     */
    public static List<java.lang.Class<?>> dependencies() {
        return Collections.emptyList();
    }

    @Override
    public void saveCollections(final List<SongCollection> list) {
        // Room check that this blocking call is not made inside a suspending transaction; it comes
        // before any work, so nothing is written when it fails.
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if every insert returns; if one throws,
        // endTransaction in finally rolls back, so for a list of three where the third fails none
        // of the three is kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSongCollection.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void saveCollection(final SongCollection collection) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same INSERT OR REPLACE as saveCollections, so saving a row whose key already exists
            // overwrites it instead of failing.
            __insertionAdapterOfSongCollection.insert(collection);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteCollection(final int trackId) {
        __db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts and belongs to this call until the
        // finally block releases it, even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkNeedSync.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trackId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, so the statement is handed back only once the
            // transaction is closed.
            __preparedStmtOfMarkNeedSync.release(_stmt);
        }
    }

    @Override
    public void removeCollection(final int trackId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTrack.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trackId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTrack.release(_stmt);
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void resetUploads() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUncollected.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUncollected.release(_stmt);
        }
    }

    @Override
    public void markAllSynced() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetNeedSync.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetNeedSync.release(_stmt);
        }
    }

    @Override
    public void markCollectionsDeleted(final List<Integer> list) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = QueryStrings.newStringBuilder();
        _stringBuilder.append("update song_collection_track set need_sync = 1- need_sync,collected = 0 where track_id in (");
        final int _inputSize = list.size();
        // The loop below binds exactly list.size() parameters, numbered from 1 in list order, so
        // the placeholder count must equal the list size.
        QueryStrings.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call instead of cached, because the SQL text changes with the list
        // length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : list) {
            // A null element binds SQL NULL, and track_id IN (NULL) is never true, so it matches
            // no row; a duplicate element just repeats a match.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // Rows whose track_id is not listed are untouched; an update that matches nothing
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void markCollectionsSynced(final List<Integer> list) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = QueryStrings.newStringBuilder();
        _stringBuilder.append("delete from song_collection_track where track_id in(");
        final int _inputSize = list.size();
        QueryStrings.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : list) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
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
    public LiveData<Integer> observeCollectionCount() {
        final String _sql = "select Count(id) from song_collection_track where collected == 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createLiveData reruns the callable whenever song_collection_track is invalidated; false
        // means each run is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] { "song_collection_track" }, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = QueryHelper.query(__db, _statement, false, null);
                // The cursor is closed after each run while the query object stays for the next
                // one.
                try {
                    final Integer _result;
                    // COUNT yields exactly one row with a non-null value, so the result is the
                    // count, 0 when nothing matches; the null branches cover a cursor with no row.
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
                _statement.release();
            }
        });
    }

    @Override
    public int countPending() {
        final String _sql = "select Count(id) from song_collection_track where need_sync = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = QueryHelper.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Cursor and query object are released in finally, so a failed read still gives them
            // back.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countCollectionsOfEither(final int id, final int otherId) {
        final String _sql = "select count(track_id) from song_collection_track where (track_id = ? or track_id = ?) and collected = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        _statement.bindLong(_argIndex, otherId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = QueryHelper.query(__db, _statement, false, null);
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
    public LiveData<List<org.ElvaNor.NewSongsOfTheKingdom.entity.Track>> observeCollectionTracks(
            ) {
        // Selects only track_table columns, so the id read below is the track's id, not the
        // collection row's; ordering by addition_date ascending returns the earliest-added
        // collected track first.
        final String _sql = "select track_table.* from song_collection_track inner join track_table on song_collection_track.track_id = track_table.id where song_collection_track.collected = 1 order by song_collection_track.addition_date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both tables are observed, so editing a track's fields or changing a collection row
        // reruns the query.
        return __db.getInvalidationTracker().createLiveData(new String[] { "song_collection_track","track_table" }, false, new Callable<List<org.ElvaNor.NewSongsOfTheKingdom.entity.Track>>() {
            @Override
            public List<org.ElvaNor.NewSongsOfTheKingdom.entity.Track> call(
                    ) throws Exception {
                final Cursor _cursor = QueryHelper.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the row loop, so each row
                    // only does indexed reads.
                    final int _cursorIndexOfId = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMatchId = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "match_id");
                    final int _cursorIndexOfTitle = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfName = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfHymnId = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "hymnId");
                    final int _cursorIndexOfType = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSongType = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "song_type");
                    final int _cursorIndexOfDuration = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfHighDownloadUrl = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "high_download_url");
                    final int _cursorIndexOfLowDownloadUrl = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "low_download_url");
                    final int _cursorIndexOfSizeHigh = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "high_size");
                    final int _cursorIndexOfSizeLow = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "low_size");
                    final int _cursorIndexOfHymnAlbum = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "hymn_album");
                    final int _cursorIndexOfHymnStyle = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "hymn_style");
                    final int _cursorIndexOfBitrate = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "bitrate");
                    final int _cursorIndexOfPath = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfShare = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "share");
                    final int _cursorIndexOfVideoId = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfAccompanyId = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "accompany_id");
                    final int _cursorIndexOfLastModified = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "lastModified");
                    final int _cursorIndexOfLrcRenew = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "lrc_renew");
                    final int _cursorIndexOfRenewMark = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "renew_mark");
                    final int _cursorIndexOfDeleteMark = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "delete_mark");
                    final int _cursorIndexOfOrderNumber = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "order_number");
                    final int _cursorIndexOfLan = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "lan");
                    // Presized to the cursor's row count, one Track per row of the join.
                    final List<org.ElvaNor.NewSongsOfTheKingdom.entity.Track> _result = new ArrayList<org.ElvaNor.NewSongsOfTheKingdom.entity.Track>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final org.ElvaNor.NewSongsOfTheKingdom.entity.Track _item;
                        _item = new org.ElvaNor.NewSongsOfTheKingdom.entity.Track();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final int _tmpMatchId;
                        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
                        _item.setMatchId(_tmpMatchId);
                        final String _tmpTitle;
                        // Text columns check isNull first so SQL NULL becomes Java null; integer
                        // and long columns are read directly.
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
                            // songType is set as a field directly; the other properties go through
                            // setters.
                            _item.songType = null;
                        } else {
                            _item.songType = _cursor.getString(_cursorIndexOfSongType);
                        }
                        final long _tmpDuration;
                        // duration and lastModified are read as long, the other numeric columns as
                        // int.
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
                    // An empty join gives an empty list, never null.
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
    public SongCollection getCollection(final int trackId) {
        // Maps only the first row the cursor returns; if several rows share the track id, which
        // one comes first is not fixed by the query, and no row yields null.
        final String _sql = "select * from song_collection_track where track_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, trackId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = QueryHelper.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTrackId = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "track_id");
            final int _cursorIndexOfAdditionDate = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "addition_date");
            final int _cursorIndexOfCollected = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "collected");
            final int _cursorIndexOfNeedSync = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "need_sync");
            final int _cursorIndexOfLan = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "lan");
            final SongCollection _result;
            // moveToFirst is false for an empty result, which is the only path to a null return.
            if (_cursor.moveToFirst()) {
                _result = new SongCollection();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpTrackId;
                _tmpTrackId = _cursor.getInt(_cursorIndexOfTrackId);
                _result.setTrackId(_tmpTrackId);
                final long _tmpAdditionDate;
                _tmpAdditionDate = _cursor.getLong(_cursorIndexOfAdditionDate);
                _result.setAdditionDate(_tmpAdditionDate);
                final int _tmpCollected;
                _tmpCollected = _cursor.getInt(_cursorIndexOfCollected);
                _result.setCollected(_tmpCollected);
                final int _tmpNeedSync;
                _tmpNeedSync = _cursor.getInt(_cursorIndexOfNeedSync);
                _result.setNeedSync(_tmpNeedSync);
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
            _statement.release();
        }
    }

    @Override
    public List<UploadCollectionTrack> getPendingUploads() {
        // Aliases rename track_id to id and addition_date to additionDate, the names the index
        // lookups below ask for. A row needs track_id above 0, need_sync 1 and collected 1: track
        // 7 saved with both flags set is listed, track 0 or an already synced row is not.
        final String _sql = "select track_id as id, addition_date as additionDate from song_collection_track where track_id > 0 and need_sync = 1 and collected = 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = QueryHelper.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdditionDate = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "additionDate");
            final List<UploadCollectionTrack> _result = new ArrayList<UploadCollectionTrack>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadCollectionTrack _item;
                _item = new UploadCollectionTrack();
                final int _tmpId;
                // UploadCollectionTrack fields are assigned directly; id carries the track id, not
                // the collection row's id.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final long _tmpAdditionDate;
                _tmpAdditionDate = _cursor.getLong(_cursorIndexOfAdditionDate);
                _item.additionDate = _tmpAdditionDate;
                _result.add(_item);
            }
            // No matching rows give an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NeedDeleteIntId> getNeedDeleteIds() {
        // Selects rows with track_id above 0 that are uncollected but still need sync, such as a
        // synced row (collected 1, need_sync 0) after the toggle in deleteCollection.
        final String _sql = "select track_id as id from song_collection_track where track_id > 0 and need_sync = 1 and collected = 0 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = QueryHelper.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = ColumnIndexHelper.getColumnIndexOrThrow(_cursor, "id");
            final List<NeedDeleteIntId> _result = new ArrayList<NeedDeleteIntId>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NeedDeleteIntId _item;
                _item = new NeedDeleteIntId();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // Each NeedDeleteIntId carries a track id through the id alias, not the collection
                // row's own id.
                _item.id = _tmpId;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
