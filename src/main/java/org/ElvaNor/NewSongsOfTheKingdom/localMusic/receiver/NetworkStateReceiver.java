/*
 * Reacts to connectivity broadcasts, ignoring any whose connected state matches the last one seen.
 * When the player queue is not empty and Wi-Fi drops while playback is not stopped, it pauses all
 * downloads, sets the download-manager flag in MusicDataConfig, and 3 seconds later clears the
 * flag if mobile data is not connected. When mobile data is connected and the flag is still set,
 * it shows a dialog on the current activity whose OK button resumes the player. Each change that
 * gets that far then runs matchLocalTracks on the disk I/O executor and passes the new state to
 * the listener.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import download.DownloadManager;

import app.dialog.ProgressDialogBuilder;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;

import player.PlayerController;

import listener.NetworkListener;

import app.dao.MusicRepository;

/**
 * 网络监听
 */

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Last connected state seen. The constructor seeds it from NetworkUtils2, so a first broadcast
     * that matches the current state is ignored.
     */
    private boolean connected;

    private NetworkListener listener;

    /**
     * Its download-manager flag links the two branches in onReceive: the Wi-Fi-loss branch sets
     * it, and the mobile-connected branch reads it to decide whether to show the dialog.
     */
    private MusicDataConfig settings = new MusicDataConfig();

    public NetworkStateReceiver(NetworkListener listener) {
        this.listener = listener;
        connected = NetworkUtils2.isNetworkAvailable();
    }

    private PlayerController getPlayerManager() {
        return PlayerController.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnected();
            // Only real transitions pass. For example, if connected is true and the broadcast
            // still reports a connected network, the method returns early and the listener is not
            // called.
            if (connected == isConnected) {
                return;
            }
            connected = isConnected;

            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);

            // getNetworkInfo returns null for a network type the device does not support, so this
            // branch needs both a Wi-Fi and a mobile entry.
            if (getPlayerManager().getQueueSize() > 0 && wifiNetworkInfo != null
                    && mobileNetworkInfo != null) {
                if (!wifiNetworkInfo.isConnected() && !getPlayerManager().isStopped()) {
                    // 暂停下载
                    DownloadManager.getInstance().pauseAll();
                    settings.setDownloadManager(true);
                    // The Handler uses the looper of the thread running onReceive. The check runs
                    // 3000 ms later.
                    new Handler().postDelayed(() -> handleDisconnect(mobileNetworkInfo), 3000);
                }
            }

            if (getPlayerManager().getQueueSize() > 0 && mobileNetworkInfo != null
                    && mobileNetworkInfo.isConnected()) {
                if (settings.isDownloadManager()) {
                    if (App.getInstance().getCurrentActivity() != null) {
                        new ProgressDialogBuilder(App.getInstance().getCurrentActivity())
                                .setTitle(R.string.network_change_dialog_msg)
                                .setPositiveButton(R.string.ok, (dialog, i) ->
                                        onDialogConfirm(dialog, i))
                                .setNegativeButton(R.string.cancel, null)
                                .setCancelable(false)
                                .create()
                                .show();
                        // The flag is cleared only when a dialog was actually shown. With no
                        // current activity it stays set, so a later mobile-connected change can
                        // still show the dialog.
                        settings.setDownloadManager(false);
                    }
                }
            }

            // Runs off the calling thread, and runs whether or not either branch above ran.
            AppExecutors.getInstance().getDiskIO().execute(() -> pausePlayback());
            listener.onNetworkChanged(isConnected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the repository's local track matching. Its only caller is the disk I/O task in
     * onReceive.
     */
    private static void pausePlayback() {
        MusicRepository.getInstance().matchLocalTracks();
    }

    /**
     * Positive-button handler for the network-change dialog. It ignores both arguments and resumes
     * the player.
     */
    private void onDialogConfirm(DialogInterface dialog, int i) {
        getPlayerManager().resume();
    }

    /**
     * Clears the flag only if the given mobile NetworkInfo reports not connected. Otherwise the
     * flag stays set for the mobile-connected branch.
     */
    private void handleDisconnect(NetworkInfo mobileNetworkInfo) {
        if (!mobileNetworkInfo.isConnected()) {
            settings.setDownloadManager(false);
        }
    }
}
