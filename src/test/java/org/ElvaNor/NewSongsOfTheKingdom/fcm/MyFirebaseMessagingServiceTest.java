/*
 * Drives push handling end to end under Robolectric against a local backend. setUp registers a
 * package so the main screen subscribes its topics, wires MainActivity's bind to a real
 * MusicPlayerService, builds MainActivity and reads the language it subscribed. Each test sends a
 * push Intent through receive, which runs MyFirebaseMessagingService and returns the notification
 * it posted. The test then replays that notification's saved tap intent into the live MainActivity
 * with newIntent, and checks which activities were started, what is playing, or what the backend
 * recorded. tearDown puts playback, loop mode and MusicPlayerManager.service back before stopping
 * the server, so the next test does not start with them.
 */
package org.ElvaNor.NewSongsOfTheKingdom.fcm;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager;
import org.ElvaNor.NewSongsOfTheKingdom.user.UserMessageActivity;
import org.ElvaNor.NewSongsOfTheKingdom.user.UserMsgDetailActivity;
import org.ElvaNor.NewSongsOfTheKingdom.video.YouTubePlayerActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.push.PushManager;
import musicplayer.client.MusicPlayerManager;
import backend.BackendServer;

/**
 * J6, push messages: a data push with a notification part is posted by MyFirebaseMessagingService;
 * tapping it hands its extras to the running MainActivity, which opens the video (and reports the
 * read), for a message the inbox with the message's detail on top, and for a hymn plays it once
 * the library is refreshed. A push for another language is ignored, and one without a type posts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyFirebaseMessagingServiceTest {
    private BackendServer server;
    private Application app;
    private ActivityController<MainActivity> main;
    /**
     * The language read from PushManager's stored topics once setup is done; push() stamps it on
     * every push so it matches this device, and one test replaces it with "xx".
     */
    private String lang;
    private MusicPlayerService player;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        app = RuntimeEnvironment.getApplication();
        // the device has Play services, so the main screen subscribes the push topics
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        // the playback service MainActivity binds
        player = Robolectric.setupService(MusicPlayerService.class);
        // Robolectric performs no real binding, so the shadow maps the service's component to the
        // binder from onBind; this has to happen before MainActivity is built, because
        // MainActivity binds during setup.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), player.onBind(new Intent()));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The condition never holds, so settle cannot finish early; the call only gives startup
        // work its whole allowance of 10 before the stored topics are read.
        settle(() -> false, 10);
        lang = PushManager.getInstance().getStoredTopics().getLanguage();
    }

    @After
    public void tearDown() throws Exception {
        // Playback is paused first so nothing is playing when the service is destroyed; the hymn
        // test changes the loop mode, so it is reset here too, and the static service reference is
        // cleared so it does not point at a destroyed service.
        org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.PlayControlFragmentTest.pauseAndLetItLand();
        PlayModeManager.getInstance().resetLoopMode();
        MusicPlayerManager.service = null;
        player.onDestroy();
        stopBackend(server);
    }

    private Notification receive(Intent push) {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Earlier notifications are cleared first, so the first one listed afterwards must come
        // from this push.
        nm.cancelAll();
        // startCommand hands the push Intent to the service's start path, which reads the type,
        // lang and gcm.notification extras from it.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Returns null when the service posted nothing, which is what the no-type case checks for.
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    /**
     * Builds a push with a notification part and this device's language; callers chain the extras
     * their type needs, and a later putExtra with the same key, such as "lang", replaces the value
     * set here.
     */
    private Intent push(String type) {
        return new Intent(app, MyFirebaseMessagingService.class).putExtra("type", type).putExtra("lang", lang)
                .putExtra("gcm.notification.title", "News").putExtra("gcm.notification.body", "Open me");
    }

    @Test
    public void aTappedPushOpensItsVideoOrItsMessage() throws Exception {
        Notification video = receive(push("video").putExtra("videoId", "v42").putExtra("notificationId", "n7"));
        assertEquals("News", shadowOf(video).getContentTitle());
        // The saved intent is the one the notification's PendingIntent wraps, so replaying it
        // behaves like a tap.
        Intent tap = shadowOf(video.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Delivered to the activity that is already running, as a tap does while the app is open,
        // rather than to a fresh launch.
        main.newIntent(tap);
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("v42", opened.getStringExtra("videoId"));
        // The read report reaches the backend later, so the test waits until exactly one
        // fcmStatistic record exists before checking its notificationId.
        waitFor(() -> server.records("fcmStatistic").size() == 1);
        assertEquals("n7", server.records("fcmStatistic").get(0).get("notificationId").getAsString());

        Notification message = receive(push("notification").putExtra("messageId", "77").putExtra("messageType", "1")
                .putExtra("title", "Evening service").putExtra("message", "Starts at seven"));
        main.newIntent(shadowOf(message.contentIntent).getSavedIntent());
        // the inbox and, on top of it, the message's detail
        Intent first = shadowOf(main.get()).getNextStartedActivity();
        Intent second = shadowOf(main.get()).getNextStartedActivity();
        // The inbox and the detail are both started, in no order the test depends on, so the
        // detail is picked out by its EXTRA_MSG extra.
        Intent detail = first.hasExtra("EXTRA_MSG") ? first : second;
        assertEquals(UserMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(UserMessageActivity.class.getName(), (detail == first ? second : first).getComponent().getClassName());
        // The detail page is built from the started intent to show that the push's title reached
        // it.
        UserMsgDetailActivity page = Robolectric.buildActivity(UserMsgDetailActivity.class, detail).setup().get();
        assertEquals("Evening service", ((android.widget.TextView) page.findViewById(org.ElvaNor.NewSongsOfTheKingdom.R.id.tv_title)).getText().toString());
    }

    @Test
    public void aHymnPushPlaysThatHymn() throws Exception {
        // repeat one: the test hymns play out within one wait and the album's next would follow
        PlayModeManager.getInstance().resetLoopMode();
        // The mode is reset first so that a single cycle always ends in the same mode, whatever an
        // earlier test left.
        PlayModeManager.getInstance().cycleLoopMode();
        Notification hymn = receive(push("hymnAll").putExtra("hymnId", "102").putExtra("album", "shxg"));
        main.newIntent(shadowOf(hymn.contentIntent).getSavedIntent());
        // The hymn starts only after the library refresh, so the test polls until track 102 is
        // current.
        waitFor(() -> MusicPlayerManager.getCurrentTrackId() == 102);
    }

    @Test
    public void anotherLanguageIsIgnoredAndNoTypePostsNothing() throws Exception {
        // No "type" extra, so receive returns null.
        assertNull(receive(new Intent(app, MyFirebaseMessagingService.class).putExtra("lang", lang)
                .putExtra("gcm.notification.title", "News")));
        // "xx" replaces the device language; the notification is still posted, because its tap
        // intent is replayed next.
        Notification other = receive(push("video").putExtra("videoId", "v42").putExtra("lang", "xx").putExtra("notificationId", "n8"));
        main.newIntent(shadowOf(other.contentIntent).getSavedIntent());
        // The looper is drained so any activity start the tap would cause has already happened
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // Waits out the full allowance so that a late read report would have arrived before
        // asserting there is none.
        settle(() -> false, 4);
        assertTrue(server.records("fcmStatistic").isEmpty());
    }
}
