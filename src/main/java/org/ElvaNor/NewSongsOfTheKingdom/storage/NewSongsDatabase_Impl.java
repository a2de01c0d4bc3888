/*
 * Implements the abstract database on Room's runtime. `createOpenHelper` hands SQLite a delegate
 * that creates all seven tables for a fresh file, drops them on a destructive reset, and checks
 * each table against the expected version 4 shape after migrations. `onOpen` stores the live
 * connection and starts the invalidation tracker, which watches the same seven tables so observers
 * are told of changes. DAO getters create each DAO on first use with this object as its database
 * and then reuse it. `clearAllTables` empties every table in one transaction and compacts the
 * file.
 */
package org.ElvaNor.NewSongsOfTheKingdom.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.accompany.AccompanyDao;
import app.accompany.AccompanyDaoImpl;
import app.accompany.MySongDao;
import app.accompany.MySongDaoImpl;
import app.message.UserAllowSyncDao;
import app.message.UserAllowSyncDaoImpl;
import app.message.UserDao;
import app.message.UserDaoImpl;
import app.message.UserMessageDao;
import app.message.UserMessageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ElvaNor.NewSongsOfTheKingdom.more.theme.ThemeDao;
import org.ElvaNor.NewSongsOfTheKingdom.more.theme.ThemeDaoImpl;
import org.ElvaNor.NewSongsOfTheKingdom.video.VideoHistoryDao;
import org.ElvaNor.NewSongsOfTheKingdom.video.VideoHistoryDaoImpl;

public final class NewSongsDatabase_Impl extends NewSongsDatabase {
  /**
   * All DAO fields are volatile so the unsynchronized first check in each getter sees a fully
   * built DAO published by another thread.
   */
  private volatile AccompanyDao accompanyDao;

  private volatile MySongDao songDao;

  private volatile ThemeDao themeDao;

  private volatile VideoHistoryDao videoHistoryDao;

  private volatile UserDao userDao;

  private volatile UserMessageDao messageDao;

  private volatile UserAllowSyncDao allowSyncDao;

