/*
 * Counts the distinct calendar days on which checkPrompt runs. Once the count reaches maxUseDays
 * for a user who is not suspended, it shows a non-cancelable dialog offering rating, declining or
 * feedback. Every button marks the prompt scored, after which checkPrompt returns at once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.message.UserManager;

import java.text.SimpleDateFormat;

import app.dialog.ProgressDialogBuilder;
import org.ElvaNor.NewSongsOfTheKingdom.more.FeedbackActivity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class ScoreConfig extends PreferenceStore {
    /**
     * Distinct use days needed before the prompt appears.
     */
    private int maxUseDays = 15;

    public ScoreConfig() {
        super("score");
    }

    private void onRateLater(Activity activity, DialogInterface dialog, int which) {
        openStoreRating(activity);
    }

    private void onNoThanks(DialogInterface dialog, int which) {
        markScored();
    }

    private void onFeedback(Activity activity, DialogInterface dialog, int which) {
        markScored();
        FeedbackActivity.start(activity);
    }

    public void markScored() {
        writeBoolean("scored", true);
    }

    public boolean isScored() {
        return this.readBoolean("scored", false);
    }

    public void checkPrompt(Activity activity) {
        if (this.isScored())
            return;

        // 0 on first run formats as an epoch-era date, so the first launch always counts as a new
        // day.
        long lastTime = this.readLong("lastLaunchTime", 0);
        long currentTime = System.currentTimeMillis();

        this.writeLong("lastLaunchTime", currentTime);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String lastDate = formatter.format(lastTime);
        String currentDate = formatter.format(currentTime);

        int cumulativeUseDays = this.readInt("cumulativeUseDays", 0);
        // Dates are compared as yyyy-MM-dd strings in the device time zone, so repeat launches on
        // one day count once. The 15th distinct day brings the count to 15 and shows the dialog.
        if (!currentDate.equals(lastDate)) {
            this.writeInt("cumulativeUseDays", ++cumulativeUseDays);
        }

        if (!UserManager.getInstance().isSuspended() && cumulativeUseDays >= maxUseDays) {
            Dialog dialog = new ProgressDialogBuilder(activity,true)
                    .setMessage(2131820899)
                    .setPositiveButton(2131820898, (dialog2, which) -> onRateLater(activity, dialog2, which))
                    .setNeutralButton(2131820573, (dialog2, which) -> onNoThanks(dialog2, which))
                    .setNegativeButton(2131820897, (dialog2, which) -> onFeedback(activity, dialog2, which))
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public void openStoreRating(Activity activity) {
        // Marked scored before launching, so the prompt is retired even when neither link can be
        // opened.
        markScored();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + "org.ElvaNor.NewSongsOfTheKingdom"));
        // Tries the store app link first, then the web page; resolveActivity skips an intent that
        // nothing can handle.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "org.ElvaNor.NewSongsOfTheKingdom"));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
