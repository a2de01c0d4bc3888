package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.find;
import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dao.MusicRepository;
import backend.BackendServer;
import musicplayer.client.MusicPlayerManager;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The player panel as the user reaches it: the app starts, an album list plays a hymn, and the
 * panel's PlayControlFragment drives the player (J13), its lyric tools (J14), the queue (J15), the
 * more menu (J17); the album list's row menu (J16) and its multi-select (J11).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayControlFragmentTest {
    private BackendServer server;
    private MainActivity main;
    private org.robolectric.android.controller.ActivityController<MainActivity> started;

    private MusicPlayerService service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        service = startPlayer(server);
    }

    @After
    public void tearDown() throws Exception {
        stopPlayer(server, service, started);
    }

    /**
     * Points the app at the stand-in and hands the activities the playback service they bind.
     */
    static MusicPlayerService startPlayer(BackendServer server) throws Exception {
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.pointDownloadsAtThisApp();
        // the client the application made before this test named its server
        reset(api.ApiClient.class, "instance");
        org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager.getInstance().resetLoopMode();
        // the activities bind the playback service; Robolectric hands them this one
        MusicPlayerService service = Robolectric.setupService(MusicPlayerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayerService.class), service.onBind(new Intent()));
        return service;
    }

    static void stopPlayer(BackendServer server, MusicPlayerService service,
            org.robolectric.android.controller.ActivityController<MainActivity> started) throws Exception {
        // the panel's animations and the player must not run on into the next test
        pauseAndLetItLand();
        if (started != null) started.pause().stop().destroy();
        MusicPlayerManager.service = null;
        service.onDestroy();   // its player must not play on into later tests, on the main looper they share
        shadowOf(Looper.getMainLooper()).idle();
        // the shuffle button's mode is kept in a singleton and the settings: back to in-order play
        org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager modes = org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager.getInstance();
        for (int i = 0; i < 3 && modes.getRepeatMode() != 0; i++) modes.cycleRepeatMode();
        modes.resetLoopMode();
        server.stop();
        System.clearProperty("app.serverUrl");
        System.clearProperty("youtube.apiUrl");
    }

    /**
     * Pauses the player and waits for the pause's second half, which a timer hands the main thread
     * 200 ms on (MusicPlayerService.pausePlayback): run after the service is gone, it fails.
     */
    public static void pauseAndLetItLand() throws InterruptedException {
        MusicPlayerManager.pause();
        settle(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")
                && t.getState() != Thread.State.WAITING));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static int count(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static View row(RecyclerView rv, int row) throws InterruptedException {
        rv.scrollToPosition(row);
        settle(() -> rv.findViewHolderForAdapterPosition(row) != null);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Starts the app, opens New songs "more" and returns the album list with its hymns shown. */
    private RecyclerView openAlbum() throws Exception {
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().clearFirstOpen();   // the first-run guide, over all, is seen
        started = Robolectric.buildActivity(MainActivity.class).setup();
        main = started.get();
        SongPageFragment page = find(main.getSupportFragmentManager(), SongPageFragment.class);
        RecyclerView home = page.getView().findViewById(R.id.rv_music_library);
        settle(() -> home.findViewHolderForAdapterPosition(1) != null);
        home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_titleMore).performClick();
        settle(() -> find(main.getSupportFragmentManager(), SongDetailFragment.class) != null);
        SongDetailFragment detail = find(main.getSupportFragmentManager(), SongDetailFragment.class);
        RecyclerView songs = detail.getView().findViewById(R.id.rv_song_detail);
        settle(() -> songs.findViewHolderForAdapterPosition(1) != null);
        // the library's hymns are stored after its albums show
        int first = detail.tracks.get(0).getId();
        settle(() -> MusicRepository.getInstance().checkTracik(first, null) > 0);
        return songs;
    }

    /** Taps the hymn in the given row (row 0 is the header) and waits until the panel shows it. */
    private PlayControlFragment play(RecyclerView songs, int row) throws Exception {
        row(songs, row).findViewById(R.id.item_view).performClick();
        PlayControlFragment player = find(main.getSupportFragmentManager(), PlayControlFragment.class);
        settle(() -> MusicPlayerManager.getCurrentTrackId() > 0);
        return player;
    }

    private static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    private static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Taps a view after the app's 0.5 s repeated-tap window, then lets the main thread run. */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A tap after the 1 s window, checked before the player's own thread can move on (the test hymns last seconds). */
    private static void tapNow(View v) throws InterruptedException {
        Thread.sleep(1010);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
    }

    private static void tapRow(RecyclerView rv, int row) throws InterruptedException {
        tap(row(rv, row));
    }

    /** A finger's tap after the app's 1 s repeated-tap window, then lets the main thread run. */
    private static void touch(View v) throws InterruptedException {
        Thread.sleep(1010);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Draws the player panel up (the test hymn paused, so it stays the current one) and returns its view. */
    private View drawnUp(PlayControlFragment player) {
        MusicPlayerManager.pause();
        ((com.slidinguppanel.SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout))
                .setPanelState(com.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return player.getView();
    }

    private static void offline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void thePanelPlaysTheTappedHymnAndItsButtonsDriveThePlayer() throws Exception {
        RecyclerView songs = openAlbum();
        PlayControlFragment player = play(songs, 1);
        View v = player.getView();
        settle(() -> MusicPlayerManager.getTitle().equals(text(v, R.id.tv_player_title)));
        assertEquals(MusicPlayerManager.getTitle(), text(v, R.id.tv_player_title));

        // next turns the album pager one page on; the skip itself is the queue's (PlaybackQueueTest)
        androidx.viewpager.widget.ViewPager pager = v.findViewById(R.id.view_pager_album);
        MusicPlayerManager.pause();   // the test hymns last seconds: no page turn of their own meanwhile
        shadowOf(Looper.getMainLooper()).idle();
        int page = pager.getCurrentItem();
        tapNow(v.findViewById(R.id.iv_player_next));
        assertEquals(page + 1, pager.getCurrentItem());
        int mode = org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager.getInstance().getRepeatMode();
        MusicPlayerManager.pause();   // next plays on: the player's own thread runs in real time meanwhile
        tap(v.findViewById(R.id.iv_player_shuffle));
        assertTrue(mode != org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager.getInstance().getRepeatMode());
    }

    @Test
    public void theHeartCollectsAStreamedHymnAndDownloadAsksForTheQualityButNotOffline() throws Exception {
        PlayControlFragment player = play(openAlbum(), 1);
        View v = drawnUp(player);
        org.ElvaNor.NewSongsOfTheKingdom.entity.Track hymn = MusicPlayerManager.getCurrentTrack();
        assertTrue(v.findViewById(R.id.iv_player_collect).isEnabled());
        assertTrue(v.findViewById(R.id.iv_player_down).isEnabled());
        touch(v.findViewById(R.id.iv_player_collect));
        settle(() -> MusicRepository.getInstance().getCollectState(hymn) == 1);
        assertEquals(1, MusicRepository.getInstance().getCollectState(hymn));
        assertTrue(v.findViewById(R.id.iv_player_collect).isSelected());
        touch(v.findViewById(R.id.iv_player_down));
        assertTrue(dialog() instanceof androidx.appcompat.app.AlertDialog && dialog().isShowing());
        dialog().dismiss();
        offline();
        touch(v.findViewById(R.id.iv_player_down));
        assertEquals(main.getString(2131820606), toast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void aHymnDownloadedFromItsRowMenuLightsThePlayersDownloadButton() throws Exception {
        // the user has let the app keep music, the device has room and FileDownloader's service runs
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        reset(org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils.class, "instance");
        Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        RecyclerView songs = openAlbum();
        PlayControlFragment player = play(songs, 1);
        MusicPlayerManager.pause();
        org.ElvaNor.NewSongsOfTheKingdom.entity.Track hymn = MusicPlayerManager.getCurrentTrack();
        View down = player.getView().findViewById(R.id.iv_player_down);
        settle(down::isEnabled);
        assertTrue(down.isEnabled());
        assertFalse(down.isSelected());
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(app.media.TrackPathHelper.getTrackFilePath(hymn),
                android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000");
        Thread.sleep(2000);   // the album list's 2 s event window
        touch(row(songs, 1).findViewById(R.id.iv_song_detail_more));
        touch(row(dialog().findViewById(R.id.rv_popup_list), 1));   // download
        touch(dialog().findViewById(R.id.positiveBtn));   // at the quality offered
        for (int i = 0; i < 3; i++) settle(down::isSelected);   // fetched, then stored off the main thread
        assertTrue(down.isSelected());
        View v = drawnUp(player);
        assertTrue(v.findViewById(R.id.iv_player_collect).isEnabled());
        assertTrue(down.isEnabled());
        touch(down);   // downloaded, it can be fetched again at another quality
        assertTrue(dialog() instanceof androidx.appcompat.app.AlertDialog && dialog().isShowing());
    }

    @Test
    public void theLyricOffsetMovesInHalfSecondsAndTheSettingsSheetOpensItsTools() throws Exception {
        PlayControlFragment player = play(openAlbum(), 1);
        View v = player.getView();
        tap(v.findViewById(R.id.iv_player_setting));
        tapRow(dialog().findViewById(R.id.menu), 1);   // adjust timing: the offset buttons show
        assertEquals(View.VISIBLE, v.findViewById(R.id.lrc_adjust_time).getVisibility());
        tap(v.findViewById(R.id.iv_player_time_forward));
        tap(v.findViewById(R.id.iv_player_time_forward));
        assertTrue(toast(), toast().contains("1"));
        tap(v.findViewById(R.id.iv_player_time_rewind));
        assertTrue(toast(), toast().contains("0.5"));
        assertEquals(500, org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig.getInstance().getLrcOffsetTime());
        tap(v.findViewById(R.id.iv_reset_lrc_time));
        assertEquals(main.getString(2131821055), toast());
        assertEquals(0, org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig.getInstance().getLrcOffsetTime());

        tap(v.findViewById(R.id.iv_player_setting));
        tapRow(dialog().findViewById(R.id.menu), 0);   // font
        android.app.Dialog font = dialog();
        assertTrue(font instanceof org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.SongLrcFontDialog);
        assertTrue(font.isShowing());
        touch(font.findViewById(R.id.song_lrc_size_23));
        assertTrue(font.findViewById(R.id.song_lrc_size_23).isSelected());
        touch(font.findViewById(R.id.iv_song_lrc_red));
        assertTrue(font.findViewById(R.id.iv_song_lrc_red).isSelected());
        assertEquals(3, org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig.getInstance().getLrcColor());
    }

    @Test
    public void reloadingLyricsOfflineOnlySaysSo() throws Exception {
        PlayControlFragment player = play(openAlbum(), 1);
        offline();
        tap(player.getView().findViewById(R.id.tv_reload_lrc));
        assertEquals(main.getString(2131820606), toast());
    }

    @Test
    public void theQueueJumpsToATappedRowAndRemovesOne() throws Exception {
        PlayControlFragment player = play(openAlbum(), 1);
        // repeat current, so a hymn, over in seconds, starts again and stays current; and paused, as
        // the sheet rebinds its rows when the player moves, and a row found must stay that row
        org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager.getInstance().cycleLoopMode();
        MusicPlayerManager.pause();
        tap(player.getView().findViewById(R.id.iv_player_queue));
        android.app.Dialog queue = dialog();
        RecyclerView list = queue.findViewById(R.id.list);
        int size = MusicPlayerManager.getPlaylistTracks().size();
        assertEquals(size, count(list));
        int current = 0;
        while (MusicPlayerManager.getPlaylistTracks().get(current).getId() != MusicPlayerManager.getCurrentTrackId()) current++;
        int target = current == 0 ? 1 : 0;
        int third = MusicPlayerManager.getPlaylistTracks().get(target).getId();
        tapNow(row(list, target));
        settle(() -> MusicPlayerManager.getCurrentTrackId() == third);
        assertEquals(third, MusicPlayerManager.getCurrentTrackId());
        MusicPlayerManager.pause();
        tap(player.getView().findViewById(R.id.iv_player_queue));   // the queue again, after the jump
        list = dialog().findViewById(R.id.list);
        Thread.sleep(1010);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));   // the pause lands before a row is found
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(row(list, 1 - target).findViewById(R.id.item_delete));   // a row the sheet shows, not the one playing
        assertEquals(size - 1, MusicPlayerManager.getPlaylistTracks().size());
        assertEquals(size - 1, count(list));
    }

    @Test
    public void theMoreMenuSetsTheVolumeOnReleaseAndNeedsTheNetworkForQuality() throws Exception {
        PlayControlFragment player = play(openAlbum(), 1);
        View v = drawnUp(player);
        touch(v.findViewById(R.id.iv_player_more));
        touch(row(dialog().findViewById(R.id.recycler_view_layout), 0));   // add to playlist: the picker
        assertTrue(dialog().getClass().getSimpleName(), dialog() instanceof androidx.appcompat.app.AlertDialog && dialog().isShowing());
        dialog().dismiss();
        touch(v.findViewById(R.id.iv_player_more));
        android.app.Dialog more = dialog();
        android.widget.SeekBar bar = more.findViewById(R.id.menu_volume_bar);
        android.media.AudioManager audio = (android.media.AudioManager) main.getSystemService(android.content.Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
        int wanted = before == 3 ? 4 : 3;
        bar.setProgress(wanted);
        assertEquals(before, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        ((android.widget.SeekBar.OnSeekBarChangeListener) more).onStopTrackingTouch(bar);
        assertEquals(wanted, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        offline();
        tapRow(more.findViewById(R.id.recycler_view_layout), 2);
        assertEquals(main.getString(R.string.network_unavailable), toast());
    }

    @Test
    public void aRowMenuCollectsAndSharesTheHymnButNotOffline() throws Exception {
        RecyclerView songs = openAlbum();
        tap(row(songs, 1).findViewById(R.id.iv_song_detail_more));
        android.app.Dialog menu = dialog();
        assertTrue(menu.getClass().getSimpleName(), menu instanceof org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.MoreActionsDialog);
        tapRow(menu.findViewById(R.id.rv_popup_list), 2);   // favourite
        int id = find(main.getSupportFragmentManager(), SongDetailFragment.class).tracks.get(0).getId();
        settle(() -> MusicRepository.getInstance().getCollectState(id) == 1);
        assertEquals(1, MusicRepository.getInstance().getCollectState(id));
        tap(row(songs, 1).findViewById(R.id.iv_song_detail_more));
        tapRow(dialog().findViewById(R.id.rv_popup_list), 3);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(inner == null ? sent : inner), String.valueOf((inner == null ? sent : inner).getStringExtra(Intent.EXTRA_TEXT)).startsWith(server.baseUrl()));
        offline();
        tap(row(songs, 1).findViewById(R.id.iv_song_detail_more));
        tapRow(dialog().findViewById(R.id.rv_popup_list), 3);
        assertEquals(main.getString(R.string.check_network), toast());
    }

    @Test
    public void multiSelectEnablesItsActionsOnlyWithATickAndAddsToAPlaylist() throws Exception {
        openAlbum();
        touch(find(main.getSupportFragmentManager(), SongDetailFragment.class).ivListMultipleChoice);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SongMultipleChoiceActivity.class.getName(), open.getComponent().getClassName());
        SongMultipleChoiceActivity choose = Robolectric.buildActivity(SongMultipleChoiceActivity.class, open).setup().get();
        View add = choose.findViewById(R.id.btn_playlist_selected);
        assertFalse(add.isEnabled());
        assertFalse(choose.findViewById(R.id.btn_download_selected).isEnabled());
        RecyclerView list = choose.findViewById(R.id.rv_choice_list);
        tapRow(list, 0);
        tapRow(list, 1);
        assertTrue(add.isEnabled());
        tap(add);
        assertTrue(dialog() instanceof androidx.appcompat.app.AlertDialog && dialog().isShowing());
    }

    /** Plays the first hymn of the album once the lyric downloader's service runs, and waits for its lyrics. */
    private PlayControlFragment playWithLyrics() throws Exception {
        // the device has room for the lyric files; Robolectric starts no service on its own, on a device FileDownloader starts this one
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        PlayControlFragment player = play(openAlbum(), 1);
        settle(() -> player.mLrcView.hasLrcEntries());
        return player;
    }

    @Test
    public void theHymnsLyricsLoadFollowThePositionAndCopy() throws Exception {
        PlayControlFragment player = playWithLyrics();
        assertTrue(player.mLrcView.hasLrcEntries());
        MusicPlayerManager.pause();   // the test hymns last seconds: no page turn of their own meanwhile
        // the panel drawn up, a tap on the album turns it to the lyrics and their tools
        ((com.slidinguppanel.SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout))
                .setPanelState(com.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View pager = player.getView().findViewById(R.id.view_pager_album);
        long t = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, player.mLrcView.getVisibility());
        assertTrue(player.mLrcView.getHeight() > 0);
        assertTrue(player.getView().findViewById(R.id.iv_player_setting).isShown());
        java.util.List<me.dralenor.lyricview.LrcEntry> lines = MusicPlayerManager.getCurrentTrack().getLrcEntryList();
        assertEquals(lines.size(), player.mLrcView.getLrcEntrySize());
        MusicPlayerManager.pause();
        MusicPlayerManager.seekTo((int) lines.get(2).getTime() + 100);
        shadowOf(Looper.getMainLooper()).idle();
        player.progressUpdater.run();
        java.lang.reflect.Field shown = me.dralenor.lyricview.SongLrcView.class.getDeclaredField("highlightIndex");
        shown.setAccessible(true);
        assertEquals(2, shown.getInt(player.mLrcView));

        tap(player.getView().findViewById(R.id.iv_player_setting));
        tapRow(dialog().findViewById(R.id.menu), 2);   // copy lyrics
        assertEquals(main.getString(R.string.toast_lyrics_copied_to_clipboard), toast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(lines.get(1).getText()));
    }

    @Test
    public void reloadingTheLyricsOfADownloadedHymnTheServerWithdrewSaysItIsGone() throws Exception {
        PlayControlFragment player = play(openAlbum(), 1);
        MusicPlayerManager.pause();   // the test hymns last seconds: it stays the current one
        org.ElvaNor.NewSongsOfTheKingdom.entity.Track hymn = MusicPlayerManager.getCurrentTrack();
        hymn.setPath(new java.io.File(main.getExternalFilesDir(null), hymn.getName()).getPath());   // as once downloaded
        // the stream is fetched whole first: the player itself never meets the withdrawn file
        settle(() -> org.ElvaNor.NewSongsOfTheKingdom.app.App.getProxy().isCached(org.ElvaNor.NewSongsOfTheKingdom.app.App.getDownloadUrl(hymn)));
        assertTrue(org.ElvaNor.NewSongsOfTheKingdom.app.App.getProxy().isCached(org.ElvaNor.NewSongsOfTheKingdom.app.App.getDownloadUrl(hymn)));
        server.withdraw(hymn.getId());
        tap(player.getView().findViewById(R.id.tv_reload_lrc));
        settle(() -> main.getString(2131820629).equals(toast()));
        assertEquals(main.getString(2131820629), toast());
    }
}
