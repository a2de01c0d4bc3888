/*
 * Provides the Room database behind the music library, with one lazily created data-access object
 * per accessor and the SQLite helper that creates, drops and validates the twelve tables. Each
 * accessor hands the new object this database instance, so all of them share one connection, one
 * transaction state and one invalidation tracker. RoomOpenHelper drives the delegate built in
 * createOpenHelper: createAllTables on a fresh file, dropAllTables on destructive migration,
 * onValidateSchema after migrations and onOpen each time the file opens. onOpen must run before
 * the tracker works, because it records the open database and initialises the tracker for the
 * tables named in createInvalidationTracker.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrackDao;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrackDaoImpl;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.RecentTrackRepository;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.RecentTrackRepositoryImpl;

import app.dao.AlbumDao;
import app.dao.AlbumDao2;
import app.dao.AlbumImageDao;
import app.dao.AlbumImageDaoImpl;
import app.dao.BannerDao;
import app.dao.BannerDaoImpl;
import app.dao.CollectionSyncDao;
import app.dao.LangDao;
import app.dao.LangDaoImpl;
import app.dao.PlaylistDao;
import app.dao.PlaylistTrackDao;
import app.dao.PlaylistTrackDaoImpl;
import app.dao.SongCollectionDaoImpl;
import app.dao.SongPlaylistCoverDao;
import app.dao.SongPlaylistCoverDaoImpl;
import app.dao.SongPlaylistDaoImpl;
import app.dao.TrackDao;
import app.dao.TrackDaoImpl;
import app.dao.extra.DownloadJobDao;
import app.dao.extra.DownloadJobDaoImpl;

/**
 * When a table is added or renamed, five places must change together: clearAllTables,
 * createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema, plus the
 * matching accessor and converter entry.
 */
public final class MusicRoomDatabase_Impl extends MusicRoomDatabase {
  /**
   * Each of these twelve fields caches one data-access object and stays null until its accessor is
   * first called. They are volatile so that a thread taking the unlocked fast path in an accessor
   * sees a fully built object rather than a half-published reference.
   */
  private volatile RecentTrackRepository recentTrackRepository;

  private volatile BannerDao bannerDao;

  private volatile AlbumDao albumDao;

  private volatile AlbumImageDao albumImageDao;

  private volatile TrackDao trackDao;

  private volatile LangDao langDao;

  private volatile PlaylistDao playlistDao;

  private volatile PlaylistTrackDao playlistTrackDao;

  private volatile DownloadJobDao downloadJobDao;

  private volatile LocalTrackDao localTrackDao;

  private volatile SongPlaylistCoverDao songPlaylistCoverDao;

  private volatile CollectionSyncDao collectionSyncDao;

  /**
   * Returns the one AlbumDao of this database, built as an AlbumDao2 that receives this instance.
   */
  @Override
  public AlbumDao albumDao() {
    // Fast path with no lock: once the field is non-null it is never reset here, so later calls
    // return the cached object without synchronising.
    if (albumDao != null) {
      return albumDao;
    } else {
      // Every accessor locks on this same database object, so first calls to different accessors
      // from different threads wait for each other briefly; later calls never reach the lock.
      synchronized(this) {
        // Second check inside the lock. If two threads both saw null at the fast path, the one
        // that enters second finds the field already set and returns it, so only one AlbumDao2 is
        // ever built.
        if(albumDao == null) {
          albumDao = new AlbumDao2(this);
        }
        return albumDao;
      }
    }
  }

  /**
   * Same double-checked pattern as albumDao, creating an AlbumImageDaoImpl on the first call.
   */
  @Override
  public AlbumImageDao albumImageDao() {
    if (albumImageDao != null) {
      return albumImageDao;
    } else {
      synchronized(this) {
        if(albumImageDao == null) {
          albumImageDao = new AlbumImageDaoImpl(this);
        }
        return albumImageDao;
      }
    }
  }

  /**
   * Same double-checked pattern, creating a BannerDaoImpl on the first call.
   */
  @Override
  public BannerDao bannerDao() {
    if (bannerDao != null) {
      return bannerDao;
    } else {
      synchronized(this) {
        if(bannerDao == null) {
          bannerDao = new BannerDaoImpl(this);
        }
        return bannerDao;
      }
    }
  }