  /**
   * Room calls this while building the database. The returned helper opens every connection, and
   * its callback drives the create, migrate, validate and open steps below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version and must equal the final target of the migrations in
    // `NewSongsDatabase`. The builder sets no destructive fallback, so a stored version with no
    // migration path to 4 makes Room throw. The two hash strings are what `RoomOpenHelper` checks
    // against the row in `room_master_table`; the first must equal the value inserted in
    // `createAllTables`.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by the text `id`. `insider` is NOT NULL here, as in `MIGRATION_3_4`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `online_accompany` (`title` TEXT, `duration` INTEGER NOT NULL, `id` TEXT NOT NULL, `order_number` INTEGER NOT NULL, `album` TEXT, `lan` TEXT, `status` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `size` INTEGER NOT NULL, `size_zip` INTEGER NOT NULL, `insider` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps SQLite from reusing the `id` of a deleted row for a new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_songs` (`title` TEXT, `duration` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, `path` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`id` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `status` INTEGER NOT NULL, `order_number` INTEGER NOT NULL, `main_important` TEXT, `main_gradient_start` TEXT, `main_gradient_end` TEXT, `navigation_bar_background_start` TEXT, `navigation_bar_background_end` TEXT, `navigation_bar_selected_color` TEXT, `navigation_bar_unselected_color` TEXT, `background_content` TEXT, `background_weak` TEXT, `main_background` TEXT, `text_title` TEXT, `text_normal` TEXT, `text_subordinate` TEXT, `text_important` TEXT, `icon_normal` TEXT, `icon_subordinate` TEXT, `separation_line` TEXT, `background_image` TEXT, `show_image` TEXT, `theme_type` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_history` (`video_id` TEXT NOT NULL, `watch_history` REAL NOT NULL, PRIMARY KEY(`video_id`))");
        // Includes `client_id`, `recovery_email`, `userSignature` and `insider`, the columns
        // migrations 1→2 through 3→4 add to older files.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `pwd` TEXT, `avatar` TEXT, `signature` TEXT, `userSignature` TEXT, `account_type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `country` TEXT, `user_url` TEXT, `client_id` TEXT, `recovery_email` TEXT, `insider` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_message` (`id` INTEGER NOT NULL, `title` TEXT, `message` TEXT, `type` INTEGER NOT NULL, `time` TEXT, `user_id` TEXT, `lan` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_allow_sync` (`user_id` TEXT NOT NULL, `allow_sync` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // Room keeps one row in this table holding the schema hash. On later opens it reads that
        // hash back and compares it with the value given to `RoomOpenHelper`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bcdbba72037c3c9d13c8736d195ed201')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `online_accompany`");
        _db.execSQL("DROP TABLE IF EXISTS `my_songs`");
        _db.execSQL("DROP TABLE IF EXISTS `theme`");
        _db.execSQL("DROP TABLE IF EXISTS `video_history`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `user_message`");
        _db.execSQL("DROP TABLE IF EXISTS `user_allow_sync`");
        // `mCallbacks` is null when the builder registered no callbacks, as with the builder in
        // `NewSongsDatabase`, so the loop is skipped.
        if (NewSongsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NewSongsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NewSongsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (NewSongsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NewSongsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NewSongsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        NewSongsDatabase_Impl.this.mDatabase = _db;
        NewSongsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (NewSongsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NewSongsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NewSongsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 11 is this table's column count. Each Column gives name, SQL type, not-null
        // flag and primary-key position (0 means not part of the key), with no default value
        // expected.
        final HashMap<String, TableInfo.Column> _columnsOnlineAccompany = new HashMap<String, TableInfo.Column>(11);
        _columnsOnlineAccompany.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsOnlineAccompany.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        // Position 1 marks `id` as the only primary-key column, matching `PRIMARY KEY(`id`)` in
        // `createAllTables`.
        _columnsOnlineAccompany.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsOnlineAccompany.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0, null, 1));
        _columnsOnlineAccompany.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
        _columnsOnlineAccompany.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
        _columnsOnlineAccompany.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsOnlineAccompany.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 0, null, 1));
        _columnsOnlineAccompany.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsOnlineAccompany.put("size_zip", new TableInfo.Column("size_zip", "INTEGER", true, 0, null, 1));
        // Expected NOT NULL, so a file where `insider` was added as nullable fails here.
        _columnsOnlineAccompany.put("insider", new TableInfo.Column("insider", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected for this table; the same holds for every table
        // below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnlineAccompany = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnlineAccompany = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnlineAccompany = new TableInfo("online_accompany", _columnsOnlineAccompany, _foreignKeysOnlineAccompany, _indicesOnlineAccompany);
        // Reads the table as it actually exists in the opened file. This is what a migration must
        // make equal to the expected `TableInfo` above.
        final TableInfo _existingOnlineAccompany = TableInfo.read(_db, "online_accompany");
        if (!_infoOnlineAccompany.equals(_existingOnlineAccompany)) {
          // The message names the table and the entity class, then prints the expected and found
          // descriptions so the differing column can be seen.
          return new RoomOpenHelper.ValidationResult(false, "online_accompany(org.ElvaNor.NewSongsOfTheKingdom.entity.Acc).\n"
                  + " Expected:\n" + _infoOnlineAccompany + "\n"
                  + " Found:\n" + _existingOnlineAccompany);
        }
        final HashMap<String, TableInfo.Column> _columnsMySongs = new HashMap<String, TableInfo.Column>(6);
        _columnsMySongs.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMySongs.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        // `id` is the INTEGER primary key at position 1; the AUTOINCREMENT keyword has no field in
        // the `TableInfo` built here.
        _columnsMySongs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMySongs.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMySongs.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsMySongs.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMySongs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMySongs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMySongs = new TableInfo("my_songs", _columnsMySongs, _foreignKeysMySongs, _indicesMySongs);
        final TableInfo _existingMySongs = TableInfo.read(_db, "my_songs");
        if (!_infoMySongs.equals(_existingMySongs)) {
          return new RoomOpenHelper.ValidationResult(false, "my_songs(org.ElvaNor.NewSongsOfTheKingdom.entity.MySong).\n"
                  + " Expected:\n" + _infoMySongs + "\n"
                  + " Found:\n" + _existingMySongs);
        }
        // 24 columns. Apart from the four integer fields, every colour, image and type value is
        // nullable text.
        final HashMap<String, TableInfo.Column> _columnsTheme = new HashMap<String, TableInfo.Column>(24);
        _columnsTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTheme.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, 1));
        _columnsTheme.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsTheme.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0, null, 1));
        _columnsTheme.put("main_important", new TableInfo.Column("main_important", "TEXT", false, 0, null, 1));
        _columnsTheme.put("main_gradient_start", new TableInfo.Column("main_gradient_start", "TEXT", false, 0, null, 1));
        _columnsTheme.put("main_gradient_end", new TableInfo.Column("main_gradient_end", "TEXT", false, 0, null, 1));
        _columnsTheme.put("navigation_bar_background_start", new TableInfo.Column("navigation_bar_background_start", "TEXT", false, 0, null, 1));
        _columnsTheme.put("navigation_bar_background_end", new TableInfo.Column("navigation_bar_background_end", "TEXT", false, 0, null, 1));
        _columnsTheme.put("navigation_bar_selected_color", new TableInfo.Column("navigation_bar_selected_color", "TEXT", false, 0, null, 1));
        _columnsTheme.put("navigation_bar_unselected_color", new TableInfo.Column("navigation_bar_unselected_color", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_content", new TableInfo.Column("background_content", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_weak", new TableInfo.Column("background_weak", "TEXT", false, 0, null, 1));
        _columnsTheme.put("main_background", new TableInfo.Column("main_background", "TEXT", false, 0, null, 1));
        _columnsTheme.put("text_title", new TableInfo.Column("text_title", "TEXT", false, 0, null, 1));
        _columnsTheme.put("text_normal", new TableInfo.Column("text_normal", "TEXT", false, 0, null, 1));
        _columnsTheme.put("text_subordinate", new TableInfo.Column("text_subordinate", "TEXT", false, 0, null, 1));
        _columnsTheme.put("text_important", new TableInfo.Column("text_important", "TEXT", false, 0, null, 1));
        _columnsTheme.put("icon_normal", new TableInfo.Column("icon_normal", "TEXT", false, 0, null, 1));
        _columnsTheme.put("icon_subordinate", new TableInfo.Column("icon_subordinate", "TEXT", false, 0, null, 1));
        _columnsTheme.put("separation_line", new TableInfo.Column("separation_line", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_image", new TableInfo.Column("background_image", "TEXT", false, 0, null, 1));
        _columnsTheme.put("show_image", new TableInfo.Column("show_image", "TEXT", false, 0, null, 1));
        _columnsTheme.put("theme_type", new TableInfo.Column("theme_type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheme = new TableInfo("theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
        final TableInfo _existingTheme = TableInfo.read(_db, "theme");
        if (!_infoTheme.equals(_existingTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "theme(org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity).\n"
                  + " Expected:\n" + _infoTheme + "\n"
                  + " Found:\n" + _existingTheme);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsVideoHistory.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, 1));
        // REAL and NOT NULL, so a file storing `watch_history` as INTEGER would fail validation.
        _columnsVideoHistory.put("watch_history", new TableInfo.Column("watch_history", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoHistory = new TableInfo("video_history", _columnsVideoHistory, _foreignKeysVideoHistory, _indicesVideoHistory);
        final TableInfo _existingVideoHistory = TableInfo.read(_db, "video_history");
        if (!_infoVideoHistory.equals(_existingVideoHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "video_history(org.ElvaNor.NewSongsOfTheKingdom.entity.VideoHistoryData).\n"
                  + " Expected:\n" + _infoVideoHistory + "\n"
                  + " Found:\n" + _existingVideoHistory);
        }
        // 14 columns, four of them added by the migrations. They are expected to be nullable TEXT,
        // which matches the `ADD COLUMN` statements, since those declare no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsUser.put("pwd", new TableInfo.Column("pwd", "TEXT", false, 0, null, 1));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsUser.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
        _columnsUser.put("userSignature", new TableInfo.Column("userSignature", "TEXT", false, 0, null, 1));
        _columnsUser.put("account_type", new TableInfo.Column("account_type", "INTEGER", true, 0, null, 1));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsUser.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsUser.put("user_url", new TableInfo.Column("user_url", "TEXT", false, 0, null, 1));
        _columnsUser.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, 1));
        _columnsUser.put("recovery_email", new TableInfo.Column("recovery_email", "TEXT", false, 0, null, 1));
        // Unlike `online_accompany.insider`, this one is nullable TEXT; each must match the type
        // its own migration used.
        _columnsUser.put("insider", new TableInfo.Column("insider", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(org.ElvaNor.NewSongsOfTheKingdom.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsUserMessage = new HashMap<String, TableInfo.Column>(8);
        _columnsUserMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsUserMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsUserMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsUserMessage.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsUserMessage.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsUserMessage.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
        _columnsUserMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMessage = new TableInfo("user_message", _columnsUserMessage, _foreignKeysUserMessage, _indicesUserMessage);
        final TableInfo _existingUserMessage = TableInfo.read(_db, "user_message");
        if (!_infoUserMessage.equals(_existingUserMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "user_message(org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage).\n"
                  + " Expected:\n" + _infoUserMessage + "\n"
                  + " Found:\n" + _existingUserMessage);
        }
        // Mirrors the table `MIGRATION_1_2` creates: a text `user_id` key plus a not-null integer
        // flag.
        final HashMap<String, TableInfo.Column> _columnsUserAllowSync = new HashMap<String, TableInfo.Column>(2);
        _columnsUserAllowSync.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsUserAllowSync.put("allow_sync", new TableInfo.Column("allow_sync", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAllowSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAllowSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAllowSync = new TableInfo("user_allow_sync", _columnsUserAllowSync, _foreignKeysUserAllowSync, _indicesUserAllowSync);
        final TableInfo _existingUserAllowSync = TableInfo.read(_db, "user_allow_sync");
        if (!_infoUserAllowSync.equals(_existingUserAllowSync)) {
          return new RoomOpenHelper.ValidationResult(false, "user_allow_sync(org.ElvaNor.NewSongsOfTheKingdom.entity.UserAllowSync).\n"
                  + " Expected:\n" + _infoUserAllowSync + "\n"
                  + " Found:\n" + _existingUserAllowSync);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bcdbba72037c3c9d13c8736d195ed201", "10a0b820a50f3fd9105b6c3fccd9b0d5");
    // Builds the SQLite configuration from the database name and context held in Room's
    // configuration, with the callback above attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration; the builder in `NewSongsDatabase` sets
    // none, so Room's default framework factory is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `online_accompany`");
      _db.execSQL("DELETE FROM `my_songs`");
      _db.execSQL("DELETE FROM `theme`");
      _db.execSQL("DELETE FROM `video_history`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `user_message`");
      _db.execSQL("DELETE FROM `user_allow_sync`");
      super.setTransactionSuccessful();
    } finally {
      // `endTransaction` rolls back unless `setTransactionSuccessful` was reached, and it runs
      // even when a `DELETE` throws.
      super.endTransaction();
      // A FULL checkpoint moves write-ahead-log content into the main file before `VACUUM`
      // rebuilds and shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses `VACUUM` inside a transaction, so it is skipped when the caller still holds
      // an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "online_accompany","my_songs","theme","video_history","user","user_message","user_allow_sync");
  }

  @Override
  public AccompanyDao getAccompanyDao() {
    if (accompanyDao != null) {
      return accompanyDao;
    } else {
      synchronized(this) {
        if(accompanyDao == null) {
          accompanyDao = new AccompanyDaoImpl(this);
        }
        return accompanyDao;
      }
    }
  }

  @Override
  public MySongDao getSongDao() {
    if (songDao != null) {
      return songDao;
    } else {
      synchronized(this) {
        if(songDao == null) {
          songDao = new MySongDaoImpl(this);
        }
        return songDao;
      }
    }
  }

  @Override
  public ThemeDao getThemeDao() {
    if (themeDao != null) {
      return themeDao;
    } else {
      synchronized(this) {
        if(themeDao == null) {
          themeDao = new ThemeDaoImpl(this);
        }
        return themeDao;
      }
    }
  }

  @Override
  public UserAllowSyncDao getAllowSyncDao() {
    if (allowSyncDao != null) {
      return allowSyncDao;
    } else {
      synchronized(this) {
        if(allowSyncDao == null) {
          allowSyncDao = new UserAllowSyncDaoImpl(this);
        }
        return allowSyncDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public UserMessageDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new UserMessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  public VideoHistoryDao getVideoHistoryDao() {
    if (videoHistoryDao != null) {
      return videoHistoryDao;
    } else {
      synchronized(this) {
        if(videoHistoryDao == null) {
          videoHistoryDao = new VideoHistoryDaoImpl(this);
        }
        return videoHistoryDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccompanyDao.class, AccompanyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MySongDao.class, MySongDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ThemeDao.class, ThemeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VideoHistoryDao.class, VideoHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserMessageDao.class, UserMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserAllowSyncDao.class, UserAllowSyncDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
