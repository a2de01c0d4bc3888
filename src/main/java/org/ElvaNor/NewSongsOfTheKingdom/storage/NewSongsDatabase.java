/*
 * Opens the app's single Room database at schema version 4, exposes one abstract accessor per DAO,
 * and brings older files up to date through the three chained migrations. Callers reach it only
 * through `getInstance`, which builds the database once and returns the same object afterwards.
 */
package org.ElvaNor.NewSongsOfTheKingdom.storage;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.accompany.AccompanyDao;
import app.accompany.MySongDao;
import app.message.UserAllowSyncDao;
import app.message.UserDao;
import app.message.UserMessageDao;

import event.UserSyncEvent;

import org.greenrobot.eventbus.EventBus;

import org.ElvaNor.NewSongsOfTheKingdom.more.theme.ThemeDao;
import org.ElvaNor.NewSongsOfTheKingdom.video.VideoHistoryDao;

public abstract class NewSongsDatabase extends RoomDatabase {

    /**
     * Holds the one built database, written only inside the synchronized block of `getInstance`.
     */
    private static NewSongsDatabase INSTANCE;

    public abstract AccompanyDao getAccompanyDao();
    public abstract MySongDao getSongDao();
    public abstract ThemeDao getThemeDao();
    public abstract UserAllowSyncDao getAllowSyncDao();
    public abstract UserDao getUserDao();
    public abstract UserMessageDao getMessageDao();
    /**
     * File name Room gives the database; changing it makes Room open a new, empty file instead of
     * the existing one.
     */
    private static String DATABASE_NAME = "new_songs_database";
    public abstract VideoHistoryDao getVideoHistoryDao();
    /**
     * Uses double-checked locking so concurrent first callers build only one database, and takes
     * the application context so the singleton holds no shorter-lived context.
     * `allowMainThreadQueries` lets DAO calls run on the UI thread. A version 1 file runs 1→2,
     * then 2→3, then 3→4 in that order on open.
     */
    public static NewSongsDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (NewSongsDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), NewSongsDatabase.class, NewSongsDatabase.DATABASE_NAME)
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .addMigrations(MIGRATION_3_4)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Adds the sync-permission table and the `client_id` column. It then posts a sticky
     * `UserSyncEvent`, so a subscriber that registers after the migration has run still receives
     * the event.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1,2){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("create table if not exists user_allow_sync(user_id TEXT primary key not null," +
                    "allow_sync INTEGER not null )");

            database.execSQL("alter table user add column client_id TEXT default ''");

            EventBus.getDefault().postSticky(new UserSyncEvent());
        }
    };
    /**
     * Existing user rows get an empty string in both new columns, because `ADD COLUMN` fills old
     * rows with the column default.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2,3){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("alter table user add column recovery_email TEXT default ''");
            database.execSQL("alter table user add column userSignature TEXT default ''");
        }
    };
    /**
     * `insider` is TEXT on `user` but INTEGER on `online_accompany`, matching the expected
     * schemas. SQLite needs the non-null default 0 before a NOT NULL column can be added to a
     * table that already has rows.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3,4){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("alter table user add column insider TEXT default ''");
            database.execSQL("alter table online_accompany add column insider INTEGER NOT NULL default 0");
        }
    };
}
