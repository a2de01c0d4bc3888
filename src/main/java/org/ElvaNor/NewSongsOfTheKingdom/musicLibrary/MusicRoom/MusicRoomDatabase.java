/*
 * Keeps one process-wide Room database and exposes its DAOs as abstract getters, which Room
 * implements. getDatabase builds the database lazily under double-checked locking, and getInstance
 * and coverDao are plain aliases. A creation callback seeds the default playlist row when the
 * database file is first made. createDefaultPlaylist only builds the queue playlist object in
 * memory; saving it is left to the caller.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrackDao;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.RecentTrackRepository;

import app.dao.AlbumDao;
import app.dao.AlbumImageDao;
import app.dao.BannerDao;
import app.dao.CollectionSyncDao;
import app.dao.LangDao;
import app.dao.PlaylistDao;
import app.dao.PlaylistTrackDao;
import app.dao.SongPlaylistCoverDao;
import app.dao.TrackDao;
import app.dao.extra.DownloadJobDao;

/**
 * The music-library database (tracks, albums, banners, languages, playlists, favourites, recent,
 * downloads, local tracks). MusicRoomDatabase_Impl holds its schema and builds the DAOs.
 */
public abstract class MusicRoomDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "music_room_database";
    /**
     * The field is volatile so a thread that skips the synchronized block sees a fully built
     * instance rather than a half-published one.
     */
    private static volatile MusicRoomDatabase INSTANCE;

    public abstract AlbumDao albumDao();

    public abstract AlbumImageDao albumImageDao();

    public abstract BannerDao bannerDao();

    public abstract DownloadJobDao downloadJobDao();

    public abstract LangDao langDao();

    public abstract LocalTrackDao localTrackDao();

    public abstract PlaylistDao playlistDao();

    public abstract PlaylistTrackDao playlistTrackDao();

    public abstract RecentTrackRepository recentTrackRepository();

    public abstract CollectionSyncDao collectionSyncDao();

    public abstract SongPlaylistCoverDao songPlaylistCoverDao();

    public abstract TrackDao trackDao();

    /**
     * Returns the same DAO as songPlaylistCoverDao.
     */
    public SongPlaylistCoverDao coverDao() {
        return songPlaylistCoverDao();
    }

    public static MusicRoomDatabase getDatabase(Context context) {
        // The outer check avoids taking the lock once the database exists. The inner check stops
        // two threads that both saw null from each building a database.
        if (INSTANCE == null) {
            synchronized (MusicRoomDatabase.class) {
                if (INSTANCE == null) {
                    // It takes the application context so the singleton keeps no reference to a
                    // passed-in Activity. allowMainThreadQueries lets DAO calls run on the UI
                    // thread without Room throwing.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), MusicRoomDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .addCallback(new Callback() {
                                // Room calls onCreate only when the database file is first
                                // created, not on every open, so the default playlist row is
                                // inserted once per database file.
                                @Override
                                public void onCreate(SupportSQLiteDatabase db) {
                                    // the default playlist, fixed under favourites (order 0)
                                    db.execSQL("INSERT INTO song_play_list (id, title, order_number, status, is_default, count) VALUES (?, ?, ?, ?, ?, ?)",
                                            new Object[]{SongPlaylist.DEFAULT_PLAYLIST_ID, "", 0, 0, 1, 0});
                                }
                            })
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the same singleton as getDatabase.
     */
    public static MusicRoomDatabase getInstance(Context context) {
        return getDatabase(context);
    }

    /** The hidden now-playing list ('queue' row) before the player service first saves it. */
    public static SongPlaylist createDefaultPlaylist() {
        // Nothing is written to the database here. Fields not set keep their Java defaults.
        SongPlaylist playlist = new SongPlaylist();
        playlist.id = SongPlaylist.QUEUE_PLAYLIST_ID;
        playlist.title = "";
        playlist.orderNumber = 0;
        playlist.isDefault = 1;
        return playlist;
    }
}
