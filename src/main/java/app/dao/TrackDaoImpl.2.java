package app.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.e0_2;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Reads rows of track_table into Track objects. All four queries map the same 25 columns in the
 * same way, so a column added to or renamed in track_table has to be changed in every method.
 */
public final class TrackDaoImpl implements TrackDao {
    private final RoomDatabase database;

    /**
     * Lists the tracks matching artist and album as described below; no match gives an empty list.
     */
    @Override
    public List<Track> getTracksByArtistAndAlbum(String artist, String album) {
        // artist fills the first placeholder and is compared with hymn_style; album fills the
        // second and is compared with lan. In SQL, = is never true when either side is NULL, so
        // rows whose hymn_style or lan is NULL are never returned. Results are ordered by type,
        // then order_number; rows equal on both come in no fixed order.
        final String _sql = "SELECT * FROM track_table WHERE hymn_style =? and lan=? and id > 0 ORDER BY type,order_number";
        // The count given here matches the number of ? placeholders in _sql. It is 2 here, 0 in
        // getAllTracks and getTracksWithoutPath, and 1 in getTrackById.
        final e0_2 _statement = e0_2.c(_sql, 2);
        // Placeholder positions start at 1. Position 1 is the first ? (hymn_style) and position 2
        // the second (lan).
        int _argIndex = 1;
        // A null artist takes the y0 branch instead of t, so t is only ever called with a non-null
        // value; album is handled the same way below.
        if (artist == null) {
            _statement.y0(_argIndex);
        } else {
            _statement.t(_argIndex, artist);
        }
        _argIndex = 2;
        if (album == null) {
            _statement.y0(_argIndex);
        } else {
            _statement.t(_argIndex, album);
        }
        RoomDatabase db = this.database;
        db.d();
        Cursor _cursor = t0.c_2.b(db, _statement, false, null);
        try {
            // Positions are computed once, before the row loop, and reused for every row. Each is
            // keyed by the literal column name passed in, so a renamed column must be changed here
            // in all four methods.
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
            // The list is sized to the row count up front, so adding one Track per row never has
            // to grow it. An empty result gives an empty list, never null.
            final List<Track> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Track _item = new Track();
                // Numeric columns are read without an isNull check, so a NULL in any of them never
                // reaches the Track as null. Only the text columns keep NULL as null.
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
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
                final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                // songType is written to the field directly rather than through a setter, unlike
                // every other column.
                if (_cursor.isNull(_cursorIndexOfSongType)) {
                    _item.songType = null;
                } else {
                    _item.songType = _cursor.getString(_cursorIndexOfSongType);
                }
                final long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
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
                final int _tmpSizeHigh = _cursor.getInt(_cursorIndexOfSizeHigh);
                _item.setSizeHigh(_tmpSizeHigh);
                final int _tmpSizeLow = _cursor.getInt(_cursorIndexOfSizeLow);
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
                final int _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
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
                final long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item.setLastModified(_tmpLastModified);
                final int _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew);
                _item.setLrcRenew(_tmpLrcRenew);
                final int _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                _item.setRenewMark(_tmpRenewMark);
                final int _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                _item.setDeleteMark(_tmpDeleteMark);
                final int _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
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
            _statement.g();
        }
    }

    /**
     * Despite the name, this returns only the flagged rows selected below, not every track.
     */
    @Override
    public List<Track> getAllTracks() {
        // A row is returned only when id > 0 and at least one of renew_mark, delete_mark or
        // lrc_renew is above 0. A NULL in one of those columns fails its comparison, so a row
        // whose three flags are all NULL or 0 is left out. There is no ORDER BY, so the order of
        // the returned rows is not fixed.
        final String _sql = "SELECT * FROM track_table WHERE id > 0 and (renew_mark > 0 OR delete_mark > 0 OR lrc_renew > 0)";
        final e0_2 _statement = e0_2.c(_sql, 0);
        RoomDatabase db = this.database;
        db.d();
        Cursor _cursor = t0.c_2.b(db, _statement, false, null);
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
            final List<Track> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Track _item = new Track();
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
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
                final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                if (_cursor.isNull(_cursorIndexOfSongType)) {
                    _item.songType = null;
                } else {
                    _item.songType = _cursor.getString(_cursorIndexOfSongType);
                }
                final long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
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
                final int _tmpSizeHigh = _cursor.getInt(_cursorIndexOfSizeHigh);
                _item.setSizeHigh(_tmpSizeHigh);
                final int _tmpSizeLow = _cursor.getInt(_cursorIndexOfSizeLow);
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
                final int _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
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
                final long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item.setLastModified(_tmpLastModified);
                final int _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew);
                _item.setLrcRenew(_tmpLrcRenew);
                final int _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                _item.setRenewMark(_tmpRenewMark);
                final int _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                _item.setDeleteMark(_tmpDeleteMark);
                final int _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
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
            _statement.g();
        }
    }

    /**
     * Lists the tracks in the 'queue' playlist, one Track per matching join row; an empty playlist
     * gives an empty list.
     */
    @Override
    public List<Track> getTracksWithoutPath() {
        // The path column plays no part in this filter. The query returns the tracks joined to
        // song_playlist_track rows whose playlist_id is 'queue'. A track listed there more than
        // once comes back once per listing. Unlike the other queries, there is no id > 0 filter
        // and no ORDER BY, so callers get no fixed order.
        final String _sql = "SELECT track_table.* FROM track_table,song_playlist_track WHERE track_table.id = song_playlist_track.track_id and song_playlist_track.playlist_id = 'queue'";
        final e0_2 _statement = e0_2.c(_sql, 0);
        RoomDatabase db = this.database;
        db.d();
        Cursor _cursor = t0.c_2.b(db, _statement, false, null);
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
            final List<Track> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Track _item = new Track();
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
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
                final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                if (_cursor.isNull(_cursorIndexOfSongType)) {
                    _item.songType = null;
                } else {
                    _item.songType = _cursor.getString(_cursorIndexOfSongType);
                }
                final long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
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
                final int _tmpSizeHigh = _cursor.getInt(_cursorIndexOfSizeHigh);
                _item.setSizeHigh(_tmpSizeHigh);
                final int _tmpSizeLow = _cursor.getInt(_cursorIndexOfSizeLow);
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
                final int _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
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
                final long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item.setLastModified(_tmpLastModified);
                final int _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew);
                _item.setLrcRenew(_tmpLrcRenew);
                final int _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                _item.setRenewMark(_tmpRenewMark);
                final int _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                _item.setDeleteMark(_tmpDeleteMark);
                final int _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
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
            _statement.g();
        }
    }

    /**
     * Returns the track with the given id, or null when there is none.
     */
    @Override
    public Track getTrackById(long id) {
        // Rows with id 0 or below are never returned, so a call with id <= 0 always yields null,
        // even if such a row exists.
        final String _sql = "select * from track_table where id =? and id > 0";
        final e0_2 _statement = e0_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.W(_argIndex, id);
        RoomDatabase db = this.database;
        db.d();
        Cursor _cursor = t0.c_2.b(db, _statement, false, null);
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
            // Only the first matching row is mapped. If nothing matches, the method returns null
            // rather than an empty Track.
            if (_cursor.moveToFirst()) {
                _result = new Track();
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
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
                final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                if (_cursor.isNull(_cursorIndexOfSongType)) {
                    _result.songType = null;
                } else {
                    _result.songType = _cursor.getString(_cursorIndexOfSongType);
                }
                final long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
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
                final int _tmpSizeHigh = _cursor.getInt(_cursorIndexOfSizeHigh);
                _result.setSizeHigh(_tmpSizeHigh);
                final int _tmpSizeLow = _cursor.getInt(_cursorIndexOfSizeLow);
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
                final int _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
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
                final long _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _result.setLastModified(_tmpLastModified);
                final int _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew);
                _result.setLrcRenew(_tmpLrcRenew);
                final int _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark);
                _result.setRenewMark(_tmpRenewMark);
                final int _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark);
                _result.setDeleteMark(_tmpDeleteMark);
                final int _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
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
            _statement.g();
        }
    }
}
