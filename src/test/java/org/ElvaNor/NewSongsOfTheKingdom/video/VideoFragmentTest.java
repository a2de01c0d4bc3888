package org.ElvaNor.NewSongsOfTheKingdom.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.find;
import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.settle;
import static org.robolectric.Shadows.shadowOf;
import static android.content.Context.CONNECTIVITY_SERVICE;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pages.GospelVideoPage;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The Video tab (J39) as MainActivity shows it: channel tabs from newSong/v1/videoList, playlist
 * rows and grids from YouTube playlistItems then videos, the page cache and the offline rules; and
 * the whole-playlist page (J40) reached by "show all", with its load-more; a video's page (J41), in fullscreen too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.start();
        VideoFragment.lastFetchTime = 0;
        new GospelVideoPage().clear();
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().clearFirstOpen();   // the first-run guide, over all, is seen
    }

    @After
    public void tearDown() throws Exception {
        AccountTestSupport.stop(server);
        VideoFragment.lastFetchTime = 0;
    }

    private static int count(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Opens the app, taps the Video tab and waits for the three playlist rows of the first channel. */
    private MultiPlaylistFragment openVideoTab(MainActivity main) throws Exception {
        // with no playlist the player panel turns itself off 500 ms after the start, which cancels a tap then in progress
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Finger.tap(main.findViewById(R.id.menu_video));
        settle(() -> find(main.getSupportFragmentManager(), MultiPlaylistFragment.class) != null);
        MultiPlaylistFragment rows = find(main.getSupportFragmentManager(), MultiPlaylistFragment.class);
        assertNotNull(rows);
        // two rows per page on a phone: scrolling to their end loads the third
        settle(() -> count(rows.mRecyclerView) == 2);
        rows.mRecyclerView.scrollBy(0, 100000);
        settle(() -> count(rows.mRecyclerView) == 3);
        return rows;
    }

    /** Scrolls the row into view (a phone shows about one at a time) and returns it once its videos are bound. */
    private static View row(MultiPlaylistFragment rows, int position) throws InterruptedException {
        rows.mRecyclerView.scrollToPosition(position);
        settle(() -> rows.mRecyclerView.findViewHolderForAdapterPosition(position) != null
                && count(rows.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recycler_view)) > 0);
        RecyclerView.ViewHolder h = rows.mRecyclerView.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private static RecyclerView inner(MultiPlaylistFragment rows, int position) throws InterruptedException {
        View row = row(rows, position);
        return row == null ? null : row.findViewById(R.id.recycler_view);
    }

    @Test
    public void channelTabsShowPlaylistRowsAndGridsAndAVideoOpensThePlayer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MultiPlaylistFragment rows = openVideoTab(main);
        VideoFragment video = find(main.getSupportFragmentManager(), VideoFragment.class);
        assertEquals(2, video.mViewPager.getAdapter().getCount());
        assertEquals("Hymns", video.mViewPager.getAdapter().getPageTitle(0));
        assertEquals(View.VISIBLE, video.mTabLayoutNew.getVisibility());
        assertEquals(3, count(rows.mRecyclerView));
        assertEquals(5, count(inner(rows, 0)));   // Songs of Praise: all five
        assertEquals(3, count(inner(rows, 1)));   // Choir Favourites: all three
        assertEquals(5, count(inner(rows, 2)));   // Every Hymn: five of its first page of ten
        // "more" widens the long row; the channel list is kept for the next open
        Finger.tap(row(rows, 2).findViewById(R.id.action_more));
        assertEquals(10, count(inner(rows, 2)));
        assertTrue(new GospelVideoPage().readLatest().contains("PLstandinAllHymns"));

        RecyclerView first = inner(rows, 0);
        Finger.tap(first.findViewHolderForAdapterPosition(1).itemView);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTubeNextPlaylistActivity.class.getName(), play.getComponent().getClassName());
        watchPlaylist(play);

        // the second channel has one playlist: a grid of its videos
        video.mViewPager.setCurrentItem(1);
        settle(() -> find(main.getSupportFragmentManager(), SinglePlaylistFragment.class) != null
                && count(find(main.getSupportFragmentManager(), SinglePlaylistFragment.class).mRecyclerView) == 3);
        SinglePlaylistFragment grid = find(main.getSupportFragmentManager(), SinglePlaylistFragment.class);
        assertEquals(3, count(grid.mRecyclerView));
    }

    /** J41: the playlist player (portrait) shares its video and plays an up-next row, both tapped as drawn. */
    private static void watchPlaylist(Intent play) throws Exception {
        org.robolectric.android.controller.ActivityController<YouTubeNextPlaylistActivity> opened =
                Robolectric.buildActivity(YouTubeNextPlaylistActivity.class, play).setup().visible();
        YouTubeNextPlaylistActivity page = opened.get();
        RecyclerView next = page.findViewById(R.id.rv_nextPlay);
        // Songs of Praise from its second video: up next 0005, 0003, 0004, 0001
        settle(() -> count(next) == 5 && next.findViewHolderForAdapterPosition(1) != null);
        assertEquals(5, count(next));
        org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.set(app.util.ClickThrottle.class, "lastCheckTime", null, 0L);
        Finger.tap(next.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_share));
        Intent sent = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://youtu.be/hymnVid0002", sent.getStringExtra(Intent.EXTRA_TEXT));
        Finger.tap(next.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("hymnVid0005", page.currentVideoId());

        // fullscreen by the controller: the phone turns, the controller lies over the video and pauses it, Exit turns back
        com.pierfrancescosoffritti.androidyoutubeplayer.player.l_2 player =
                (com.pierfrancescosoffritti.androidyoutubeplayer.player.l_2) page.youtubePlayerView.getYouTubePlayer();
        settle(() -> player.getState() == com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlayerState.PLAYING);
        Finger.tap(page.findViewById(R.id.iv_fullscreen));
        assertTrue(page.youtubePlayerView.z());
        turn(opened, "+land");
        Finger.tap(page.findViewById(R.id.iv_play_pause));
        settle(() -> player.getState() == com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlayerState.PAUSED);
        assertEquals(com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlayerState.PAUSED, player.getState());
        Finger.tap(page.findViewById(R.id.iv_fullscreen));
        assertFalse(page.youtubePlayerView.z());
        turn(opened, "+port");
        opened.pause().stop().destroy();
    }

    /** The screen turned as a phone turns it: the display and window, then the activity hears the new orientation and size. */
    private static void turn(org.robolectric.android.controller.ActivityController<?> opened, String orientation) {
        org.robolectric.RuntimeEnvironment.setQualifiers(orientation);
        android.content.res.Configuration turned = org.robolectric.RuntimeEnvironment.getApplication().getResources().getConfiguration();
        android.content.res.Configuration now = new android.content.res.Configuration(((android.app.Activity) opened.get()).getResources().getConfiguration());
        now.orientation = turned.orientation;
        now.screenWidthDp = turned.screenWidthDp;
        now.screenHeightDp = turned.screenHeightDp;
        now.windowConfiguration.setTo(turned.windowConfiguration);
        opened.configurationChange(now);
        Object root = org.robolectric.util.ReflectionHelpers.callInstanceMethod(((android.app.Activity) opened.get()).getWindow().getDecorView(), "getViewRootImpl");
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(root)).callDispatchResized();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J41: a video page shows its title under a 16:9 player, and Share hands its link to the chooser. */
    @Test
    public void aVideoPageShowsItsTitleUnderThePlayerAndSharesItsLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> org.ElvaNor.NewSongsOfTheKingdom.app.AppStart.instance.getYoutubeKey() != null);
        YouTubePlayerActivity.start(main, "hymnVid0001");
        org.robolectric.android.controller.ActivityController<YouTubePlayerActivity> opened =
                Robolectric.buildActivity(YouTubePlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible();
        YouTubePlayerActivity page = opened.get();
        android.widget.TextView title = page.findViewById(R.id.tv_video_title);
        settle(() -> "Grace Like Morning Rain (Music Video)".contentEquals(title.getText()));
        assertEquals("Grace Like Morning Rain (Music Video)", title.getText().toString());
        View player = page.findViewById(R.id.player_view);
        assertEquals(player.getWidth() * 9 / 16, player.getHeight());
        // the share throttle keeps the last check of an earlier test, in real time
        org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.set(app.util.ClickThrottle.class, "lastCheckTime", null, 0L);
        Finger.tap(page.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://youtu.be/hymnVid0001", sent.getStringExtra(Intent.EXTRA_TEXT));
        opened.pause().stop().destroy();   // later tests' screens look up the top activity
    }

    @Test
    public void offlineAVideoTapOnlyToastsAndTheStoredChannelsStayOnTheNextOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MultiPlaylistFragment rows = openVideoTab(main);
        server.stop();
        AccountTestSupport.offline();
        Finger.tap(inner(rows, 0).findViewHolderForAdapterPosition(0).itemView);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        // the next open offline shows the channels stored by the last fetch
        VideoFragment.lastFetchTime = 0;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(again.findViewById(R.id.menu_video));
        VideoFragment video = find(again.getSupportFragmentManager(), VideoFragment.class);
        settle(() -> video.mViewPager.getAdapter() != null);
        assertEquals(2, video.mViewPager.getAdapter().getCount());
        assertFalse(video.loadingLayout.isNoWifi());
    }

    @Test
    public void offlineWithNothingStoredShowsTheNoWifiView() throws Exception {
        server.stop();
        AccountTestSupport.offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.menu_video));
        VideoFragment video = find(main.getSupportFragmentManager(), VideoFragment.class);
        settle(() -> video.loadingLayout.isNoWifi());
        assertTrue(video.loadingLayout.isNoWifi());
        assertNull(video.mViewPager.getAdapter());
    }

    @Test
    public void showAllOpensTheWholePlaylistAndScrollingLoadsTheRest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MultiPlaylistFragment rows = openVideoTab(main);
        Finger.tap(row(rows, 2).findViewById(R.id.action_more));
        Finger.tap(row(rows, 2).findViewById(R.id.show_all));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlaylistActivity.class.getName(), open.getComponent().getClassName());
        VideoPlaylistActivity page = Robolectric.buildActivity(VideoPlaylistActivity.class, open).setup().get();
        settle(() -> count(page.mRecyclerView) == 48);
        assertEquals(48, count(page.mRecyclerView));
        page.mRecyclerView.scrollToPosition(47);
        settle(() -> count(page.mRecyclerView) == 52);
        assertEquals(52, count(page.mRecyclerView));
    }

    @Test
    public void aLoadedFurtherPageOfThePlaylistIsReportedAsTheRowsItAddsAtTheEnd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> org.ElvaNor.NewSongsOfTheKingdom.app.AppStart.instance.getYoutubeKey() != null);
        Intent open = new Intent(main, VideoPlaylistActivity.class)
                .putExtra("PlaylistTitle", "Every Hymn").putExtra("PlaylistId", "PLstandinAllHymns");
        VideoPlaylistActivity page = Robolectric.buildActivity(VideoPlaylistActivity.class, open).setup().get();
        settle(() -> count(page.mRecyclerView) == 48);
        java.util.List<String> inserted = new java.util.ArrayList<>();
        page.mRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int itemCount) {
                inserted.add(start + "+" + itemCount);
            }
        });
        page.mRecyclerView.scrollToPosition(47);
        settle(() -> count(page.mRecyclerView) == 52);
        // the second page's four videos are rows 48 to 51
        assertEquals(java.util.Collections.singletonList("48+4"), inserted);
    }

    @Test
    public void aFailedFirstLoadShowsNoWifiAndAFailedLoadMoreToastsAndKeepsTheListUntilALaterLoad() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> org.ElvaNor.NewSongsOfTheKingdom.app.AppStart.instance.getYoutubeKey() != null);
        Intent open = new Intent(main, VideoPlaylistActivity.class)
                .putExtra("PlaylistTitle", "Every Hymn").putExtra("PlaylistId", "PLstandinAllHymns");
        VideoPlaylistActivity page = Robolectric.buildActivity(VideoPlaylistActivity.class, open).setup().get();
        settle(() -> count(page.mRecyclerView) == 48);
        android.net.NetworkInfo online = ((android.net.ConnectivityManager) page.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        AccountTestSupport.offline();
        page.mRecyclerView.scrollToPosition(47);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(48, count(page.mRecyclerView));
        assertTrue(page.loadingLayout.isShowContent());

        // a playlist whose first page was never fetched (so none is cached) opens on the no-wifi view
        open.putExtra("PlaylistId", "PLstandinPraise01");
        VideoPlaylistActivity cold = Robolectric.buildActivity(VideoPlaylistActivity.class, open).setup().get();
        settle(() -> cold.loadingLayout.isNoWifi());
        assertTrue(cold.loadingLayout.isNoWifi());
        assertEquals(0, count(cold.mRecyclerView));

        // back online, a later scroll to the end loads the rest of the first page's playlist
        server = BackendServer.start(port);
        shadowOf((android.net.ConnectivityManager) page.getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
        page.mRecyclerView.scrollToPosition(0);
        AccountTestSupport.pause();
        page.mRecyclerView.scrollToPosition(47);
        settle(() -> count(page.mRecyclerView) == 52);
        assertEquals(52, count(page.mRecyclerView));
    }
}
