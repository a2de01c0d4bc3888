/*
 * Drives Firebase Cloud Messaging for the app: it checks whether push can be received, prompts for
 * Play services and notification permission, subscribes to topics and sends the FCM token to the
 * server. All state lives in one SharedPreferences instance under the keys "fcmTopics",
 * "fcmEnable", "tokenSync" and "firstRequest". requestNotificationPermission runs once and leads
 * to subscribeTopics, which stores the subscribed TopicSet as JSON that unsubscribeStoredTopics
 * and getStoredTopics read back. syncTokenIfNeeded fetches the token and hands it to syncToken,
 * which toggles the sync flag. parseMessageFromIntent turns push intent extras into a UserMessage.
 */
package app.push;

import com.blankj.utilcode.util.LogUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.PermissionCompat;
import com.blankj.utilcode.util.DeviceIdStore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import app.message.UserManager;

import api.ApiCallback;

import api.ApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.util.RsaCipher;

import app.dialog.ProgressDialogBuilder;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

public class PushManager {
    /**
     * Eagerly built singleton, so the preferences are resolved once when the class loads.
     */
    private static final PushManager instance = new PushManager();
    /**
     * Shared preferences from TipPreferences holding the topic JSON and the three boolean flags.
     */
    private SharedPreferences prefs;

    private PushManager() {
        prefs = org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().prefs();
    }

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Push counts as receivable only if Play services are usable, the network is up and the stored
     * FCM switch is on (default true).
     */
    public static boolean canReceivePush() {
        boolean googlePlayAvailable = isPlayServicesAvailable();
        return googlePlayAvailable && NetworkUtils2.isNetworkAvailable() && getInstance().isFcmEnabled();
    }

