package org.ElvaNor.NewSongsOfTheKingdom.musicPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.music.MusicService;
import musicplayer.client.MusicPlayerManager;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The playback queue, driven the way the screens drive it: through MusicPlayerManager and the
 * service's binder.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackQueueTest {

    private final List<Track> tracks = new ArrayList<>();
    private final SongPlaylist playlist = new SongPlaylist();
    private final PlayModeManager modes = PlayModeManager.getInstance();

    private MusicPlayerService service;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        service = Robolectric.setupService(MusicPlayerService.class);
        MusicPlayerManager.service = MusicService.Stub.asInterface(service.onBind(new Intent()));
        modes.resetLoopMode();
        for (int id = 1; id <= 3; id++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hymn" + id + ".mp3");
            file.createNewFile();
            Track track = new Track();
            track.setId(id);
            track.setTitle("Hymn " + id);
            track.setPath(file.getPath());
            tracks.add(track);
        }
        playlist.albumId = "album-1";
        playlist.title = "Album";
    }

    @After
    public void tearDown() throws Exception {
        org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.PlayControlFragmentTest.pauseAndLetItLand();
        MusicPlayerManager.service = null;
        service.onDestroy();   // its player must not play on into later tests, on the main looper they share
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        modes.resetLoopMode();
    }

    @Test
    public void queueIsPlayedSkippedAndPaused() {
        MusicPlayerManager.playPlaylistAt(1, tracks, playlist);
        assertEquals(3, MusicPlayerManager.getPlaylistTracks().size());
        assertEquals(2, MusicPlayerManager.getCurrentTrackId());
        assertEquals("Hymn 2", MusicPlayerManager.getTitle());
        assertTrue(MusicPlayerManager.isPlaying());

        MusicPlayerManager.next();
        assertEquals(3, MusicPlayerManager.getCurrentTrackId());
        // With repeat off a skip past the end starts the queue again.
        MusicPlayerManager.next();
        assertEquals(1, MusicPlayerManager.getCurrentTrackId());
        MusicPlayerManager.skipPrevious();
        assertEquals(3, MusicPlayerManager.getCurrentTrackId());
        MusicPlayerManager.playTrackAt(0);
        assertEquals(1, MusicPlayerManager.getCurrentTrackId());

        MusicPlayerManager.pause();
        assertFalse(MusicPlayerManager.isPlaying());
        assertEquals(0, MusicPlayerManager.getPosition());
    }

    @Test
    public void playModesDecideTheNextTrack() {
        MusicPlayerManager.playPlaylistAt(0, tracks, playlist);
        // Repeat off: a track that ran out at the end stays there; a skip wraps.
        assertEquals(2, modes.getNextIndex(true, 3, 2));
        assertEquals(0, modes.getNextIndex(false, 3, 2));
        assertEquals(1, modes.cycleLoopMode());
        // Repeat current: the finished track plays again, a skip still moves on.
        assertEquals(1, modes.getNextIndex(true, 3, 1));
        assertEquals(2, modes.getNextIndex(false, 3, 1));
        assertEquals(2, modes.cycleLoopMode());
        // Repeat all: the end wraps even when the track ran out.
        assertEquals(0, modes.getNextIndex(true, 3, 2));
        assertEquals(0, modes.cycleLoopMode());
        assertEquals(2, modes.getPreviousIndex(3, 0));

        // Shuffle visits every track once per round, and previous retraces next.
        modes.setShuffle(true);
        modes.resetShuffle(5);
        assertEquals(1, modes.getRepeatMode());
        Set<Integer> seen = new HashSet<>();
        int index = 0;
        for (int i = 0; i < 5; i++) {
            int next = modes.getNextIndex(false, 5, index);
            assertEquals(index, modes.getPreviousIndex(5, next));
            index = next;
            seen.add(index);
        }
        assertEquals(5, seen.size());
        modes.setShuffle(false);
    }
}