  /**
   * Same double-checked pattern, creating a DownloadJobDaoImpl on the first call.
   */
  @Override
  public DownloadJobDao downloadJobDao() {
    if (downloadJobDao != null) {
      return downloadJobDao;
    } else {
      synchronized(this) {
        if(downloadJobDao == null) {
          downloadJobDao = new DownloadJobDaoImpl(this);
        }
        return downloadJobDao;
      }
    }
  }

  /**
   * Same double-checked pattern, creating a LangDaoImpl on the first call.
   */
  @Override
  public LangDao langDao() {
    if (langDao != null) {
      return langDao;
    } else {
      synchronized(this) {
        if(langDao == null) {
          langDao = new LangDaoImpl(this);
        }
        return langDao;
      }
    }
  }

  /**
   * Same double-checked pattern, creating a LocalTrackDaoImpl on the first call.
   */
  @Override
  public LocalTrackDao localTrackDao() {
    if (localTrackDao != null) {
      return localTrackDao;
    } else {
      synchronized(this) {
        if(localTrackDao == null) {
          localTrackDao = new LocalTrackDaoImpl(this);
        }
        return localTrackDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the PlaylistDao handed out is a SongPlaylistDaoImpl.
   */
  @Override
  public PlaylistDao playlistDao() {
    if (playlistDao != null) {
      return playlistDao;
    } else {
      synchronized(this) {
        if(playlistDao == null) {
          playlistDao = new SongPlaylistDaoImpl(this);
        }
        return playlistDao;
      }
    }
  }

  /**
   * Same double-checked pattern, creating a PlaylistTrackDaoImpl on the first call.
   */
  @Override
  public PlaylistTrackDao playlistTrackDao() {
    if (playlistTrackDao != null) {
      return playlistTrackDao;
    } else {
      synchronized(this) {
        if(playlistTrackDao == null) {
          playlistTrackDao = new PlaylistTrackDaoImpl(this);
        }
        return playlistTrackDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the recently played repository, which is built as a
   * RecentTrackRepositoryImpl bound to this database.
   */
  @Override
  public RecentTrackRepository recentTrackRepository() {
    if (recentTrackRepository != null) {
      return recentTrackRepository;
    } else {
      synchronized(this) {
        if(recentTrackRepository == null) {
          recentTrackRepository = new RecentTrackRepositoryImpl(this);
        }
        return recentTrackRepository;
      }
    }
  }

  /**
   * Same double-checked pattern; the CollectionSyncDao handed out is a SongCollectionDaoImpl.
   */
  @Override
  public CollectionSyncDao collectionSyncDao() {
    if (collectionSyncDao != null) {
      return collectionSyncDao;
    } else {
      synchronized(this) {
        if(collectionSyncDao == null) {
          collectionSyncDao = new SongCollectionDaoImpl(this);
        }
        return collectionSyncDao;
      }
    }
  }

  /**
   * Same double-checked pattern, creating a SongPlaylistCoverDaoImpl on the first call.
   */
  @Override
  public SongPlaylistCoverDao songPlaylistCoverDao() {
    if (songPlaylistCoverDao != null) {
      return songPlaylistCoverDao;
    } else {
      synchronized(this) {
        if(songPlaylistCoverDao == null) {
          songPlaylistCoverDao = new SongPlaylistCoverDaoImpl(this);
        }
        return songPlaylistCoverDao;
      }
    }
  }

  /**
   * Same double-checked pattern, creating a TrackDaoImpl on the first call.
   */
  @Override
  public TrackDao trackDao() {
    if (trackDao != null) {
      return trackDao;
    } else {
      synchronized(this) {
        if(trackDao == null) {
          trackDao = new TrackDaoImpl(this);
        }
        return trackDao;
      }
    }
  }

  /**
   * Deletes every row from all twelve tables but keeps the tables, their indexes and the stored
   * identity hash, so the database stays valid and opens again without migration.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless the builder allowed main-thread
    // queries; the deletes and the vacuum below can take long on a large library.
    super.assertNotMainThread();
    // The writable handle is taken before the transaction begins so the checkpoint and vacuum in
    // the finally block use the same database.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All twelve deletes run in one transaction: if any statement throws,
      // setTransactionSuccessful is skipped and endTransaction rolls every delete back, so the
      // tables are never left half cleared.
      super.beginTransaction();
      // The schema declares no foreign keys, so the order of these deletes cannot trip a
      // constraint.
      _db.execSQL("DELETE FROM `banner_table`");
      _db.execSQL("DELETE FROM `album_table`");
      _db.execSQL("DELETE FROM `album_image_table`");
      _db.execSQL("DELETE FROM `track_table`");
      _db.execSQL("DELETE FROM `lang_table`");
      _db.execSQL("DELETE FROM `song_play_list`");
      _db.execSQL("DELETE FROM `song_playlist_track`");
      _db.execSQL("DELETE FROM `download_manager`");
      _db.execSQL("DELETE FROM `local_track`");
      _db.execSQL("DELETE FROM `song_playlist_cover`");
      _db.execSQL("DELETE FROM `song_collection_track`");
      _db.execSQL("DELETE FROM `recent_played_track`");
      // Marks the transaction to commit; it commits only when endTransaction runs in the finally
      // block.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, either committing or rolling back the deletes, and
      // also tells the invalidation tracker the tables may have changed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when the caller has no outer
      // transaction open; otherwise the rows are gone but the file keeps its size.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the space freed by the deletes is given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that lets observers and queries that watch tables learn when these tables
   * change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views; a table
    // name must appear in the list below to be tracked at all.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the table names in createAllTables exactly; a table left out here
    // changes without notifying any observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "banner_table","album_table","album_image_table","track_table","lang_table","song_play_list","song_playlist_track","download_manager","local_track","song_playlist_cover","song_collection_track","recent_played_track");
  }

  /**
   * Wraps the schema hooks in a RoomOpenHelper and asks the factory from the builder configuration
   * for the SQLite helper that will open the file.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(
      DatabaseConfiguration config) {
    // The argument 1 is the schema version the helper compares with the version stored in the file
    // to decide between create, upgrade and plain open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs on a brand new file. Every statement uses IF NOT EXISTS, so calling it again after
      // dropAllTables or on a partly built file only creates what is missing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // banner_table and the other tables marked AUTOINCREMENT get their integer keys from
        // SQLite when a row is inserted with no id; the remaining integer keys, as in track_table,
        // must be supplied by the inserting code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banner_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` TEXT, `picName` TEXT, `image_url` TEXT, `order_number` INTEGER NOT NULL, `lan` TEXT)");
        // album_table, lang_table, song_play_list, song_playlist_track and album_image_table use a
        // TEXT primary key, so the inserting code must supply a unique non-null string for each
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `album_table` (`rowId` TEXT NOT NULL, `id` TEXT, `title` TEXT, `image_url` TEXT, `category` TEXT, `order_number` INTEGER NOT NULL, `renew_mark` INTEGER NOT NULL, `delete_mark` INTEGER NOT NULL, `lan` TEXT, PRIMARY KEY(`rowId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `album_image_table` (`id` TEXT NOT NULL, `parent_id` TEXT, `type` TEXT, `picName` TEXT, `lan` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_table` (`id` INTEGER NOT NULL, `match_id` INTEGER NOT NULL, `title` TEXT, `name` TEXT, `hymnId` TEXT, `type` INTEGER NOT NULL, `song_type` TEXT, `duration` INTEGER NOT NULL, `high_download_url` TEXT, `low_download_url` TEXT, `high_size` INTEGER NOT NULL, `low_size` INTEGER NOT NULL, `hymn_album` TEXT, `hymn_style` TEXT, `bitrate` INTEGER NOT NULL, `path` TEXT, `share` TEXT, `video_id` TEXT, `accompany_id` TEXT, `lastModified` INTEGER NOT NULL, `lrc_renew` INTEGER NOT NULL, `renew_mark` INTEGER NOT NULL, `delete_mark` INTEGER NOT NULL, `order_number` INTEGER NOT NULL, `lan` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lang_table` (`row_id` TEXT NOT NULL, `id` TEXT, `title` TEXT, `image` TEXT, `image_url` TEXT, `order_number` INTEGER NOT NULL, `renew_mark` INTEGER NOT NULL, `delete_mark` INTEGER NOT NULL, `lan` TEXT, PRIMARY KEY(`row_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `song_play_list` (`id` TEXT NOT NULL, `title` TEXT, `order_number` INTEGER NOT NULL, `status` INTEGER NOT NULL, `album_id` TEXT, `genre` TEXT, `is_default` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `song_playlist_track` (`id` TEXT NOT NULL, `playlist_id` TEXT, `track_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `addition_date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_manager` (`id` INTEGER NOT NULL, `title` TEXT, `file_name` TEXT, `download_id` INTEGER NOT NULL, `download_state` INTEGER NOT NULL, `size` INTEGER NOT NULL, `url` TEXT, `save_path` TEXT, `lan` TEXT, PRIMARY KEY(`id`))");
        // duration is stored as TEXT in local_track but as INTEGER in track_table; values read
        // from one table cannot be copied into the other without converting.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `musicId` INTEGER NOT NULL, `title` TEXT, `match_id` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `artist` TEXT, `album` TEXT, `album_image_uri` TEXT, `duration` TEXT, `path` TEXT, `is_matched` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `song_playlist_cover` (`id` INTEGER NOT NULL, `pic_name` TEXT, `is_default` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `song_collection_track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_id` INTEGER NOT NULL, `addition_date` INTEGER NOT NULL, `collected` INTEGER NOT NULL, `need_sync` INTEGER NOT NULL, `lan` TEXT)");
        // The unique index allows at most one song_collection_track row per track_id; a second
        // insert for the same track fails unless the statement states a conflict rule.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_song_collection_track_track_id` ON `song_collection_track` (`track_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_played_track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_id` INTEGER NOT NULL)");
        // Same one-row-per-track rule for recent_played_track, enforced by its own unique index on
        // track_id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_played_track_track_id` ON `recent_played_track` (`track_id`)");
        // room_master_table holds the identity hash of this schema and nothing else.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row even when this runs twice; the stored hash must
        // equal the first hash passed to RoomOpenHelper below or opening the file fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '37e445e7e9a48c086db611b594a498db')");
      }

      // Called on destructive migration: every table is dropped so createAllTables can rebuild
      // them empty, and all stored rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `banner_table`");
        _db.execSQL("DROP TABLE IF EXISTS `album_table`");
        _db.execSQL("DROP TABLE IF EXISTS `album_image_table`");
        _db.execSQL("DROP TABLE IF EXISTS `track_table`");
        _db.execSQL("DROP TABLE IF EXISTS `lang_table`");
        _db.execSQL("DROP TABLE IF EXISTS `song_play_list`");
        _db.execSQL("DROP TABLE IF EXISTS `song_playlist_track`");
        _db.execSQL("DROP TABLE IF EXISTS `download_manager`");
        _db.execSQL("DROP TABLE IF EXISTS `local_track`");
        _db.execSQL("DROP TABLE IF EXISTS `song_playlist_cover`");
        _db.execSQL("DROP TABLE IF EXISTS `song_collection_track`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_played_track`");
        // mCallbacks holds the callbacks registered on the builder and may be null when none were
        // added; each one is told about the destructive migration after the drops.
        if (mCallbacks != null) {
          // The size is read once before the loop, so the callbacks are called in registration
          // order over the list as it stood at that moment.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to registered
      // callbacks, letting them seed data into the empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened, after the identity hash has been checked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open database on this instance so the transaction and query helpers of the
        // base class use this handle.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection; it must come before the callbacks
        // so anything they write is already tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty: nothing needs to run after migrations complete.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Drops the sync triggers that full-text tables use before migration statements run; the
      // schema here declares no full-text tables, so there are none to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected shape of each table with what is actually in the file.
      // RoomOpenHelper calls this after migrations run, and a result of false stops the database
      // from opening, with the text as the error message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table follows the same four steps: list expected columns, add expected foreign keys
        // and indexes, read the real table with TableInfo.read, then compare.
        final HashMap<String, TableInfo.Column> _columnsBanner = new HashMap<String, TableInfo.Column>(6);
        // The Column arguments are name, declared type, NOT NULL, and position in the primary key,
        // then default value and a final marker that is the same for every column here. For banner
        // id: INTEGER, NOT NULL, first key column, no default, matching the create statement.
        _columnsBanner.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Nullable TEXT column with position 0, meaning it is not part of the primary key.
        _columnsBanner.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, 1));
        _columnsBanner.put("picName", new TableInfo.Column("picName", "TEXT", false, 0, null, 1));
        _columnsBanner.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsBanner.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
        // Empty sets state that the table must have no foreign keys and no indexes; an index added
        // to the file by hand makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanner = new TableInfo("banner_table", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        // Reads the live column, foreign-key and index lists of banner_table from the open
        // database.
        final TableInfo _existingBanner = TableInfo.read(_db, "banner_table");
        // Equality covers table name, columns, foreign keys and indexes; a table missing from the
        // file also fails here because the read result has no columns.
        if (!_infoBanner.equals(_existingBanner)) {
          // The message puts the expected and found descriptions side by side so a failed
          // migration shows exactly which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "banner_table(org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Banner).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        // album_table expects nine columns with rowId as its only key column; the same
        // nine-column, TEXT-keyed pattern repeats for lang_table with row_id.
        final HashMap<String, TableInfo.Column> _columnsAlbum = new HashMap<String, TableInfo.Column>(9);
        // rowId is TEXT, NOT NULL and key position 1, which matches PRIMARY KEY(`rowId`) in the
        // create statement.
        _columnsAlbum.put("rowId", new TableInfo.Column("rowId", "TEXT", true, 1, null, 1));
        _columnsAlbum.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0, null, 1));
        _columnsAlbum.put("renew_mark", new TableInfo.Column("renew_mark", "INTEGER", true, 0, null, 1));
        _columnsAlbum.put("delete_mark", new TableInfo.Column("delete_mark", "INTEGER", true, 0, null, 1));
        _columnsAlbum.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbum = new TableInfo("album_table", _columnsAlbum, _foreignKeysAlbum, _indicesAlbum);
        final TableInfo _existingAlbum = TableInfo.read(_db, "album_table");
        if (!_infoAlbum.equals(_existingAlbum)) {
          return new RoomOpenHelper.ValidationResult(false, "album_table(org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album).\n"
                  + " Expected:\n" + _infoAlbum + "\n"
                  + " Found:\n" + _existingAlbum);
        }
        final HashMap<String, TableInfo.Column> _columnsAlbumImage = new HashMap<String, TableInfo.Column>(5);
        _columnsAlbumImage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAlbumImage.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, 1));
        _columnsAlbumImage.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsAlbumImage.put("picName", new TableInfo.Column("picName", "TEXT", false, 0, null, 1));
        _columnsAlbumImage.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbumImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumImage = new TableInfo("album_image_table", _columnsAlbumImage, _foreignKeysAlbumImage, _indicesAlbumImage);
        final TableInfo _existingAlbumImage = TableInfo.read(_db, "album_image_table");
        if (!_infoAlbumImage.equals(_existingAlbumImage)) {
          return new RoomOpenHelper.ValidationResult(false, "album_image_table(org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.AlbumImage).\n"
                  + " Expected:\n" + _infoAlbumImage + "\n"
                  + " Found:\n" + _existingAlbumImage);
        }
        // track_table expects twenty-five columns; any column added to the create statement must
        // also be listed here, or validation fails after migrations.
        final HashMap<String, TableInfo.Column> _columnsTrack = new HashMap<String, TableInfo.Column>(25);
        // id is the integer key without AUTOINCREMENT, so rows keep whatever id the inserting code
        // supplies.
        _columnsTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTrack.put("match_id", new TableInfo.Column("match_id", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTrack.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTrack.put("hymnId", new TableInfo.Column("hymnId", "TEXT", false, 0, null, 1));
        _columnsTrack.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("song_type", new TableInfo.Column("song_type", "TEXT", false, 0, null, 1));
        _columnsTrack.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("high_download_url", new TableInfo.Column("high_download_url", "TEXT", false, 0, null, 1));
        _columnsTrack.put("low_download_url", new TableInfo.Column("low_download_url", "TEXT", false, 0, null, 1));
        _columnsTrack.put("high_size", new TableInfo.Column("high_size", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("low_size", new TableInfo.Column("low_size", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("hymn_album", new TableInfo.Column("hymn_album", "TEXT", false, 0, null, 1));
        _columnsTrack.put("hymn_style", new TableInfo.Column("hymn_style", "TEXT", false, 0, null, 1));
        _columnsTrack.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsTrack.put("share", new TableInfo.Column("share", "TEXT", false, 0, null, 1));
        _columnsTrack.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, 1));
        _columnsTrack.put("accompany_id", new TableInfo.Column("accompany_id", "TEXT", false, 0, null, 1));
        _columnsTrack.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("lrc_renew", new TableInfo.Column("lrc_renew", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("renew_mark", new TableInfo.Column("renew_mark", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("delete_mark", new TableInfo.Column("delete_mark", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrack = new TableInfo("track_table", _columnsTrack, _foreignKeysTrack, _indicesTrack);
        final TableInfo _existingTrack = TableInfo.read(_db, "track_table");
        if (!_infoTrack.equals(_existingTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "track_table(org.ElvaNor.NewSongsOfTheKingdom.entity.Track).\n"
                  + " Expected:\n" + _infoTrack + "\n"
                  + " Found:\n" + _existingTrack);
        }
        // lang_table uses row_id, not id, as its key; id here is an ordinary nullable TEXT column.
        final HashMap<String, TableInfo.Column> _columnsLang = new HashMap<String, TableInfo.Column>(9);
        _columnsLang.put("row_id", new TableInfo.Column("row_id", "TEXT", true, 1, null, 1));
        _columnsLang.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsLang.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsLang.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsLang.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsLang.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0, null, 1));
        _columnsLang.put("renew_mark", new TableInfo.Column("renew_mark", "INTEGER", true, 0, null, 1));
        _columnsLang.put("delete_mark", new TableInfo.Column("delete_mark", "INTEGER", true, 0, null, 1));
        _columnsLang.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLang = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLang = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLang = new TableInfo("lang_table", _columnsLang, _foreignKeysLang, _indicesLang);
        final TableInfo _existingLang = TableInfo.read(_db, "lang_table");
        if (!_infoLang.equals(_existingLang)) {
          return new RoomOpenHelper.ValidationResult(false, "lang_table(org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang).\n"
                  + " Expected:\n" + _infoLang + "\n"
                  + " Found:\n" + _existingLang);
        }
        // song_play_list has eight columns keyed by a TEXT id; is_default and count are NOT NULL
        // integers.
        final HashMap<String, TableInfo.Column> _columnsSongPlayList = new HashMap<String, TableInfo.Column>(8);
        _columnsSongPlayList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSongPlayList.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSongPlayList.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0, null, 1));
        _columnsSongPlayList.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsSongPlayList.put("album_id", new TableInfo.Column("album_id", "TEXT", false, 0, null, 1));
        _columnsSongPlayList.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsSongPlayList.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, 1));
        _columnsSongPlayList.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongPlayList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongPlayList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongPlayList = new TableInfo("song_play_list", _columnsSongPlayList, _foreignKeysSongPlayList, _indicesSongPlayList);
        final TableInfo _existingSongPlayList = TableInfo.read(_db, "song_play_list");
        if (!_infoSongPlayList.equals(_existingSongPlayList)) {
          return new RoomOpenHelper.ValidationResult(false, "song_play_list(org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist).\n"
                  + " Expected:\n" + _infoSongPlayList + "\n"
                  + " Found:\n" + _existingSongPlayList);
        }
        // song_playlist_track links a playlist id given as TEXT to a track_id given as INTEGER
        // with no declared foreign key, so nothing in the schema stops links to rows that do not
        // exist.
        final HashMap<String, TableInfo.Column> _columnsSongPlaylistTrack = new HashMap<String, TableInfo.Column>(5);
        _columnsSongPlaylistTrack.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSongPlaylistTrack.put("playlist_id", new TableInfo.Column("playlist_id", "TEXT", false, 0, null, 1));
        _columnsSongPlaylistTrack.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 0, null, 1));
        _columnsSongPlaylistTrack.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsSongPlaylistTrack.put("addition_date", new TableInfo.Column("addition_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongPlaylistTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongPlaylistTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongPlaylistTrack = new TableInfo("song_playlist_track", _columnsSongPlaylistTrack, _foreignKeysSongPlaylistTrack, _indicesSongPlaylistTrack);
        final TableInfo _existingSongPlaylistTrack = TableInfo.read(_db, "song_playlist_track");
        if (!_infoSongPlaylistTrack.equals(_existingSongPlaylistTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "song_playlist_track(org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistTrack).\n"
                  + " Expected:\n" + _infoSongPlaylistTrack + "\n"
                  + " Found:\n" + _existingSongPlaylistTrack);
        }
        // download_manager expects nine columns; its id is a plain integer key supplied by the
        // inserting code.
        final HashMap<String, TableInfo.Column> _columnsDownloadManager = new HashMap<String, TableInfo.Column>(9);
        _columnsDownloadManager.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDownloadManager.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsDownloadManager.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        _columnsDownloadManager.put("download_id", new TableInfo.Column("download_id", "INTEGER", true, 0, null, 1));
        _columnsDownloadManager.put("download_state", new TableInfo.Column("download_state", "INTEGER", true, 0, null, 1));
        _columnsDownloadManager.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsDownloadManager.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsDownloadManager.put("save_path", new TableInfo.Column("save_path", "TEXT", false, 0, null, 1));
        _columnsDownloadManager.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadManager = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadManager = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadManager = new TableInfo("download_manager", _columnsDownloadManager, _foreignKeysDownloadManager, _indicesDownloadManager);
        final TableInfo _existingDownloadManager = TableInfo.read(_db, "download_manager");
        if (!_infoDownloadManager.equals(_existingDownloadManager)) {
          return new RoomOpenHelper.ValidationResult(false, "download_manager(org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob).\n"
                  + " Expected:\n" + _infoDownloadManager + "\n"
                  + " Found:\n" + _existingDownloadManager);
        }
        // local_track expects thirteen columns with an auto-increment integer id.
        final HashMap<String, TableInfo.Column> _columnsLocalTrack = new HashMap<String, TableInfo.Column>(13);
        _columnsLocalTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalTrack.put("musicId", new TableInfo.Column("musicId", "INTEGER", true, 0, null, 1));
        _columnsLocalTrack.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsLocalTrack.put("match_id", new TableInfo.Column("match_id", "INTEGER", true, 0, null, 1));
        _columnsLocalTrack.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
        _columnsLocalTrack.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, 1));
        _columnsLocalTrack.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
        _columnsLocalTrack.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
        _columnsLocalTrack.put("album_image_uri", new TableInfo.Column("album_image_uri", "TEXT", false, 0, null, 1));
        // Expected as TEXT, mirroring the create statement; changing the type on only one side
        // makes validation fail.
        _columnsLocalTrack.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        _columnsLocalTrack.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsLocalTrack.put("is_matched", new TableInfo.Column("is_matched", "INTEGER", true, 0, null, 1));
        _columnsLocalTrack.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalTrack = new TableInfo("local_track", _columnsLocalTrack, _foreignKeysLocalTrack, _indicesLocalTrack);
        final TableInfo _existingLocalTrack = TableInfo.read(_db, "local_track");
        if (!_infoLocalTrack.equals(_existingLocalTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "local_track(org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrack).\n"
                  + " Expected:\n" + _infoLocalTrack + "\n"
                  + " Found:\n" + _existingLocalTrack);
        }
        // song_playlist_cover has four columns keyed by an integer id supplied by the inserting
        // code.
        final HashMap<String, TableInfo.Column> _columnsSongPlaylistCover = new HashMap<String, TableInfo.Column>(4);
        _columnsSongPlaylistCover.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSongPlaylistCover.put("pic_name", new TableInfo.Column("pic_name", "TEXT", false, 0, null, 1));
        _columnsSongPlaylistCover.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, 1));
        _columnsSongPlaylistCover.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongPlaylistCover = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongPlaylistCover = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongPlaylistCover = new TableInfo("song_playlist_cover", _columnsSongPlaylistCover, _foreignKeysSongPlaylistCover, _indicesSongPlaylistCover);
        final TableInfo _existingSongPlaylistCover = TableInfo.read(_db, "song_playlist_cover");
        if (!_infoSongPlaylistCover.equals(_existingSongPlaylistCover)) {
          return new RoomOpenHelper.ValidationResult(false, "song_playlist_cover(org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover).\n"
                  + " Expected:\n" + _infoSongPlaylistCover + "\n"
                  + " Found:\n" + _existingSongPlaylistCover);
        }
        // song_collection_track expects six columns and exactly one index.
        final HashMap<String, TableInfo.Column> _columnsSongCollectionTrack = new HashMap<String, TableInfo.Column>(6);
        _columnsSongCollectionTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSongCollectionTrack.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 0, null, 1));
        _columnsSongCollectionTrack.put("addition_date", new TableInfo.Column("addition_date", "INTEGER", true, 0, null, 1));
        _columnsSongCollectionTrack.put("collected", new TableInfo.Column("collected", "INTEGER", true, 0, null, 1));
        _columnsSongCollectionTrack.put("need_sync", new TableInfo.Column("need_sync", "INTEGER", true, 0, null, 1));
        _columnsSongCollectionTrack.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongCollectionTrack = new HashSet<TableInfo.ForeignKey>(0);
        // Unlike the tables above, this set is expected to hold the unique index, so the file must
        // contain it under exactly this name.
        final HashSet<TableInfo.Index> _indicesSongCollectionTrack = new HashSet<TableInfo.Index>(1);
        // The index is named index_song_collection_track_track_id, is unique (true) and covers
        // only track_id, matching the CREATE UNIQUE INDEX statement.
        _indicesSongCollectionTrack.add(new TableInfo.Index("index_song_collection_track_track_id", true, Arrays.asList("track_id")));
        final TableInfo _infoSongCollectionTrack = new TableInfo("song_collection_track", _columnsSongCollectionTrack, _foreignKeysSongCollectionTrack, _indicesSongCollectionTrack);
        final TableInfo _existingSongCollectionTrack = TableInfo.read(_db, "song_collection_track");
        if (!_infoSongCollectionTrack.equals(_existingSongCollectionTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "song_collection_track(org.ElvaNor.NewSongsOfTheKingdom.entity.SongCollection).\n"
                  + " Expected:\n" + _infoSongCollectionTrack + "\n"
                  + " Found:\n" + _existingSongCollectionTrack);
        }
        // recent_played_track expects just the auto-increment id and track_id.
        final HashMap<String, TableInfo.Column> _columnsRecentPlayedTrack = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentPlayedTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecentPlayedTrack.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentPlayedTrack = new HashSet<TableInfo.ForeignKey>(0);
        // Expected to hold the unique track_id index from createAllTables under exactly this name.
        final HashSet<TableInfo.Index> _indicesRecentPlayedTrack = new HashSet<TableInfo.Index>(1);
        _indicesRecentPlayedTrack.add(new TableInfo.Index("index_recent_played_track_track_id", true, Arrays.asList("track_id")));
        final TableInfo _infoRecentPlayedTrack = new TableInfo("recent_played_track", _columnsRecentPlayedTrack, _foreignKeysRecentPlayedTrack, _indicesRecentPlayedTrack);
        final TableInfo _existingRecentPlayedTrack = TableInfo.read(_db, "recent_played_track");
        if (!_infoRecentPlayedTrack.equals(_existingRecentPlayedTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_played_track(org.ElvaNor.NewSongsOfTheKingdom.entity.RecentPlaylistTrack).\n"
                  + " Expected:\n" + _infoRecentPlayedTrack + "\n"
                  + " Found:\n" + _existingRecentPlayedTrack);
        }
        // Reached only when all twelve tables matched; a true result lets opening continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "37e445e7e9a48c086db611b594a498db", "02328018130fba2705e94692c4cbacd5");
    // The file name comes from the builder configuration; Android opens an in-memory database when
    // the name is null.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build();
    // The factory from the builder creates the actual helper, and RoomOpenHelper reaches the
    // delegate methods above through the callback set on it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Maps each data-access interface to the converter classes its implementation reports, so Room
   * can check that converters required by those classes were supplied to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the interfaces, not the implementations, so each interface may appear only once; a
    // second put for the same key would replace the first.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BannerDao.class, BannerDaoImpl.getRequiredConverters());
    // The list comes from a static method of each implementing class, so this map changes only
    // when those methods change.
    _typeConvertersMap.put(AlbumDao.class, AlbumDao2.emptyList());
    _typeConvertersMap.put(AlbumImageDao.class, AlbumImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TrackDao.class, TrackDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LangDao.class, LangDaoImpl.getRequiredConverters());
    // PlaylistDao takes its list from SongPlaylistDaoImpl, the same class its accessor builds.
    _typeConvertersMap.put(PlaylistDao.class, SongPlaylistDaoImpl.getTypeConverterClasses());
    _typeConvertersMap.put(PlaylistTrackDao.class, PlaylistTrackDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DownloadJobDao.class, DownloadJobDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalTrackDao.class, LocalTrackDaoImpl.emptyClassList());
    _typeConvertersMap.put(SongPlaylistCoverDao.class, SongPlaylistCoverDaoImpl.getRequiredConverters());
    // CollectionSyncDao takes its list from SongCollectionDaoImpl, the same class its accessor
    // builds.
    _typeConvertersMap.put(CollectionSyncDao.class, SongCollectionDaoImpl.dependencies());
    _typeConvertersMap.put(RecentTrackRepository.class, RecentTrackRepositoryImpl.emptyList());
    // Holds one entry per accessor of this class, twelve in all.
    return _typeConvertersMap;
  }
}
