package org.ElvaNor.NewSongsOfTheKingdom.app;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelio.ChatActivity;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsavan.livechat.ChatBroadcast;
import org.lorsavan.livechat.ChatConfig;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * J55 and J56, the drawer's lower rows: "live chat" opens the chat screen, a chat push in another
 * language opens nothing, and a dismissed chat notification counts one unread less (ChatBroadcast);
 * a recommended app from the start data opens itself when installed, else its web page, and a page
 * nothing can open only toasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveChatAndRecommendedAppsTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        ChatConfig.instance.setNumber(0);
        stopBackend(server);
    }

    @Test
    public void liveChatOpensTheChatAndADismissedNotificationCountsOneLess() throws Exception {
        MainActivity main = openMain();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_recommend_app)).getAdapter() != null);
        tap(main.findViewById(R.id.ll_live_chat));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        // a chat push for another language only clears the chat's notifications
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("from", "chatService").putExtra("lang", "xx"));
        assertNull(shadowOf(app).getNextStartedActivity());

        ChatConfig.instance.setNumber(2);
        app.sendBroadcast(new Intent(app, ChatBroadcast.class).putExtra("id", 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ChatConfig.instance.getNumber());
    }

    @Test
    public void aRecommendedAppOpensItselfOrItsPage() throws Exception {
        MainActivity main = openMain();
        RecyclerView apps = main.findViewById(R.id.rv_recommend_app);
        waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 2);
        // the second app is installed on this device
        ComponentName films = new ComponentName("org.example.films", "org.example.films.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(films);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(films, launcher);

        tap(row(apps, 1));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(films, opened.getComponent());

        tap(row(apps, 0));
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=org.example.bible"), opened.getData());

        // no browser on the device: the page can't be opened
        shadowOf(app).checkActivities(true);
        tap(row(apps, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.unable_to_open_url), ShadowToast.getTextOfLatestToast());
    }
}
