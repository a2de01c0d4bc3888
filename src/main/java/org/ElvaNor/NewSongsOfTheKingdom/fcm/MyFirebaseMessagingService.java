/*
 * Turns incoming push messages into local notifications and passes refreshed tokens to
 * PushManager. A refreshed token is first marked unsynced, and it is sent only when the network is
 * available. For a message, onMessageReceived copies the known data keys into dataMap.
 * buildPendingIntent then reads that shared map to choose the activity opened on tap, so the map
 * must be filled before it runs. requestCode serves both as the PendingIntent request code and as
 * the notification id.
 */
package org.ElvaNor.NewSongsOfTheKingdom.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quamelio.ChatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.push.PushManager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.app.SplashActivity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ImmutableFlagUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Starts at a random value from 0 to 59999 and goes up by one after each posted notification,
     * so later notifications get their own ids instead of replacing earlier ones.
     */
    private int requestCode = new Random().nextInt(60000);
    /**
     * Holds only the listed keys whose values are non-empty, taken from the latest message, so a
     * missing key reads as null in buildPendingIntent.
     */
    private Map<String, String> dataMap = new HashMap<>();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        //token刷新了。设置同步标识为false
        PushManager.getInstance().setTokenSynced(false);
        // When offline nothing is sent here, and the token stays marked unsynced in PushManager.
        if (NetworkUtils2.isNetworkAvailable()) {
            PushManager.getInstance().syncToken(token);
        }
    }

    /**
     * 创建通知chanal。
     */
    private void createNotificationChannel() {
        // Notification channels exist only from Android O; on older versions NotificationCompat
        // ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("fcm_channel_id");
                // The channel is looked up first, so it is created only when no channel with this
                // id exists yet.
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel("fcm_channel_id", "fcm", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

            }

        }
    }

    /**
     * Returns null when the type is missing or not one of the four handled cases, and then
     * onMessageReceived posts nothing.
     */
    private PendingIntent buildPendingIntent() {
        String type = dataMap.get("type");
        if (type == null) {
            return null;
        }
        Intent intent;
        // Opens SplashActivity when App holds no MainActivity reference, and MainActivity directly
        // otherwise.
        if (App.getInstance().getMainActivity() == null) {
            intent = new Intent(this, SplashActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.putExtra("type", type);
        intent.putExtra("lang", dataMap.get("lang"));
        intent.putExtra("notificationId", dataMap.get("notificationId"));
        // NEW_TASK is needed because the intent is launched from a service context, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (type) {
            case "hymnAll":
                intent.putExtra("hymnId", dataMap.get("hymnId"));
                intent.putExtra("album", dataMap.get("album"));
                // FLAG_ONE_SHOT lets the intent be sent once, and
                // ImmutableFlagUtil.withImmutableFlag is applied on top of it.
                return PendingIntent.getActivity(this, requestCode, intent, ImmutableFlagUtil.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT));
            case "notification":
                intent.putExtra("messageId", dataMap.get("messageId"));
                intent.putExtra("messageType", dataMap.get("messageType"));
                intent.putExtra("title", dataMap.get("title"));
                intent.putExtra("message", dataMap.get("message"));
                intent.putExtra("lang", dataMap.get("lang"));
                intent.putExtra("userId", dataMap.get("userId"));
                return PendingIntent.getActivity(this, requestCode, intent, ImmutableFlagUtil.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT));
            case "video":
                intent.putExtra("videoId", dataMap.get("videoId"));
                return PendingIntent.getActivity(this, requestCode, intent, ImmutableFlagUtil.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT));
            case "chat":
                // Builds a back stack with ChatActivity opening above MainActivity; these are new
                // intents, so none of the extras set above go with them.
                Intent[] intents = new Intent[]{new Intent(this, MainActivity.class), new Intent(this, ChatActivity.class)};
                return PendingIntent.getActivities(this, requestCode, intents, ImmutableFlagUtil.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT));
        }
        return null;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Cleared first so that values from the previous message cannot carry over into this one.
        dataMap.clear();
        String[] dataKeys = {"lang", "type", "hymnId",
                "messageId", "title", "message", "messageType",
                "date", "videoId", "notificationId", "album", "userId"};
        // Only keys listed in dataKeys are kept; any other key, and any empty value, is dropped.
        if (remoteMessage.T0().size() > 0) {
            for (String key : dataKeys) {
                String v = remoteMessage.T0().get(key);
                if (!TextUtils.isEmpty(v)) {
                    dataMap.put(key, v);
                }
            }
        }

        // When d1() is null, no notification is posted, although dataMap has already been filled.
        if (remoteMessage.d1() == null) {
            return;
        }
        /**
         * 在打开的状态.如果是接收到了通知,这个通知并不会系统弹出来.
         * 需要我们自己去弹出来
         */
        createNotificationChannel();
        PendingIntent pendingIntent = buildPendingIntent();
        if (pendingIntent == null) {
            return;
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_channel_id")
                .setSmallIcon(R.drawable.ic_notifitcation)
                .setContentTitle(remoteMessage.d1().d())
                .setContentText(remoteMessage.d1().a())
                .setColor(0xFFF74F4F)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The sound is set only when d1().c() is non-empty, and it is always the default
        // notification sound, not that value.
        if (!TextUtils.isEmpty(remoteMessage.d1().c())) {
            notificationBuilder.setSound(defaultSoundUri);
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // The post-increment gives this notification the same number its PendingIntent used,
            // and the next message gets one more.
            notificationManager.notify(requestCode++, notificationBuilder.build());
        }
    }


}
