/*
 * Each test builds a fresh in-memory MusicRoomDatabase on the Robolectric application and works
 * through its DAOs. The tests cover banners, albums, languages and tracks per language, then
 * playlists and their tracks, then the favourites sync table, the capped recent list and download
 * jobs. setUp first replaces ArchTaskExecutor's delegate with one that runs work inline and
 * reports every thread as the main one, so LiveData queries and observers complete inside the
 * call. tearDown closes the database and clears the delegate so that later tests get the default
 * executor. valueOf reads a LiveData by attaching a no-op permanent observer.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.RecentPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCollection;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Banner;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The music-library database through the app's own DAOs. */
@RunWith(RobolectricTestRunner.class)
public class MusicRoomDatabaseTest {
    /**
     * Built anew in setUp and closed in tearDown, so no rows carry over from one test to the next.
     */
    private MusicRoomDatabase db;

    @Before
    public void setUp() {
        // LiveData queries compute on the calling thread, so a test reads their value at once.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                // Runs disk work inline on the calling thread, so queries that Room would run off
                // the main thread finish before the call returns.
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                // Reporting the main thread lets observeForever pass LiveData's main-thread check
                // when it is called from the test thread.
                return true;
            }
        });
        // allowMainThreadQueries is needed because Room refuses queries on the main thread, and
        // the delegate above makes every thread count as the main one.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MusicRoomDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
        // Null puts the default executor back for whatever runs next.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * observeForever activates the LiveData. With the inline executor its query runs during that
     * call, so getValue already holds the result. The observer is never removed; the database is
     * closed when the test ends anyway.
     */
    private static <T> T valueOf(LiveData<T> liveData) {
        liveData.observeForever(value -> { });
        return liveData.getValue();
    }

    /**
     * The id is used as both the title suffix and lastModified; for example, id 7 gives title "t7"
     * and lastModified 7.
     */
    private static Track track(int id, String lan, int type, int order) {
        Track track = new Track();
        track.setId(id);
        track.setTitle("t" + id);
        track.setLan(lan);
        track.setType(type);
        track.setOrderNumber(order);
        track.setLastModified(id);
        return track;
    }

    @Test
    public void homeDataIsSavedAndReadBackPerLanguage() {
        List<Banner> banners = new ArrayList<>();
        // Even i are "en" rows with orderNumber 10, 8, 6 and 4, and odd i are "fr" rows. "en"
        // therefore has four rows, and b6 with orderNumber 4 coming first means the rows are read
        // back in ascending orderNumber.
        for (int i = 0; i < 8; i++) {
            Banner banner = new Banner();
            banner.setLan(i % 2 == 0 ? "en" : "fr");
            banner.setOrderNumber(10 - i);
            banner.setPicName("b" + i);
            banners.add(banner);
        }
        db.bannerDao().insertBanners(banners);
        List<Banner> en = db.bannerDao().getBanners("en");
        assertEquals(4, en.size());
        assertEquals("b6", en.get(0).getPicName());
        // Deleting the "fr" rows leaves all four "en" rows in place.
        db.bannerDao().deleteBannersByPage("fr");
        assertTrue(db.bannerDao().getBanners("fr").isEmpty());
        assertEquals(4, db.bannerDao().getBanners("en").size());

        List<Album> albums = new ArrayList<>();
        for (String lan : Arrays.asList("en", "fr")) {
            Album album = new Album();
            // Both albums share id "shxg" and differ only in rowId, so both rows are stored and
            // each lookup picks its language.
            album.setId("shxg");
            album.setRowId("shxg_" + lan);
            album.setLan(lan);
            album.setTitle("Hymns " + lan);
            album.setCategory("hymns");
            albums.add(album);
        }
        db.albumDao().insertAll(albums);
        assertEquals("Hymns fr", db.albumDao().findAllByName("fr").get(0).getTitle());
        assertEquals("Hymns en", db.albumDao().findNameByPath("shxg", "en"));

        Lang lang = new Lang();
        lang.setRowId("de_en");
        lang.setId("de");
        lang.setLan("en");
        db.langDao().insert(Collections.singletonList(lang));
        assertEquals(1, db.langDao().getLangsByLan("en").size());
        assertTrue(db.langDao().getLangsByLan("fr").isEmpty());

        // Track 2 has orderNumber 1 and track 1 has orderNumber 2, both in "en"; track 3 is in
        // "fr". The "en" read returns two rows, with id 2 first.
        db.trackDao().insertAllTracks(Arrays.asList(track(1, "en", 1, 2), track(2, "en", 1, 1), track(3, "fr", 1, 1)));
        List<Track> hymns = db.trackDao().getTracksByName("en");
        assertEquals(2, hymns.size());
        assertEquals(2, hymns.get(0).getId());
        // The call with "fr" yields exactly one of the three stored tracks.
        assertEquals(1, db.trackDao().getTracksByKeyword("fr").size());
    }

    @Test
    public void playlistIsCreatedFilledReorderedAndEmptied() {
        SongPlaylist first = new SongPlaylist();
        first.id = "p1";
        SongPlaylist second = new SongPlaylist();
        second.id = "p2";
        second.title = "Evening";
        second.orderNumber = 1;
        // update is called on playlists that are not yet stored, and both are present afterwards,
        // as the getAll reads below show.
        db.playlistDao().update(first);
        db.playlistDao().update(second);
        db.trackDao().insertAllTracks(Arrays.asList(track(7, "en", 1, 1), track(8, "en", 1, 2)));

        SongPlaylistTrack a = new SongPlaylistTrack("p2", 7);
        // Addition dates 1 and 2 fix the order in which getLiveTracks returns the two tracks: 7,
        // then 8.
        a.additionDate = 1;
        SongPlaylistTrack b = new SongPlaylistTrack("p2", 8);
        b.additionDate = 2;
        db.playlistTrackDao().insertAll(Arrays.asList(a, b));
        List<Track> tracks = valueOf(db.playlistTrackDao().getLiveTracks("p2"));
        assertEquals(Arrays.asList(7, 8), Arrays.asList(tracks.get(0).getId(), tracks.get(1).getId()));
        // p2, with orderNumber 1, is read at index 1, and its count is the two tracks added above.
        assertEquals(2, db.playlistDao().getAll().get(1).count);

        second.orderNumber = 0;
        first.orderNumber = 1;
        // After the order numbers are swapped, replaceAll puts p2 first.
        db.playlistDao().replaceAll(Arrays.asList(first, second));
        assertEquals("p2", db.playlistDao().getAll().get(0).id);

        // Removing track 7 hides it from the playlist at once, but getNeedDelete still returns it.
        // The row is only gone once removeSynced runs, after which nothing is pending.
        db.playlistTrackDao().deleteTracks("p2", Collections.singletonList(7));
        tracks = valueOf(db.playlistTrackDao().getLiveTracks("p2"));
        assertEquals(1, tracks.size());
        assertEquals(8, tracks.get(0).getId());
        assertEquals(7, db.playlistTrackDao().getNeedDelete().get(0).id);
        db.playlistTrackDao().removeSynced("p2", Arrays.asList(7, 8));
        assertTrue(db.playlistTrackDao().getByPlaylistIds(Collections.singletonList("p2")).isEmpty());
        assertEquals(0, db.playlistTrackDao().countPending());
    }

    @Test
    public void favouriteIsToggled() {
        // One saved collection for id 5 counts once and is also queued as a pending upload.
        db.collectionSyncDao().saveCollection(new SongCollection(5, 1L, 1, 1, "en"));
        assertEquals(1, db.collectionSyncDao().countCollectionsOfEither(5, 5));
        assertEquals(1, db.collectionSyncDao().getPendingUploads().size());

        db.collectionSyncDao().deleteCollection(5);
        assertEquals(0, db.collectionSyncDao().countCollectionsOfEither(5, 5));
        // The observed collection count reads 0 through LiveData, not null, once the only row is
        // deleted.
        assertEquals(Integer.valueOf(0), valueOf(db.collectionSyncDao().observeCollectionCount()));
    }

    @Test
    public void recentListIsCappedAndNewestFirst() {
        List<Track> tracks = new ArrayList<>();
        for (int id = 1; id <= 105; id++) {
            tracks.add(track(id, "en", 1, id));
            // Ids 1 to 105 enter the recent list in ascending order, so 105 is the newest before
            // track 3 is replayed.
            db.recentTrackRepository().insert(new RecentPlaylistTrack(id));
        }
        db.trackDao().insertAllTracks(tracks);
        // Playing a track again moves it to the front.
        db.recentTrackRepository().insert(new RecentPlaylistTrack(3));

        List<Track> recent = valueOf(db.recentTrackRepository().observeRecentTracks());
        // Only 100 of the 105 recent tracks come back, newest first: 3, then 105, 104 and so on.
        assertEquals(100, recent.size());
        assertEquals(3, recent.get(0).getId());
        assertEquals(105, recent.get(1).getId());
        assertEquals(Integer.valueOf(3), db.recentTrackRepository().getIds().get(0));

        db.recentTrackRepository().deleteByIds(Arrays.asList(3, 105));
        assertEquals(Integer.valueOf(104), db.recentTrackRepository().getIds().get(0));
        // getIds is not capped at 100. There are 105 distinct ids, because replaying 3 added no
        // second row, and removing two of them leaves 103, with 104 now the newest.
        assertEquals(103, db.recentTrackRepository().getIds().size());
    }

    @Test
    public void downloadJobIsStoredAndFoundById() {
        DownloadJob job = new DownloadJob();
        job.id = 42;
        job.title = "Amazing grace";
        job.downloadId = 9001L;
        job.url = "https://server.example/hd/42.mp3";
        job.savePath = "/sdcard/NewSongs/42.mp3";
        job.lan = "en";
        // The job is stored under id 42 and download id 9001; both keys are used further down.
        db.downloadJobDao().insert(job);

        DownloadJob found = db.downloadJobDao().findById(42);
        assertEquals("Amazing grace", found.title);
        assertEquals(9001L, found.downloadId);
        assertEquals(job.savePath, found.savePath);
        // An id that was never stored reads back as null, not as an empty job.
        assertNull(db.downloadJobDao().findById(43));

        // Deleting by the download id removes the job that was found by id 42.
        db.downloadJobDao().deleteByDownloadId(9001L);
        assertNull(db.downloadJobDao().findById(42));
    }
}
