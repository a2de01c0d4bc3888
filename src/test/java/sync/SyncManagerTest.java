package sync;

import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.dao.MusicRepository;
import app.media.TrackDialogs;
import app.message.UserManager;
import app.message.UserMessageManager;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Syncing favourites and playlists (J45): for a logged-in, verified user who allowed it, the
 * songs tab uploads what changed and takes the server's version; an unregistered, unverified or
 * offline user uploads nothing, and without consent nothing is fetched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SyncManagerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        AccountTestSupport.stop(server);
    }

    /** The stand-in's account as a login leaves it on the device; status 1 is a verified account. */
    private static void signedIn(int accountType, int status, boolean allowSync) {
        User anna = new User();
        anna.setUserId("anna@example.com");
        anna.setClientId("c-0001");
        anna.setFirstName("Anna");
        anna.setAccountType(accountType);
        anna.setStatus(status);
        UserManager.getInstance().replaceUser(anna);
        UserMessageManager.getInstance().setSyncAllowed(allowSync);
    }

    /** Hearts a hymn of the library as the song menu does, and waits for the row. */
    private static void heart(int trackId) throws Exception {
        // the library's albums can be stored (and the repository loaded) before its hymns
        settle(() -> MusicRepository.getInstance().findTrackById(trackId) != null);
        Track track = MusicRepository.getInstance().findTrackById(trackId);
        assertNotNull(track);
        AppExecutors.getInstance().getDiskIO().execute(() -> TrackDialogs.setCollected(track, true));
        settle(() -> MusicRepository.getInstance().hasPendingSync());
        assertTrue(MusicRepository.getInstance().hasPendingSync());
    }

    @Test
    public void theSongsTabUploadsAHeartedHymnThenTakesTheServerVersion() throws Exception {
        signedIn(0, 1, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shown, the songs tab syncs: nothing changed yet, so the server copy is asked for
        settle(() -> server.records("syncFetch").size() == 1 && MusicRepository.getInstance().isLoaded());
        assertEquals(1, server.records("syncFetch").size());
        assertTrue(server.records("syncUpload").isEmpty());
        heart(101);
        // leaving the songs tab uploads the change
        main.findViewById(R.id.menu_video).performClick();
        settle(() -> server.records("syncUpload").size() == 1);
        assertEquals(1, server.records("syncUpload").size());
        settle(() -> !MusicRepository.getInstance().hasPendingSync());
        assertFalse(MusicRepository.getInstance().hasPendingSync());
        // later a playlist with hymn 102: back on the songs tab once the wait is over, only it goes up
        SongPlaylist evening = new SongPlaylist();
        evening.id = "p-evening";
        evening.title = "Evening";
        evening.albumId = "";
        evening.status = 1;
        TrackDialogs.saveTracksToPlaylist(java.util.Collections.singletonList(MusicRepository.getInstance().findTrackById(102)), evening);
        MusicRepository.getInstance().insertOrUpdatePlaylist(evening);
        settle(() -> MusicRepository.getInstance().hasPendingSync());
        Thread.sleep(1100);
        main.findViewById(R.id.menu_song).performClick();
        settle(() -> server.records("syncUpload").size() == 2 && MusicDataConfig.getInstance().getSyncDataVersion() == 2);
        assertEquals(2, server.records("syncUpload").size());
        // as on a second device (none of it, no server copy): on the songs tab it gets the
        // favourite uploaded first as well as the playlist (wiped after this fetch is stored)
        AppExecutors.getInstance().getDiskIO().execute(() -> {
            for (String table : new String[]{"song_collection_track", "song_playlist_track", "song_play_list"}) {
                MusicRoomDatabase.getInstance(main).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + table);
            }
        });
        java.util.List<String> ids = java.util.Collections.singletonList("p-evening");
        settle(() -> MusicRepository.getInstance().getCollectState(101) == 0 && MusicRepository.getInstance().getPlaylistTracksByIds(ids).isEmpty());
        MusicDataConfig.getInstance().setSyncDataVersion(-1);
        main.findViewById(R.id.menu_video).performClick();
        Thread.sleep(1100);
        main.findViewById(R.id.menu_song).performClick();
        settle(() -> MusicDataConfig.getInstance().getSyncDataVersion() == 2 && MusicRepository.getInstance().getCollectState(101) > 0 && !MusicRepository.getInstance().getPlaylistTracksByIds(ids).isEmpty());
        assertEquals(2, MusicDataConfig.getInstance().getSyncDataVersion());
        assertEquals(1, MusicRepository.getInstance().getCollectState(101));
        assertEquals(102, MusicRepository.getInstance().getPlaylistTracksByIds(ids).get(0).trackId);
        assertEquals("Evening", MusicRepository.getInstance().getPlaylistsByIds(ids).get(0).title);
    }

    @Test
    public void nothingGoesUpUnregisteredUnverifiedOrOfflineAndNothingComesDownWithoutConsent() throws Exception {
        signedIn(0, 1, true);
        Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> server.records("syncFetch").size() == 1 && MusicRepository.getInstance().isLoaded());
        heart(101);
        SyncManager sync = SyncManager.Companion.getInstance();

        signedIn(-1, 1, true);   // unregistered
        sync.syncIfDue(null, true);
        signedIn(0, 0, true);    // not verified
        sync.syncIfDue(null, true);
        AccountTestSupport.pause();
        assertTrue(server.records("syncUpload").isEmpty());

        signedIn(0, 1, false);   // no consent: the change stays here and nothing is fetched
        sync.syncIfDue(null, true);
        AccountTestSupport.pause();
        assertTrue(server.records("syncUpload").isEmpty());
        assertEquals(1, server.records("syncFetch").size());
        assertTrue(MusicRepository.getInstance().hasPendingSync());

        signedIn(0, 1, true);
        AccountTestSupport.offline();
        sync.syncIfDue(null, true);
        AccountTestSupport.pause();
        assertTrue(server.records("syncUpload").isEmpty());
    }
}
