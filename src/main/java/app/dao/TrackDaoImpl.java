package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Data access for track_table. Each write opens its own transaction and reuses one shared
 * statement. Each read maps all 25 columns into Track by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDaoImpl implements TrackDao {
  private final RoomDatabase __db;

  // Insert that keeps the existing row on conflict.
  private final EntityInsertionAdapter<Track> __insertAdapterOfTrack;

  // Insert that overwrites the existing row on conflict.
  private final EntityInsertionAdapter<Track> __insertOrReplaceAdapterOfTrack;

  // Full-row update keyed on id.
  private final EntityDeletionOrUpdateAdapter<Track> __updateAdapterOfTrack;

  // Each SharedSQLiteStatement keeps one reusable statement. A concurrent acquire while it is in
  // use gets a fresh statement instead of waiting.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMatchId;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfRenewMark;

  private final SharedSQLiteStatement __preparedStmtOfLrcRenew;

  private final SharedSQLiteStatement __preparedStmtOfLrcRenewDeleteMark;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfClearBitrateAndPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTitleAndPath;

  private final SharedSQLiteStatement __preparedStmtOfClearLocalId;

  private final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  private final SharedSQLiteStatement __preparedStmtOfModifyPath;

  // The statements are only described here. Each one is compiled on its first acquire and then
  // reused.
  public TrackDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, a Track whose id already exists, or that breaks another constraint, is
        // skipped without an error, and the stored row is kept.
        return "INSERT OR IGNORE INTO `track_table` (`id`,`match_id`,`title`,`name`,`hymnId`,`type`,`song_type`,`duration`,`high_download_url`,`low_download_url`,`high_size`,`low_size`,`hymn_album`,`hymn_style`,`bitrate`,`path`,`share`,`video_id`,`accompany_id`,`lastModified`,`lrc_renew`,`renew_mark`,`delete_mark`,`order_number`,`lan`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Track entity) {
        // Positions follow the column list in createQuery one to one. Adding or reordering a
        // column means changing the query and every bind in step.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMatchId());
        // bindString does not accept null, so nullable text columns are bound as SQL NULL
        // explicitly.
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getName());
        }
        if (entity.getHymnId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getHymnId());
        }
        stmt.bindLong(6, entity.getType());
        // songType is read as a field, not through a getter.
        if (entity.songType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.songType);
        }
        stmt.bindLong(8, entity.getDuration());
        if (entity.getHighDownloadUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getHighDownloadUrl());
        }
        if (entity.getLowDownloadUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getLowDownloadUrl());
        }
        stmt.bindLong(11, entity.getSizeHigh());
        stmt.bindLong(12, entity.getSizeLow());
        if (entity.getHymnAlbum() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getHymnAlbum());
        }
        if (entity.getHymnStyle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getHymnStyle());
        }
        stmt.bindLong(15, entity.getBitrate());
        if (entity.getPath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getPath());
        }
        if (entity.getShare() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getShare());
        }
        if (entity.getVideoId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getVideoId());
        }
        if (entity.getAccompanyId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getAccompanyId());
        }
        stmt.bindLong(20, entity.getLastModified());
        stmt.bindLong(21, entity.getLrcRenew());
        stmt.bindLong(22, entity.getRenewMark());
        stmt.bindLong(23, entity.getDeleteMark());
        stmt.bindLong(24, entity.getOrderNumber());
        if (entity.getLan() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getLan());
        }
      }
    };
    this.__insertOrReplaceAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a conflicting row is deleted and written again from all 25 fields of
        // the entity. A field left at its default on the entity therefore overwrites the stored
        // value.
        return "INSERT OR REPLACE INTO `track_table` (`id`,`match_id`,`title`,`name`,`hymnId`,`type`,`song_type`,`duration`,`high_download_url`,`low_download_url`,`high_size`,`low_size`,`hymn_album`,`hymn_style`,`bitrate`,`path`,`share`,`video_id`,`accompany_id`,`lastModified`,`lrc_renew`,`renew_mark`,`delete_mark`,`order_number`,`lan`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Track entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMatchId());
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getName());
        }
        if (entity.getHymnId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getHymnId());
        }
        stmt.bindLong(6, entity.getType());
        if (entity.songType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.songType);
        }
        stmt.bindLong(8, entity.getDuration());
        if (entity.getHighDownloadUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getHighDownloadUrl());
        }
        if (entity.getLowDownloadUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getLowDownloadUrl());
        }
        stmt.bindLong(11, entity.getSizeHigh());
        stmt.bindLong(12, entity.getSizeLow());
        if (entity.getHymnAlbum() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getHymnAlbum());
        }
        if (entity.getHymnStyle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getHymnStyle());
        }
        stmt.bindLong(15, entity.getBitrate());
        if (entity.getPath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getPath());
        }
        if (entity.getShare() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getShare());
        }
        if (entity.getVideoId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getVideoId());
        }
        if (entity.getAccompanyId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getAccompanyId());
        }
        stmt.bindLong(20, entity.getLastModified());
        stmt.bindLong(21, entity.getLrcRenew());
        stmt.bindLong(22, entity.getRenewMark());
        stmt.bindLong(23, entity.getDeleteMark());
        stmt.bindLong(24, entity.getOrderNumber());
        if (entity.getLan() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getLan());
        }
      }
    };
    this.__updateAdapterOfTrack = new EntityDeletionOrUpdateAdapter<Track>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // id is both set and matched. bind puts the same value at positions 1 and 26, so the key
        // never changes. OR IGNORE means a constraint violation leaves the row as it was and
        // raises no error.
        return "UPDATE OR IGNORE `track_table` SET `id` = ?,`match_id` = ?,`title` = ?,`name` = ?,`hymnId` = ?,`type` = ?,`song_type` = ?,`duration` = ?,`high_download_url` = ?,`low_download_url` = ?,`high_size` = ?,`low_size` = ?,`hymn_album` = ?,`hymn_style` = ?,`bitrate` = ?,`path` = ?,`share` = ?,`video_id` = ?,`accompany_id` = ?,`lastModified` = ?,`lrc_renew` = ?,`renew_mark` = ?,`delete_mark` = ?,`order_number` = ?,`lan` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Track entity) {
        // Same order as the insert adapters for positions 1 to 25; position 26 feeds the WHERE
        // clause.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMatchId());
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getName());
        }
        if (entity.getHymnId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getHymnId());
        }
        stmt.bindLong(6, entity.getType());
        if (entity.songType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.songType);
        }
        stmt.bindLong(8, entity.getDuration());
        if (entity.getHighDownloadUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getHighDownloadUrl());
        }
        if (entity.getLowDownloadUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getLowDownloadUrl());
        }
        stmt.bindLong(11, entity.getSizeHigh());
        stmt.bindLong(12, entity.getSizeLow());
        if (entity.getHymnAlbum() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getHymnAlbum());
        }
        if (entity.getHymnStyle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getHymnStyle());
        }
        stmt.bindLong(15, entity.getBitrate());
        if (entity.getPath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getPath());
        }
        if (entity.getShare() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getShare());
        }
        if (entity.getVideoId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getVideoId());
        }
        if (entity.getAccompanyId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getAccompanyId());
        }
        stmt.bindLong(20, entity.getLastModified());
        stmt.bindLong(21, entity.getLrcRenew());
        stmt.bindLong(22, entity.getRenewMark());
        stmt.bindLong(23, entity.getDeleteMark());
        stmt.bindLong(24, entity.getOrderNumber());
        if (entity.getLan() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getLan());
        }
        // WHERE `id` = ?
        stmt.bindLong(26, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByMatchId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by the primary key id, not by match_id.
        final String _query = "delete from track_table where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every row that shares the given match_id, not the whole table.
        final String _query = "delete from track_table where match_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This is an UPDATE, not a delete. It rewrites 19 columns and leaves hymnId, bitrate,
        // path, lrc_renew, renew_mark and delete_mark as stored. The first placeholder is the new
        // id and the last is the id of the row to change.
        final String _query = "UPDATE track_table SET id=?,match_id=?,title=?,name=?,type=?,song_type=?,duration=?,high_download_url=?,low_download_url=?,high_size=?,low_size=?,hymn_album=?,hymn_style=?,share=?,video_id=?,accompany_id=?,lastModified=?,order_number=?,lan=? Where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfRenewMark = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track_table SET renew_mark=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfLrcRenew = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track_table SET lrc_renew=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfLrcRenewDeleteMark = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // renew_mark is always reset to 0 here, whatever the caller passes for the other two
        // columns.
        final String _query = "UPDATE track_table SET lrc_renew=?,renew_mark = 0,delete_mark=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE track_table SET lrc_renew=?,renew_mark=?,delete_mark=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearBitrateAndPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Drops the local file reference together: bitrate becomes 0 and path becomes NULL.
        final String _query = "UPDATE track_table SET bitrate = 0, path = null WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTitleAndPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched by their current path, not by id, so every track sharing that path gets
        // the new bitrate and path. A null item binds NULL, and "path = NULL" is never true in
        // SQL, so then no row changes.
        final String _query = "UPDATE track_table SET bitrate =?, path =? WHERE path=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearLocalId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only rows with a negative id are touched. They keep their row but have match_id reset to
        // 0, which also puts them outside the match_id > 0 filter of the song_type update.
        final String _query = "update track_table set match_id=0 where match_id =? and id < 0";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows with match_id 0 or below are skipped, including rows just reset by the match_id
        // statement.
        final String _query = "update track_table set song_type=? where lan=? and type=? and match_id > 0";
        return _query;
      }
    };
    this.__preparedStmtOfModifyPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it rewrites every row. REPLACE swaps every occurrence of the
        // first argument, not only a leading prefix, and NULL paths stay NULL. Example: with
        // "/old" and "/new", "/old/a/old.mp3" becomes "/new/a/new.mp3".
        final String _query = "update track_table set path = REPLACE(path, ?, ?)";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; every column maps to a primitive or a String.
    return Collections.emptyList();
  }

  @Override
  public LiveData<Track> observeTrackById(final long id) {
    final String _sql = "select * from track_table where id=?";
    // The statement stays bound for the whole life of the LiveData, because every re-run reuses
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The query runs again each time track_table is invalidated, for as long as the LiveData is
    // active. false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"track_table"}, false, new Callable<Track>() {
      @Override
      @Nullable
      public Track call() throws Exception {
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
          // At most one row is read. With no match the LiveData emits null instead of failing.
          if (_cursor.moveToFirst()) {
            _result = new Track();
            final int _tmpId;
            // id is read with getInt, so values outside int range do not round-trip, even though
            // the query binds a long.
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
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement has to stay bound for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Release waits until the Callable is garbage collected, because the statement must survive
      // every re-run of the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void updateTitleAndPath(final int bitrate, final String path, final String item) {
    // Throws if the calling thread is inside a suspending transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitleAndPath.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bitrate);
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 3;
    if (item == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, item);
    }
    // Each write runs in its own transaction, so invalidation observers such as observeTrackById
    // see one change after commit. If executeUpdateDelete throws, endTransaction rolls back
    // because setTransactionSuccessful was never reached.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, also on failure, so the next caller can reuse the
      // shared statement.
      __preparedStmtOfUpdateTitleAndPath.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final int id, final int status) {
    // Same check as in every blocking method here; it must run before the transaction begins.
    __db.assertNotSuspendingTransaction();
    // The status value is written to renew_mark only; lrc_renew and delete_mark keep their stored
    // values.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenewMark.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRenewMark.release(_stmt);
    }
  }

  @Override
  public List<Track> getTracksByAlbum(final String albumName) {
    // Only tracks with a local_track row for the given album are returned. A track referenced by
    // several such rows appears once per row. A null albumName binds NULL, and "= NULL" never
    // matches, so the result is an empty list.
    final String _sql = "select track_table.* from track_table inner join local_track on local_track.musicId = track_table.id and is_deleted = 0 and local_track.album =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (albumName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, albumName);
    }
    // The statement is bound before this check, but nothing touches the database until the query
    // below.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and throw if one is missing. Selecting track_table.* keeps
      // local_track columns out of the result, so each name here is unique.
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
      // Sized from the row count. An empty result gives an empty list, never null.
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
      // This is a one-shot query, so the statement goes back to the pool as soon as the cursor is
      // closed.
      _statement.release();
    }
  }

}