    public static boolean areNotificationsEnabled(Activity activity) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
        return manager.areNotificationsEnabled();
    }

    public static boolean isPlayServicesAvailable() {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getAppContext());
        // An outdated but installed Play services version still counts as available.
        return result == ConnectionResult.SUCCESS || result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }

    private static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        int sdkInt = Build.VERSION.SDK_INT;
        // On Android O and later the package goes in the platform extra; older releases read the
        // "app_package" and "app_uid" extras instead. Both are set here, and the uid is sent on
        // every version.
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        if (sdkInt >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.putExtra("app_package", activity.getPackageName());
        }
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        // 1450 is the request code the result comes back under in the activity's onActivityResult.
        activity.startActivityForResult(intent, 1450);
    }

    private String getRegionTopic() {
        int timeZoneRawOffset = TimeZone.getDefault().getRawOffset();
        // Integer division truncates toward zero, so an offset of UTC+5:30 gives 5 and UTC-3:30
        // gives -3. UTC-5 maps to "america", UTC+1 and UTC-3:30 to "europe", and UTC+5:30, UTC+8
        // and UTC-12 to "asia".
        int hour = timeZoneRawOffset / (1000 * 60 * 60);
        if (hour < 5 && hour != -12) {
            if (hour <= -4) {
                return "america";
            }
            return "europe";
        }
        return "asia";
    }

    /**
     * Builds a message stamped with the current local time and status 1, filled from the intent's
     * "lang", "messageId", "title", "message", "userId" and "messageType" string extras.
     */
    public static UserMessage parseMessageFromIntent(Intent intent) {
        UserMessage onlineMessage = new UserMessage();
        onlineMessage.setStatus(1);
        String language = intent.getStringExtra("lang");
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        Locale locale = LocaleUtil.getCurrentLocale();
        // Formats as year-month-day hour:minute:second using the app's current locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy" + "-" + "MM" + "-" + "dd" + " " + "HH" + ":" + "mm" + ":" + "ss", locale);
        onlineMessage.setTime(df.format(date));
        try {
            // A missing or non-numeric id throws NumberFormatException, which is caught so the id
            // is simply left unset.
            int messageId = Integer.parseInt(intent.getStringExtra("messageId"));
            onlineMessage.setId(messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onlineMessage.setLan(language);
        onlineMessage.setTitle(intent.getStringExtra("title"));
        onlineMessage.setMessage(intent.getStringExtra("message"));
        String userId = intent.getStringExtra("userId");
        try {
            // The userId extra is decrypted with RsaCipher using this constant key string. If
            // decryption throws, the currently logged-in user's id from UserManager is used
            // instead.
            userId = RsaCipher.decryptWithPublicKey(userId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
            userId = UserManager.getInstance().getUserId();
        }
        onlineMessage.setUserId(userId);
        try {
            // A missing or non-numeric type is caught and leaves the type unset, the same as the
            // id.
            int messageType = Integer.parseInt(intent.getStringExtra("messageType"));
            onlineMessage.setType(messageType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onlineMessage;
    }

    /**
     * Returns true only when notifications are already enabled. Otherwise it shows a
     * non-cancelable dialog and returns false at once, so the user's later choice is seen only
     * through the Settings screen or the cancel listener.
     */
    public static boolean checkNotificationPermission(Activity activity, DialogInterface.OnCancelListener listener) {
        if (!areNotificationsEnabled(activity)) {
            new ProgressDialogBuilder(activity).setTitle(R.string.app_tip).setMessage(R.string.app_push_manual_setup)
                    .setPositiveButton(R.string.app_setting, (dialog, which) -> openNotificationSettings(activity))
                    .setNegativeButton(R.string.app_cancel, (dialog, which) -> {
                        if (listener != null) {
                            listener.onCancel(dialog);
                        }
                    }).setCancelable(false).create().show();
            return false;
        }
        return true;
    }

    /**
     * Same flow as checkNotificationPermission but with the message for a user who has already
     * rejected the prompt.
     */
    public static boolean checkNotificationPermissionRationale(Activity activity, DialogInterface.OnCancelListener listener) {
        if (!areNotificationsEnabled(activity)) {
            new ProgressDialogBuilder(activity).setTitle(R.string.app_tip).setMessage(R.string.app_push_manual_setup_reject)
                    .setPositiveButton(R.string.app_setting, (dialog, which) -> openNotificationSettings(activity))
                    .setNegativeButton(R.string.app_cancel, (dialog, which) -> {
                        if (listener != null) {
                            listener.onCancel(dialog);
                        }
                    }).setCancelable(false).create().show();
            return false;
        }
        return true;
    }

    public static boolean checkPlayServices(Activity activity, DialogInterface.OnCancelListener listener) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // An update-required status is accepted without any dialog.
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            return true;
        }
        // 85 is the request code for the resolution activity. A null dialog, for example when
        // there is nothing to resolve, is treated as available.
        Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode, 85, listener);
        if (dialog == null) {
            return true;
        } else {
            // On dismissal availability is checked again; the listener fires only if Play services
            // are still neither available nor merely outdated.
            dialog.setOnDismissListener(dialog0 -> {
                int resultCode1 = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getAppContext());
                boolean canceled = true;
                if (resultCode1 == ConnectionResult.SUCCESS || resultCode1 == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    canceled = false;
                }
                if (canceled && listener != null) {
                    listener.onCancel(dialog0);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
        // Returns false whenever a dialog is shown, even if the user then resolves the problem.
        return false;
    }

    /**
     * Undoes subscribeTopics: each non-empty stored topic is unsubscribed, then the stored JSON is
     * blanked so a later subscribeTopics rebuilds the default set.
     */
    private void unsubscribeStoredTopics() {
        String storedTopicsStr = prefs.getString("fcmTopics", "");
        if (TextUtils.isEmpty(storedTopicsStr)) {
            return;
        }
        Gson gson = new Gson();
        TopicSet topicSet = gson.fromJson(storedTopicsStr, TopicSet.class);
        if (!TextUtils.isEmpty(topicSet.getLanguageTopic())) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicSet.getLanguageTopic());
        }
        if (!TextUtils.isEmpty(topicSet.getRegionTopic())) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicSet.getRegionTopic());
        }

        if (!TextUtils.isEmpty(topicSet.getHymnTopic())) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicSet.getHymnTopic());
        }

        if (!TextUtils.isEmpty(topicSet.getVideoTopic())) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicSet.getVideoTopic());
        }

        if (!TextUtils.isEmpty(topicSet.getNotificationTopic())) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicSet.getNotificationTopic());
        }

        prefs.edit().putString("fcmTopics", "").apply();
    }

    /**
     * Runs at most once per install, because the "firstRequest" flag is cleared before any check.
     * If Play services are missing or the user declines, this method never prompts again.
     */
    public void requestNotificationPermission(MainActivity activity) {
        if (PushManager.getInstance().isFirstRequest()) {
            PushManager.getInstance().clearFirstRequest();
            if (PushManager.checkPlayServices(activity, null)) {
                // POST_NOTIFICATIONS is requested at runtime only when PermissionCompat.isAndroid13OrLater() holds. Otherwise
                // the settings dialog path is used.
                if (!areNotificationsEnabled(activity) && PermissionCompat.isAndroid13OrLater()) {
                    XXPermissions.with(activity).permission("android.permission.POST_NOTIFICATIONS").request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            PushManager.getInstance().subscribeTopics();
                        }
                    });
                } else {
                    // When notifications are already enabled this returns true and subscribes at
                    // once. When they are off, the settings dialog appears and nothing is
                    // subscribed here.
                    if (PushManager.checkNotificationPermission(activity, null)) {
                        PushManager.getInstance().subscribeTopics();
                    }
                }
            }
        }
    }

    public void setFcmEnabled(boolean enable) {
        prefs.edit().putBoolean("fcmEnable", enable).apply();
    }

    public void setTokenSynced(boolean synced) {
        prefs.edit().putBoolean("tokenSync", synced).apply();
    }

    /**
     * Registers the FCM token with the server through ApiClient.
     */
    public void syncToken(String token) {
        // Needs a non-empty token and at least one of the user id or DeviceIdStore.getInstance().getDeviceId() to be non-empty.
        if ((TextUtils.isEmpty(UserManager.getInstance().getUserId()) && TextUtils.isEmpty(DeviceIdStore.getInstance().getDeviceId())) || TextUtils.isEmpty(token)) {
            return;
        }
        LogUtils.i("开始同步");
        // The flag is cleared before the call, so the token counts as unsynced until the server
        // confirms it.
        setTokenSynced(false);
        ApiClient.getInstance().syncFcmToken(new ApiCallback() {
            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onSuccess(Object data) {
                setTokenSynced(true);
                LogUtils.i("同步成功");
            }
        }, token);
    }

    /**
     * Brings the Firebase topic subscriptions in line with the current state. When push is
     * unavailable, every stored topic is dropped.
     */
    public void subscribeTopics() {
        if (!canReceivePush()) {
            unsubscribeStoredTopics();
            return;
        }
        String storedTopicsStr = prefs.getString("fcmTopics", "");
        TopicSet storedTopic;
        // With nothing stored, this subscribes to five topics: the current language code,
        // "hymnAll", "video", "notification" and the time-zone region.
        if (TextUtils.isEmpty(storedTopicsStr)) {
            storedTopic = new TopicSet();
            storedTopic.setLanguageTopic(LocaleUtil.getCurrentLanguageCode());
            storedTopic.setHymnTopic("hymnAll");
            storedTopic.setVideoTopic("video");
            storedTopic.setNotificationTopic("notification");
            storedTopic.setRegionTopic(getRegionTopic());
            FirebaseMessaging.getInstance().subscribeToTopic(storedTopic.getLanguageTopic());
            FirebaseMessaging.getInstance().subscribeToTopic(storedTopic.getHymnTopic());
            FirebaseMessaging.getInstance().subscribeToTopic(storedTopic.getVideoTopic());
            FirebaseMessaging.getInstance().subscribeToTopic(storedTopic.getNotificationTopic());
            FirebaseMessaging.getInstance().subscribeToTopic(storedTopic.getRegionTopic());
        } else {
            storedTopic = GsonUtils.getGson().fromJson(storedTopicsStr, TopicSet.class);
            //更新旧版本
            String oldVersionTopic = storedTopic.getHymnTopic();
            // A stored hymn topic of "hymn" is swapped for "hymnAll" on both Firebase and the
            // stored set.
            if (oldVersionTopic != null && oldVersionTopic.equals("hymn")) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(oldVersionTopic);
                storedTopic.setHymnTopic("hymnAll");
                FirebaseMessaging.getInstance().subscribeToTopic("hymnAll");
            }
            String currentLanguage = LocaleUtil.getCurrentLanguageCode();
            try {
                // The language topic follows the app's current language; only a changed value is
                // unsubscribed and replaced.
                if (!TextUtils.equals(storedTopic.getLanguageTopic(), currentLanguage)) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(storedTopic.getLanguageTopic());
                    storedTopic.setLanguageTopic(currentLanguage);
                    FirebaseMessaging.getInstance().subscribeToTopic(currentLanguage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String regionTopic = getRegionTopic();
            try {
                // The region topic is re-derived from the current time zone and replaced only if
                // it differs, for example after travelling from UTC+8 ("asia") to UTC+1
                // ("europe").
                if (!TextUtils.equals(storedTopic.getRegionTopic(), regionTopic)) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(storedTopic.getRegionTopic());
                    storedTopic.setRegionTopic(regionTopic);
                    FirebaseMessaging.getInstance().subscribeToTopic(regionTopic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Writes the set back on every successful path so unsubscribeStoredTopics and
        // getStoredTopics see exactly what was subscribed.
        prefs.edit().putString("fcmTopics", GsonUtils.getGson().toJson(storedTopic)).apply();
    }

    public void syncTokenIfNeeded() {
        // Fetches a token only when the last sync was not confirmed and push is currently
        // possible.
        if (!isTokenSynced() && canReceivePush()) {
            // getToken is asynchronous; syncToken runs only on success, and a failed fetch leaves
            // the flag unchanged.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::syncToken);
        }
    }

    public void clearFirstRequest() {
        prefs.edit().putBoolean("firstRequest", false).apply();
    }

    public boolean isFirstRequest() {
        // Defaults to true, so a fresh install counts as a first request.
        return prefs.getBoolean("firstRequest", true);
    }

    /**
     * Returns null when no topics have been stored or they were cleared by
     * unsubscribeStoredTopics.
     */
    public TopicSet getStoredTopics() {
        String storedTopicsStr = prefs.getString("fcmTopics", "");
        if (TextUtils.isEmpty(storedTopicsStr)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(storedTopicsStr, TopicSet.class);
    }

    public boolean isFcmEnabled() {
        // Defaults to true, so push stays enabled until setFcmEnabled(false) is called.
        return prefs.getBoolean("fcmEnable", true);
    }

    public boolean isTokenSynced() {
        //返回false或者没这个字段，则要同步
        return prefs.getBoolean("tokenSync", false);
    }

}
