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
import static androidx.room.RoomSQLiteQuery.acquire;
import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;
import static androidx.room.util.DBUtil.query;
import static androidx.room.util.StringUtil.newStringBuilder;
import androidx.room.util.StringUtil;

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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Placeholder positions start at 1. Position 1 is the first ? (hymn_style) and position 2
        // the second (lan).
        int _argIndex = 1;
        // A null artist takes the bindNull branch instead of bindString, so bindString is only ever
        // called with a non-null value; album is handled the same way below.
        if (artist == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, artist);
        }
        _argIndex = 2;
        if (album == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, album);
        }
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Positions are computed once, before the row loop, and reused for every row. Each is
            // keyed by the literal column name passed in, so a renamed column must be changed here
            // in all four methods.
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
            _statement.release();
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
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
            _statement.release();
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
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
            _statement.release();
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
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
            _statement.release();
        }
    }

  /**
   * Each shared statement is compiled once and reused across calls. Every acquire must be paired
   * with a release in a finally block, or later callers compile new copies.
   */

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
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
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
      __preparedStmtOfMarkDeleted.release(_stmt);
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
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
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Stores download and play values for one track id in a single transaction.
   */
  @Override
  public void updateCounter(int id, int download, int play) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfLrcRenewDeleteMark.acquire();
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
      __preparedStmtOfLrcRenewDeleteMark.release(_stmt);
    }
  }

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
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertOrReplaceAdapterOfTrack.insert(track);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrack.handle(track);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Shared statements are compiled once and reused across calls. Every acquire must be matched by
  // a release in a finally block.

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
  public void updatePath(final String lrcId, final String lrcName) {
    // This is a blocking write. It must not run inside a suspending transaction on the same
    // thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfModifyPath.acquire();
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
      __preparedStmtOfModifyPath.release(_stmt);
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

  /**
   * Each shared statement is compiled once and reused. A method acquires it, binds fresh arguments
   * and releases it in finally. If it is already in use, acquire builds a separate statement
   * instead of waiting.
   */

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
    __db.assertNotMainThread();
    // No cancellation signal is passed, so once started the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertOrReplaceAdapterOfTrack.insert(tracks);
      // Without this mark, endTransaction rolls back even when no exception was thrown.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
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
    __db.assertNotMainThread();
    // The shared statement is acquired before the transaction and released after endTransaction,
    // in finally, so a failed delete still hands it back for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMatchId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMatchId.release(_stmt);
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"track_table","local_track"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"song_playlist_track","track_table"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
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
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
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
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

    /**
     * Compiled once for the life of this object and shared across deleteTracks calls through
     * acquire and release.
     */

    @Override
    public List<Track> getTracksSnapshot() {
        // Only tracks with a negative id that also have a local_track row with is_deleted = 0 are
        // returned. Rows from observeTracksByAlbum and observeTracksByArtist, which require id >
        // 0, never appear here.
        final String _sql = "SELECT track_table.* FROM track_table,local_track WHERE track_table.id < 0 and local_track.is_deleted = 0 and track_table.id = local_track.musicId ORDER BY lan,title";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking query: Room rejects the call here while a suspending transaction is active.
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread without a cancellation signal. The list is a one-time
        // snapshot and does not update when the tables change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        return __db.getInvalidationTracker().createLiveData(new String[]{"track_table",
                "local_track"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // Runs on the thread the LiveData uses for computing results, not on the caller's
                // thread, which is why no blocking check is made here.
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
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        __db.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused. Each acquire must be paired with the
        // release in the finally block, or later callers cannot get the cached statement back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // The update runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is returned only after the transaction ends, so the next caller gets
            // it with no transaction still open.
            __preparedStmtOfClearAll.release(_stmt);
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
        __db.assertNotSuspendingTransaction();
        // The ids come back in SQLite's scan order, not the input order. Ids repeated in the input
        // appear once per matching row, not once per input.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        return __db.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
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
        return __db.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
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

    // Inserts one track inside its own transaction and returns the row id that SQLite assigned to
    // it.
    @Override
    public long insertTrack(final Track track) {
        // Fails fast when called from inside a coroutine-based Room transaction on a thread that
        // does not own it, instead of deadlocking on the database lock.
        this.__db.assertNotSuspendingTransaction();
        // Room's beginTransaction rejects the main thread unless main-thread queries were allowed,
        // so this call has to run on a background thread.
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertAdapterOfTrack.insertAndReturnId(track);
            // Must come after the write and before endTransaction. If the insert throws, this line
            // is skipped and endTransaction rolls the write back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path, so the transaction is always closed even when the insert throws.
            this.__db.endTransaction();
        }
    }

    // Runs the shared delete statement with trackId bound to its only parameter. An id with no
    // matching row changes nothing and raises no error.
    @Override
    public void removeTrackById(final int trackId) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused. acquire hands out the cached copy when
        // it is free, otherwise a new one, so the bound value must be set on every call.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByMatchId.acquire();
        // The int id is widened to the long that SQLite binds.
        _stmt.bindLong(1, trackId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // The transaction is closed before the statement goes back to the pool. Both steps are
            // in finally, so a failed delete still rolls back and still returns the statement.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByMatchId.release(_stmt);
        }
    }

    // Runs the shared update statement with trackId bound to its first parameter, in its own
    // transaction. The same acquire, bind, commit and release order as the delete applies.
    @Override
    public void updateTrackDeleteMark(final int trackId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearBitrateAndPath.acquire();
        _stmt.bindLong(1, trackId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // The transaction ends first, then the statement is released, even when the update
            // throws.
            this.__db.endTransaction();
            this.__preparedStmtOfClearBitrateAndPath.release(_stmt);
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
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // Runs on Room's query executor each time the watched table changes. Passing false
                // means the cursor is not copied into memory first, and null means the query
                // cannot be cancelled.
                final Cursor _cursor = DBUtil.query(__db, _sql, false, null);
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
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Rows are inserted in list order, using the same adapter as insertTrack, so both
            // methods handle conflicts the same way.
            this.__insertAdapterOfTrack.insert(tracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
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
        this.__db.assertNotSuspendingTransaction();
        // Room's query call also rejects the main thread unless main-thread queries are allowed.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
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
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"track_table", "local_track"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // Re-runs whenever either joined table changes, with the album argument bound once
                // at creation.
                final Cursor _cursor = DBUtil.query(__db, _sql, false, null);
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
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"track_table"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // Re-runs when track_table changes. Ids that no longer exist simply drop out of
                // the next list.
                final Cursor _cursor = DBUtil.query(__db, _sql, false, null);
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

  @Override
  public void clearLocal(final int matchId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLocalId.acquire();
    _stmt.bindLong(1, matchId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearLocalId.release(_stmt);
    }
  }

  // Tracks whose local file lies under the folder path.
  private static final String SQL_TRACKS_BY_FOLDER = "select track_table.* from track_table inner join local_track on local_track.musicId = track_table.id and is_deleted = 0 and local_track.path like ? || '%' order by track_table.title";

  @Override
  public List<Track> getTracksByFolder(final String path) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SQL_TRACKS_BY_FOLDER, 1);
    _statement.bindString(1, path == null ? "" : path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readTracks(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Track>> observeTracksByFolder(final String path) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SQL_TRACKS_BY_FOLDER, 1);
    _statement.bindString(1, path == null ? "" : path);
    return __db.getInvalidationTracker().createLiveData(new String[]{"track_table", "local_track"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readTracks(_cursor);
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

  /** Maps every row of a track_table.* cursor to a Track. */
  public static List<Track> readTracks(final Cursor c) {
    final List<Track> _result = new ArrayList<Track>(c.getCount());
    while (c.moveToNext()) {
      final Track t = new Track();
      t.setId(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "id")));
      t.setMatchId(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "match_id")));
      t.setTitle(c.getString(CursorUtil.getColumnIndexOrThrow(c, "title")));
      t.setName(c.getString(CursorUtil.getColumnIndexOrThrow(c, "name")));
      t.setHymnId(c.getString(CursorUtil.getColumnIndexOrThrow(c, "hymnId")));
      t.setType(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "type")));
      t.songType = c.getString(CursorUtil.getColumnIndexOrThrow(c, "song_type"));
      t.setDuration(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "duration")));
      t.setHighDownloadUrl(c.getString(CursorUtil.getColumnIndexOrThrow(c, "high_download_url")));
      t.setLowDownloadUrl(c.getString(CursorUtil.getColumnIndexOrThrow(c, "low_download_url")));
      t.setSizeHigh(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "high_size")));
      t.setSizeLow(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "low_size")));
      t.setHymnAlbum(c.getString(CursorUtil.getColumnIndexOrThrow(c, "hymn_album")));
      t.setHymnStyle(c.getString(CursorUtil.getColumnIndexOrThrow(c, "hymn_style")));
      t.setBitrate(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "bitrate")));
      t.setPath(c.getString(CursorUtil.getColumnIndexOrThrow(c, "path")));
      t.setShare(c.getString(CursorUtil.getColumnIndexOrThrow(c, "share")));
      t.setVideoId(c.getString(CursorUtil.getColumnIndexOrThrow(c, "video_id")));
      t.setAccompanyId(c.getString(CursorUtil.getColumnIndexOrThrow(c, "accompany_id")));
      t.setLastModified(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "lastModified")));
      t.setLrcRenew(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "lrc_renew")));
      t.setRenewMark(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "renew_mark")));
      t.setDeleteMark(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "delete_mark")));
      t.setOrderNumber(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "order_number")));
      t.setLan(c.getString(CursorUtil.getColumnIndexOrThrow(c, "lan")));
      _result.add(t);
    }
    return _result;
  }
}
