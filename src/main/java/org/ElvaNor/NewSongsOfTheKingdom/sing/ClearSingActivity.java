/*
 * Records singing without accompaniment, so initAcc does nothing and scores are discarded.
 * stopPreview starts a 3-to-0 countdown when a wired headset is connected and recording permission
 * is granted. Reaching 0 calls startEngine, which starts AudioRecorder and a ticker on a Handler.
 * The ticker updates the elapsed-time label every 100 ms while playback is active and calls
 * stopAndSave once the 20-minute limit is passed. resetSing clears the counter and restarts, and
 * onDestroy removes every pending tick.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.sing.view.SingTuningDialog;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TimeUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import musicplayer.client.MusicPlayerManager;

import app.sing.StoragePaths;

import app.audio.AudioRecorder;

/**
 * 清唱录制
 */
public class ClearSingActivity extends SingActivity {
    /**
     * 1200000 ms is the 20:00 shown in the label; singTimeMs counts recorded time in 100 ms steps
     * and keeps its value across pauses.
     */
    private int singLimitMs = 1200000, singTimeMs;
    private Handler handler;
    private Runnable updateRecorderTime;

    public static void launch(Context activity) {
        // Pauses the music player before the recording screen opens.
        MusicPlayerManager.pause();
        activity.startActivity(new Intent(activity, ClearSingActivity.class));
    }

    //清唱没有伴奏，无需初始化
    @Override
    protected void initAcc() {
    }

    @Override
    protected void setControlsEnabled(boolean enabled) {
        WindowUtils.setViewsEnabled(enabled, tvRestart, ivStart, ivCut, tvFinish, tvAudioEffect);
    }

    @Override
    protected void setupLayout() {
        tvTitle.setText(R.string.ids_free_sing);
        tvTitle.setVisibility(View.VISIBLE);
        tvRecorder.setText(String.format("%s 00:00-20:00", getString(R.string.ids_recording)));
        WindowUtils.setVisibilityAll(View.VISIBLE, cclPlayPerform, ivBgMaker);
        WindowUtils.setVisibilityAll(View.GONE, tvNumber, rlDownload, lrcView, pbRecorded, ivCut);
        // The original-tone option is shown as selected but is disabled and dimmed to 40% opacity.
        tvOriginal.setSelected(true);
        tvOriginal.setEnabled(false);
        tvOriginal.setAlpha(0.4f);
        if (App.getInstance().isTablet()) {
            applyTipsMargins();
            adjustLrcLayout();
        }
    }

    @Override
    protected void startEngine(boolean singing) {
        setRecorderAnimating(true);
        AudioRecorder.getInstance().start(singing);
        // The Handler and ticker are created once and reused across restarts, so removeCallbacks
        // always finds the same Runnable.
        if (handler == null) handler = new Handler();
        if (updateRecorderTime == null) createTicker();
        //启动录音计时
        handler.postDelayed(updateRecorderTime, 0L);
        ivStart.setSelected(true);
    }

    //更新"00:00-20:00"录音时间，递归调用
    private void createTicker() {
        // The lambda gives one Runnable instance, which updateRecorderTime both removes and
        // reposts.
        updateRecorderTime = () -> updateRecorderTime();
    }

    private void updateRecorderTime() {
        // Removing first leaves at most one tick queued, even when startEngine posts another.
        handler.removeCallbacks(updateRecorderTime);
        // Shows the value before incrementing it, so the first tick shows 00:00.
        tvRecorder.setText(String.format("%s %s-20:00", getString(R.string.ids_recording), TimeUtils.formatDurationMs(singTimeMs)));
        singTimeMs += 100;
        // While playback is inactive nothing is reposted; the counter holds its value until
        // startEngine posts a tick again.
        if (isPlaybackActive()) {
            // The tick that raises the counter to 1200100 is the first to stop and save.
            if (singTimeMs <= singLimitMs) {
                long now = SystemClock.uptimeMillis();
                // Aligns the next tick to the next multiple of 100 ms of uptime: at 12345 ms,
                // 12345 % 100 is 45, so the tick runs at 12400; at exactly 12400 it runs at 12500.
                long next = now + (100 - now % 100);
                handler.postAtTime(updateRecorderTime, next);
            } else stopAndSave();
        }
    }

    @Override
    protected void stopAndSave() {
        mdvSingPerformDelay.setVisibility(View.GONE);
        ivStart.setSelected(false);
        setRecorderAnimating(false);
        // The engine is paused before finishAndShowResult runs.
        pauseEngine();
        finishAndShowResult();
    }

    @Override
    public void pauseSing() {
        ivStart.setSelected(false);
        setRecorderAnimating(false);
        pauseEngine();
    }

    @Override
    protected void stopPreview() {
        super.stopPreview();
        // Without a wired headset a dialog appears instead; with one but no recording permission,
        // nothing starts.
        if (SingRecordUtils.Companion.getInstance().isWiredHeadsetConnected()) {
            if (StoragePaths.hasRecordAudioPermission(this)) {
                startCountdown();
            }
        } else showSkinnedDialog();
    }

    @Override
    protected void startCountdown() {
        tvNumber.setVisibility(View.VISIBLE);
        ivStart.setSelected(false);
        performAnimator = ValueAnimator.ofInt(3, 0);
        performAnimator.setDuration(3000L);
        performUpdateListener = new PauseAwareAnimatorListener() {
            // Int values truncate, so once the interpolated fraction passes 2/3 (3 - 3 × 0.8 = 0.6
            // becomes 0) many frames report 0; this flag lets startEngine run only on the first of
            // them.
            private boolean engineStarted;

            @Override
            public void onAnimationFrame(ValueAnimator animation) {
                int number = (int) animation.getAnimatedValue();
                if (number == 0) {
                    if (engineStarted) return;
                    engineStarted = true;
                    tvNumber.setVisibility(View.GONE);
                    startEngine(true);
                } else tvNumber.setText(String.valueOf(number));
            }
        };
        performAnimator.addUpdateListener(performUpdateListener);
        performAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                tvNumber.setVisibility(View.GONE);
                ivStart.setSelected(false);
            }
        });
        performAnimator.start();
    }

    @Override
    protected void resetSing(boolean checkAcc) {
        ivStart.setSelected(true);
        stopPlayer();
        // checkAcc is not used here; the counter and label go back to zero before the restart.
        singTimeMs = 0;
        tvRecorder.setText(String.format("%s 00:00-20:00", getString(R.string.ids_recording)));
        performSingStart(true);
    }

    @Override
    protected void recordSingResult(Acc acc, long totalScore, long intonationScore, long rhythmScore) {
        // Discards the passed values, since free singing has no accompaniment or scores.
        super.recordSingResult(null, 0, 0, 0);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_audio_effect:
                SingTuningDialog tuningDialog = new SingTuningDialog(this, isOriginalTone);
                tuningDialog.initView();
                tuningDialog.show();
                break;
            case R.id.tv_restart:
                // Cancelling first stops a running countdown from starting the recorder behind the
                // dialog.
                if (performAnimator != null) performAnimator.cancel();
                showRestartDialog();
                break;
            case R.id.tv_finish:
                if (performAnimator != null) performAnimator.cancel();
                pauseSing();
                showFinishDialog();
                break;
            case R.id.iv_back:
                onBackRequested();
                break;
            case R.id.iv_start:
                togglePlayPause();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every queued tick, so none touches the views after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        updateRecorderTime = null;
        super.onDestroy();
    }
}
