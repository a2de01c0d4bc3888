/*
 * Static helpers that start other screens and apps, mostly through the activity that ActivityUtils
 * reports on top or that App tracks as current. openUrlWithConfirm acts as a consent gate. In
 * supported languages, a URL for a platform opens only once consent for that platform is stored in
 * TipPreferences. Otherwise a privacy dialog is shown first, and its confirm action stores the
 * consent, opens the URL and then runs the callback.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import com.blankj.utilcode.util.ActivityUtils;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.quamelio.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.video.YouTubePlayerActivity;

public class IntentUtils {

    /**
     * True only when the intent carries a non-empty string extra named "type".
     */
    public static boolean hasTypeExtra(Intent intent) {
        return !TextUtils.isEmpty(intent.getStringExtra("type"));
    }

    /**
     * Consent is stored under the platform name exactly as passed, before the URL opens, so later
     * calls for that platform skip the dialog.
     */
    private static void onConfirmOpenUrl(String platform, String url, Function0<Unit> onPostDone, DialogInterface dialog, int which) {
        TipPreferences.getInstance().setAllowCollectPlatform(platform, true);
        IntentUtils.openUrl(url);
        if (onPostDone != null) {
            onPostDone.invoke();
        }
    }

    public static void startChatActivity() {
        ChatActivity.launcher.start(ActivityUtils.getTopActivity());
    }

    /**
     * With no current activity nothing happens. If no app can handle the URI, the exception from
     * startActivity is caught and a toast says the URL cannot be opened.
     */
    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Activity currentActivity = App.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            try {
                currentActivity.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToastAsync(currentActivity, R.string.unable_to_open_url);
            }
        }
    }

    public static void playYouTubeVideo(Context context, String videoId) {
        // The network check comes first, so an offline call shows the toast even when the video id
        // is missing; with a null context the toast call returns without showing anything.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastAsync(context, R.string.msg_network_unavailable);
            return;
        }
        if (context == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        YouTubePlayerActivity.start(context, videoId);
    }

    public static void startChooser(Intent sendIntent) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        if (currentActivity == null || sendIntent == null) {
            return;
        }
        currentActivity.startActivity(Intent.createChooser(sendIntent, currentActivity.getString(R.string.share)));
    }

    public static void shareText(String textToShare) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        if (currentActivity == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, textToShare);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 临时读取权限
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        currentActivity.startActivity(Intent.createChooser(share, currentActivity.getString(R.string.share)));
    }

    public static void openUrlWithConfirm(String url, String platform, Function0<Unit> onPostDone) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean isAllowed = true;

        //判断是否是支持的语言
        if (LocaleUtil.isSupportedLanguage()) {
            // Stored consent counts under either the given name or its lowercase form; platform
            // must not be null here.
            if (!TipPreferences.getInstance().isAllowCollectPlatform(platform)
                    && !TipPreferences.getInstance().isAllowCollectPlatform(platform.toLowerCase())) {
                isAllowed = false;
            }
        }

        if (isAllowed) {
            // 跳转链接
            openUrl(url);
            if (onPostDone != null) {
                onPostDone.invoke();
            }
        } else {
            AgreementDialogs.showPrivacyDialog(ActivityUtils.getTopActivity(), (dialog, which) -> onConfirmOpenUrl(platform, url, onPostDone, dialog, which), null);
        }
    }
}
