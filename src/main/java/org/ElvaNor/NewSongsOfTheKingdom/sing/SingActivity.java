/*
 * Runs the sing-along screen. It reads an accompaniment record from the launching intent and
 * checks its stored status against the files on disk. It then either downloads and unzips the
 * package, or goes straight to a ready state that decodes the accompaniment and loads the
 * dual-track player and the lyrics. Three-second countdown animators gate each start of playback
 * and recording, while player progress callbacks drive the lyric view, the progress bar, the
 * prelude-skip panel and a second prepare countdown. On finish, the recording is converted, the
 * chosen segment is trimmed with FFmpeg on an IO thread, and a compound fragment is shown, with
 * fields such as startOffset, preludeSkipped, recordedPosition and decodeState carrying state
 * between these steps.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import com.blankj.utilcode.util.ZipUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.FileUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.accompany.SingRepository;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.audio.AudioConfig;
import app.audio.AudioRecorder;
import app.audio.FfmpegAudioTools;
import app.audio.FfmpegTaskQueue;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callbacks.LongPairCallback;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.PermissionCompat;
import com.blankj.utilcode.util.MyanmarConverter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.dialog.ProgressDialog;
import app.dialog.ProgressDialogBuilder;

import com.liulishuo.filedownloader.FileDownloadListener;
import download.DownloadManager;
import com.liulishuo.filedownloader.BaseDownloadTask;

import app.equalizer.EqualizerConfig;

import kotlin.Unit;

import helper.ActivityHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.sing.SingSettings;
import app.sing.StoragePaths;


import me.dralenor.lyricview.LrcEntry;
import me.dralenor.lyricview.SingLrcView;

import observer.BaseObserver;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingPlayer.DualTrackPlayer;
import org.ElvaNor.NewSongsOfTheKingdom.sing.audioRecord.HeadSetReceiver;
import org.ElvaNor.NewSongsOfTheKingdom.sing.view.MyDelayView;
import org.ElvaNor.NewSongsOfTheKingdom.sing.view.MyDownloadProgress;
import org.ElvaNor.NewSongsOfTheKingdom.sing.view.SingTuningDialog;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ScreenWakeLock;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TimeUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import musicplayer.client.MusicPlayerManager;

import app.lyrics.AccPresenter;


import skin.support.SkinCompatManager;

import app.message.UserManager;

import app.util.ClickThrottle;
import app.util.DisplayUtil;

/**
 * App 点唱歌曲
 */
public class SingActivity extends BaseActivity implements LongPairCallback,
        DualTrackPlayer.ProgressListener, AudioManager.OnAudioFocusChangeListener {
    @BindView(R.id.download_progress)
    MyDownloadProgress downloadProgress;//下载进度
    @BindView(R.id.rl_download)
    RelativeLayout rlDownload;
    @BindView(R.id.lrc_view)
    SingLrcView lrcView;
    @BindView(R.id.pb_recorded)
    ProgressBar pbRecorded;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_skip_prelude)
    TextView tvSkipPrelude;
    @BindView(R.id.tv_recorder)
    TextView tvRecorder;
    @BindView(R.id.mdv_sing_perform_delay)
    MyDelayView mdvSingPerformDelay;
    @BindView(R.id.tv_restart)
    View tvRestart;//重唱
    @BindView(R.id.tv_finish)
    View tvFinish;//完成
    @BindView(R.id.tv_original)
    View tvOriginal;//原唱
    @BindView(R.id.tv_audio_effect)
    View tvAudioEffect;//音效
    @BindView(R.id.iv_start)
    ImageView ivStart;//播放
    @BindView(R.id.iv_cut)
    ImageView ivCut;//截取
    @BindView(R.id.cl_skip_prelude)
    ConstraintLayout clSkipPrelude;//跳过前奏

    @BindView(R.id.vf_tips)
    ViewFlipper vfTips;//提示

    @BindView(R.id.cl_play_perform)
    ConstraintLayout cclPlayPerform;
    @BindView(R.id.tv_notice_jump)
    TextView tvNoticeJump;
    @BindView(R.id.fl_jump)
    FrameLayout flJump;
    @BindView(R.id.glTop)
    Guideline glTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bg_maker)
    ImageView ivBgMaker;
    @BindView(R.id.rl_root_view)
    View rlSingRootView;
    @BindView(R.id.mCancelSkip)
    ImageView mCancelSkip;
    @BindView(R.id.mdvPrePare)
    MyDelayView mdvPrePare;
    @BindView(R.id.skip_back_view)
    View skipBackView;
    /**
     * Set from the intent extra "acc" in initAcc unless already set; initAcc, onLrcLoaded and the
     * export path dereference it without a null check, so it must be loaded before them.
     */
    private Acc currentAcc;//歌曲信息
    /**
     * Added to every progress position in onProgress so the lyric view sees song time rather than
     * range-relative time; replaced by onBytes when a range is chosen.
     */
    private long startOffset = 0;//开始录音的位置
    /**
     * Taken from the player's current position on a manual finish, or from its end position when
     * playback completes, and passed as the segment end to export.
     */
    private long recordedPosition = 0;//结束录音的位置
    /**
     * When true, the lyric view's prelude time is passed as the skip value, which exportSegment
     * prefers over startOffset as the segment start; resetSing and onBytes clear it.
     */
    private boolean preludeSkipped = false;//是否跳过前奏
    /**
     * Remembers whether the equalizer was on before onCreate turned it off, so onDestroy
     * re-enables it and restarts the music player only in that case.
     */
    private boolean wasRecordingOnCreate;//进入时均衡器是否开启
    //伴奏播放器
    private DualTrackPlayer singPlayer;
    /**
     * Rebuilt by buildDownloadTask on every attempt; the exit dialog and onDestroy pause it by its
     * id.
     */
    private BaseDownloadTask downloadTask;//下载伴奏的任务
    private HeadSetReceiver headSetReceiver;
    private AccPresenter accDownloader;
    private SingCompoundFragment compoundFragment;
    private int lastOrientation;

    /**
     * Second countdown, started from onProgress when the lyric view reports a countdown point;
     * preparePaused is set only when pausePrepare paused it, so resumePrepare resumes only then.
     */
    protected ValueAnimator prepareAnimator;
    protected PauseAwareAnimatorListener prepareUpdateListener;
    private boolean preparePaused;

    /**
     * Holds whichever three-second countdown was created last, by startCountdown, performSingStart
     * or startPlayback; performPaused is set only by pausePlayback and cleared by
     * resumePerformAnimator.
     */
    protected ValueAnimator performAnimator;
    protected PauseAwareAnimatorListener performUpdateListener;
    private boolean performPaused;

    private Disposable loadDisposable;
    /**
     * Latest offset position, the player position plus startOffset, used by onProgress for the
     * prelude and countdown checks.
     */
    long currentPosition = 0;//当前跳转到音乐播放的位置
    protected ProgressDialog loadingDialog;
    /**
     * Written from the FFmpeg callback through setDecodeState; startDecode sets 1 only when the
     * cac file exists, otherwise it keeps its default of 0, which recordSingResult handles like
     * failure by dismissing the loading dialog.
     */
    private int decodeState; //1解码中 2解码成功 -1解码失败
    protected AlertDialog alertDialog;//当前提示框
    /**
     * Only changed by decodeWaitRunnable, which decrements it and restores it on each wait tick.
     */
    private int countdownTicks;
    private SingTuningDialog tuningDialog;//调音dialog
    /**
     * Passed to the tuning dialog; onPlaybackEnded skips its WAV conversion when this is true.
     */
    protected boolean isOriginalTone = false;//是否原唱


    /**
     * Polls every 500 ms while decoding is in progress. Example: with countdownTicks at 0 the
     * decrement gives -1, so it is incremented back to 0 and the runnable reposts itself; a
     * positive value is only decremented and the wait ends with no repost or dismissal. Once
     * decodeState leaves 1 it removes itself, exports if decoding succeeded and the loading dialog
     * is still showing, and otherwise dismisses the dialog.
     */
    public Runnable decodeWaitRunnable = new Runnable() {
        @Override
        public void run() {
            countdownTicks--;
            if (decodeState == 1) {
                if (countdownTicks < 0) {
                    countdownTicks++;
                    tvFinish.postDelayed(decodeWaitRunnable, 500);
                    return;
                }
            } else {
                tvFinish.removeCallbacks(this);
                if (decodeState == 2) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        exportSegment(currentAcc, startOffset, preludeSkipped ? lrcView.getPreludeTime() : 0, recordedPosition);
                        return;
                    }
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    };
    /**
     * Set by startRecording; the first onProgress with a positive position starts the recorder, if
     * it is not already running, and clears the flag, so recording begins once playback actually
     * moves.
     */
    boolean startPending;
    /**
     * Drops a new skip-panel slide while one is still running; cleared in the animation's end
     * callback.
     */
    boolean skipAnimating;

    /**
     * Pauses background music and downloads, then opens the screen from the cached record; if it
     * is not cached, it fetches by url first and opens only when the fetch reports success and the
     * record is then found.
     */
    public static void openSingPage(Context context, String accId, String url) {
        MusicPlayerManager.pause();
        DownloadManager.getImpl().pauseAll();
        Acc acc = SingRepository.getInstance().getAccById(accId);
        if (acc == null) {
            //重新获取歌曲信息
            SingRepository.getInstance().fetchSing(url, eff -> onAccLoaded(accId, context, eff));
        } else startSingActivity(context, acc);
    }

    /**
     * The isOfflineAccompany extra is true only when launched from OfflineAccompanyActivity;
     * initAcc uses it to treat status 2 as ready.
     */
    public static void startSingActivity(Context context, Acc acc) {
        MusicPlayerManager.pause();
        DownloadManager.getImpl().pauseAll();
        Intent intent = new Intent(context, SingActivity.class);
        intent.putExtra("acc", acc);
        intent.putExtra("isOfflineAccompany", context instanceof OfflineAccompanyActivity);
        context.startActivity(intent);
    }

    /**
     * The decode and trim steps read the accompaniment and WAV paths through this method.
     */
    protected SingRecordUtils getSingConfig() {
        return SingRecordUtils.Companion.getInstance();
    }

    /**
     * Loads the player with downloaded false if none exists yet, so callers always get a player.
     */
    public DualTrackPlayer getSingPlayer() {
        if (singPlayer == null) {
            loadPlayer(false);
        }
        return singPlayer;
    }

    @Override
    public void applyStatusBar() {
        super.applyStatusBar();
        WindowUtils.applyStatusBarPaddingWhenReady(this, rlSingRootView);
    }

    /**
     * Chain style 2 is ConstraintLayout's packed chain; it goes on the finish view for
     * right-to-left layouts and on the restart view otherwise, and then the side margins are
     * widened.
     */
    protected void applyTipsMargins() {
        if (LocaleUtil.isRightToLeft()) {
            ((ConstraintLayout.LayoutParams) tvFinish.getLayoutParams()).horizontalChainStyle = 2;
        } else {
            ((ConstraintLayout.LayoutParams) tvRestart.getLayoutParams()).horizontalChainStyle = 2;
        }
        applyTextMargins();
    }

    protected void applyTextMargins() {
        // The same 54 dp value, converted to pixels, is used as both side margins of the
        // original-track and effect views.
        int sizeDp = DisplayUtil.dpToPx(54f);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvOriginal.getLayoutParams();
        layoutParams.leftMargin = sizeDp;
        layoutParams.rightMargin = sizeDp;

        layoutParams = (ViewGroup.MarginLayoutParams) tvAudioEffect.getLayoutParams();
        layoutParams.leftMargin = sizeDp;
        layoutParams.rightMargin = sizeDp;
    }

    /**
     * Inflates one text view per string id into the flipper, converts each text for display, then
     * starts automatic flipping; onDestroy stops it.
     */
    private void initTips() {
        int[] tipIds = {2131821004, 2131821005, 2131821006, 2131821007, 2131821008, 2131821009};
        for (int id : tipIds) {
            TextView tip = (TextView) getLayoutInflater().inflate(2131493138, vfTips, false);
            tip.setText(MyanmarConverter.toDisplay(this, StringUtils.getString(id)));
            vfTips.addView(tip);
        }
        vfTips.setAutoStart(true);
        vfTips.startFlipping();
    }

    /**
     * Tablet only: fixes the lyric width at 560 dp, picks top and bottom margins for landscape or
     * portrait, sets the cut button's end margin from a dimension, and moves the top guideline to
     * 10% or 20% of the height. Called from setupLayout and on each orientation change.
     */
    protected void adjustLrcLayout() {
        if (!App.getInstance().isTablet()) return;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lrcView.getLayoutParams();
        layoutParams.width = DisplayUtil.dpToPx(560f);

        if (App.getInstance().isLandscape()) {
            layoutParams.topMargin = DisplayUtil.dpToPx(64f);
            layoutParams.bottomMargin = DisplayUtil.dpToPx(136f);
        } else {
            layoutParams.topMargin = DisplayUtil.dpToPx(104f);
            layoutParams.bottomMargin = DisplayUtil.dpToPx(176f);
        }

        ViewGroup.MarginLayoutParams cutLayoutParams = (ViewGroup.MarginLayoutParams) ivCut.getLayoutParams();
        int cutLayoutMargin = (int) getResources().getDimension(2131100255);
        cutLayoutParams.setMarginEnd(cutLayoutMargin);
        cutLayoutParams.rightMargin = cutLayoutMargin;


        if (App.getInstance().isLandscape()) glTop.setGuidelinePercent(0.1f);
        else glTop.setGuidelinePercent(0.2f);

        if (currentAcc != null) {
            List<LrcEntry> entries = currentAcc.getmLrcEntryList();
            if (entries != null && !entries.isEmpty()) {
                // Recenters the lyrics 300 ms later, once the new layout params have taken effect,
                // and only when lyrics are loaded.
                new Handler().postDelayed(() -> startLrcScroll(), 300);
            }
        }
    }

    private void startLrcScroll() {
        lrcView.recenter();
    }

    protected void setupLayout() {
        if (App.getInstance().isTablet()) {
            applyTipsMargins();
            adjustLrcLayout();
        }
        adjustDownloadProgressSize();
    }

    private void adjustDownloadProgressSize() {
        // Sizes the progress view as a square of 42% of the real screen width on tablets and 62%
        // on phones; a 1080 px phone gets 669 px, since 1080 × 0.62 = 669.6 is truncated.
        double percent = App.getInstance().isTablet() ? 0.42 : 0.62;
        int dp = (int) (DisplayUtil.getRealScreenWidth(this) * percent);
        downloadProgress.getLayoutParams().width = dp;
        downloadProgress.getLayoutParams().height = dp;
    }

    /**
     * Listens for wired headset plug events and Bluetooth headset connection changes; onDestroy
     * unregisters it.
     */
    private void registerHeadsetReceiver() {
        headSetReceiver = new HeadSetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        PermissionCompat.registerReceiver(this, headSetReceiver, intentFilter);
    }

    /**
     * Keeps an already loaded record, so the reload after permission reuses it. The status is
     * repaired against the files first, then picks the view; the title is set before any status
     * check.
     */
    protected void initAcc() {
        if (currentAcc == null) {
            currentAcc = (Acc) getIntent().getParcelableExtra("acc");
        }
        tvTitle.setText(currentAcc.getTitle());

        // Mirrors the skip arrow for right-to-left locales. The recorder label below starts as
        // 00:00 to the full length; the duration is stored in seconds, hence the ×1000 to get
        // milliseconds.
        if (LocaleUtil.isRightToLeft()) {
            skipBackView.setRotation(180);
        }
        //录音状态文字
        tvRecorder.setText(String.format("%s 00:00-%s", getString(2131821000), TimeUtils.formatDurationMs(currentAcc.getDuration() * 1000)));

        accDownloader = new AccPresenter();
        accDownloader.setListener(this::onLrcLoaded);

        // 伴奏文件是否缺失
        boolean lose = !new File(StoragePaths.getCacFilePath(currentAcc)).exists()
                || !new File(StoragePaths.getCorFilePath(currentAcc)).exists();
        // lose, computed just above, is true when either the cac or the cor file is absent, and it
        // drives both status repairs below.
        final String lrcPath = StoragePaths.getLrcFilePath(currentAcc);
        //状态有误
        if (currentAcc.getStatus() == 1 && lose) {
            // A record marked 1 whose files are gone is downgraded to 0 in memory and in the
            // repository, so the switch below starts a download.
            currentAcc.setStatus(0);
            SingRepository.getInstance().updateStatusAsync(Arrays.asList(currentAcc.getId()), 0);
        }
        // Lyrics are fetched only when the files are present, the lyric file is absent and the
        // network is up; onLrcLoaded applies the result.
        if (currentAcc.getStatus() == 1//文件已存在并且歌词不存在
                && !new File(lrcPath).exists()
                && NetworkUtils2.isNetworkAvailable()) {//并且网络良好
            //下载歌词
            accDownloader.downloadLrc(currentAcc);
        }

        // Status 3 with missing files shows a dialog whose only button finishes the screen;
        // returning here skips the state views and the progress listener setup.
        if (currentAcc.getStatus() == 3 && lose) {
            //文件丢失
            showMissingAccDialog();
            return;
        }

        // 0 downloads, 1 and 3 are ready, and 2 is ready only for offline launches, otherwise
        // offering a download; other values change no view. The progress listener set afterwards
        // lets the progress view start the countdown, hide the skip views, or start a download.
        switch (currentAcc.getStatus()) {
            case 0:
                showDownloadState();
                break;
            case 1:
                showReadyState();
                break;
            case 2:
                if (getIntent().getBooleanExtra("isOfflineAccompany", false)) {
                    showReadyState();
                } else {
                    showDownloadNeededState();
                }
                break;
            case 3:
                showReadyState();
                break;
        }
        //下载情况下的回调监听
        downloadProgress.setDownLoadProgressListener(new MyDownloadProgress.DownLoadProgressListener() {
            @Override
            public void startPlay() {
                showPlayPerform();
            }

            @Override
            public void onDownloadFinish() {
                WindowUtils.setVisibilityAll(View.GONE, flJump, tvNoticeJump);
            }

            @Override
            public void startDownload() {
                startDownloadAndDecode();
            }
        });
    }

    /**
     * Switches from the download view to the performance view and starts the headset check and
     * countdown through ensureRecordingReady.
     */
    private void showPlayPerform() {
        tvTitle.setVisibility(View.VISIBLE);
        WindowUtils.setVisibilityAll(View.GONE, rlDownload, flJump, tvNoticeJump);
        ensureRecordingReady();
        cclPlayPerform.setVisibility(View.VISIBLE);
    }

    /**
     * Its only button finishes the screen, and it cannot be cancelled.
     */
    private void showMissingAccDialog() {
        new ProgressDialogBuilder(this)
                .setMessage(getString(2131821058, currentAcc.getTitle()))
                .setPositiveButton(2131820586, (dialog, i) -> onMissingAccClose(dialog, i)).setCancelable(false).create().show();
    }

    /**
     * Without record permission it only builds the task and sets status -998; the download can
     * then start through the progress view's startDownload callback, which builds a fresh task.
     */
    private void showDownloadState() {
        cclPlayPerform.setVisibility(View.GONE);
        tvNumber.setVisibility(View.GONE);
        rlDownload.setVisibility(View.VISIBLE);
        if (StoragePaths.hasRecordAudioPermission(this)) {
            startDownloadAndDecode();
        } else {
            downloadProgress.setStatus(-998);
            buildDownloadTask();
        }
    }

    /**
     * Decoding, player loading and lyric loading start together; ensureRecordingReady then either
     * prompts for a headset or starts the countdown.
     */
    private void showReadyState() {
        tvTitle.setVisibility(View.VISIBLE);
        startDecode();
        loadPlayer(false);
        cclPlayPerform.setVisibility(View.VISIBLE);
        rlDownload.setVisibility(View.GONE);
        accDownloader.loadLrc(currentAcc);
        ensureRecordingReady();
    }

    /**
     * Acts only when the first relative compound drawable is an AnimationDrawable; a missing view
     * or any other drawable is ignored.
     */
    protected void setRecorderAnimating(boolean animating) {
        if (tvRecorder == null) return;
        Drawable drawable = tvRecorder.getCompoundDrawablesRelative()[0];
        if (drawable == null || !(drawable instanceof AnimationDrawable)) return;
        if (animating) ((AnimationDrawable) drawable).start();
        else ((AnimationDrawable) drawable).stop();
    }

    /**
     * Loads the player and lyrics in the background while the download view offers to download or
     * skip; -1001 is the status handed to the progress view.
     */
    private void showDownloadNeededState() {
        tvTitle.setVisibility(View.VISIBLE);
        startDecode();
        loadPlayer(false);
        WindowUtils.setVisibilityAll(View.GONE, cclPlayPerform, tvNumber);
        WindowUtils.setVisibilityAll(View.VISIBLE, rlDownload, flJump, tvNoticeJump);
        downloadProgress.setStatus(-1001);
        accDownloader.loadLrc(currentAcc);
    }

    /**
     * Resets the recorder through prepare() and stops the recorder icon; reloadAcc calls it before
     * initAcc.
     */
    protected void stopPreview() {
        //停止播放
        AudioRecorder.getInstance().prepare();
        setRecorderAnimating(false);
    }

    protected boolean isPlaybackActive() {
        return AudioRecorder.getInstance().isRecording();
    }

    /**
     * The player is paused before its position is read, so the recorded end is the point where
     * singing stopped.
     */
    protected void stopAndSave() {
        mdvSingPerformDelay.setVisibility(View.GONE);
        singPlayer.pause();
        recordedPosition = singPlayer.getCurrentPosition2();
        ivStart.setSelected(false);
        finishAndShowResult();
    }

    /**
     * Shown when no wired headset is connected, and returns early while any dialog in alertDialog
     * is showing. Its confirm button dismisses it and starts the countdown if recording is
     * permitted, without checking the headset again. The night skin lightens the text area and
     * removes background dimming.
     */
    protected void showSkinnedDialog() {
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(2131492987, null);
        TextView button = dialogView.findViewById(R.id.tv_confirm);
        TextView tvTitle = dialogView.findViewById(R.id.title);
        TextView content = dialogView.findViewById(R.id.content);
        View text_holder = dialogView.findViewById(R.id.text_holder);

        if (SkinCompatManager.getInstance().isDefaultSkin()) {
            ImageView bgImg = dialogView.findViewById(R.id.layout_holder);
            bgImg.getBackground().setColorFilter(233658927, PorterDuff.Mode.SRC_IN);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (SkinCompatManager.getInstance().isNightSkin()) {
            text_holder.setBackgroundColor(0x1AFFFFFF);
            tvTitle.setTextColor(getResources().getColor(2131034751));
            content.setTextColor(getResources().getColor(2131034747));
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        WindowUtils.applyDialogStyle(alertDialog);
        alertDialog.show();
        button.setOnClickListener(v -> onRetryClicked(v));
    }


    //失去音频焦点时暂停
    @Override
    public void onAudioFocusChange(int focusChange) {
        // All three loss kinds, including a transient loss that allows ducking, pause both the
        // singing player and any preview in the compound fragment; gains are ignored, so nothing
        // resumes by itself.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (singPlayer != null) {
                    pauseSing();
                }
                if (compoundFragment != null) {
                    compoundFragment.pausePlayer();
                }
                break;
        }

    }

    //歌词加载回调
    public void onLrcLoaded(Acc acc, boolean success) {
        // Applies lyrics from time 0 only on success and only when the id matches the current
        // record, ignoring case.
        if (success) {
            if (acc.getId().equalsIgnoreCase(currentAcc.getId())) {
                if (lrcView != null) {
                    lrcView.setLyrics(acc.getmLrcEntryList(), 0L);
                }
            }
        }
    }

    /**
     * Views are bound before initTips and setupLayout touch them; the equalizer is switched off
     * and the music player restarted before the audio config is updated. initAcc runs only after
     * record permission is granted, and a denial closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492909);
        ButterKnife.bind(this);
        ActivityHelper.setTranslucentStatusBar(this, 51, null);
        ScreenWakeLock.keepScreenOn(this);
        initTips();
        setupLayout();
        registerHeadsetReceiver();
        wasRecordingOnCreate = EqualizerConfig.getInstance().isEnabled();
        if (wasRecordingOnCreate) {
            //禁用均衡并重启音频
            EqualizerConfig.getInstance().setEnabled(false);
            MusicPlayerManager.restart();
        }
        //更新音频配置
        AudioConfig.updateAudioConfig();
        //请求录音权限
        PermissionCompat.request(this::onRecordPermissionGranted, this::onRecordPermissionDenied, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Returns null as the Kotlin Unit result.
     */
    private Unit onRecordPermissionGranted() {
        reloadAcc();
        return null;
    }

    private Unit onRecordPermissionDenied() {
        finish();
        return null;
    }

    //点唱播放控件
    @OnClick({R.id.tv_original, R.id.iv_start, R.id.iv_cut, R.id.tv_finish, R.id.tv_audio_effect,
            R.id.tv_restart, R.id.iv_back, R.id.tv_skip_prelude, R.id.mCancelSkip, R.id.fl_jump})
    public void onViewClicked(View view) {
        // Clicks within 500 ms of the previous one are dropped.
        if (ClickThrottle.isRepeatedWithin500ms()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_original://原唱
                toggleOriginal();
                GAEventSendUtil.logSingRecordClick("原唱");
                break;
            case R.id.iv_start://播放
                togglePlayPause();
                break;
            case R.id.iv_cut://截取
                // The perform countdown is cancelled and the prepare countdown paused before the
                // pause, so neither can start the engine while the range chooser is open.
                if (performAnimator != null) {
                    performAnimator.cancel();
                }
                if (prepareAnimator != null) {
                    pausePrepare();
                }
                pauseSing();

                // Reuses a fragment found by tag and returns if it is already added, so repeated
                // clicks never stack a second chooser.
                Fragment abFragment = (SingChooseABFragment) getSupportFragmentManager().findFragmentByTag("abFragment");

                if (abFragment == null) {
                    abFragment = SingChooseABFragment.newInstance(currentAcc);
                }


                if (abFragment.isAdded()) return;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.add(R.id.fl_sing, abFragment, "abFragment").addToBackStack("abFragment").commit();
                GAEventSendUtil.logSingRecordClick("截取");
                break;
            case R.id.tv_finish://完成
                // Halts everything the same way as the cut button before asking; cancelling the
                // dialog later restarts through togglePlayPause.
                if (performAnimator != null) {
                    performAnimator.cancel();
                }
                if (prepareAnimator != null) {
                    pausePrepare();
                }
                pauseSing();
                showFinishDialog();
                break;
            case R.id.tv_restart://重唱
                showRestartDialog();
                break;
            case R.id.iv_back://返回
                onBackRequested();
                break;
            case R.id.tv_skip_prelude://跳过前奏
                if (clSkipPrelude.getVisibility() != View.VISIBLE) return;
                // Marks the prelude as skipped, cancels the current recording, seeks to the
                // prelude end clamped to the player's end, and restarts the engine with
                // recalculate true. Example: a prelude ending at 12000 ms and a range end of 8000
                // ms seek to 8000.
                preludeSkipped = true;
                slideSkipPrelude(false);
                AudioRecorder.getInstance().cancel();
                singPlayer.seekTo(lrcView.getPreludeTime() > singPlayer.getEndPosition() ? singPlayer.getEndPosition() : lrcView.getPreludeTime());
                startEngine(true);
                GAEventSendUtil.logSingSkipIntro();
                break;
            case R.id.mCancelSkip:
                // Hides the panel without seeking.
                if (clSkipPrelude.getVisibility() != View.VISIBLE) return;
                slideSkipPrelude(false);
                break;
            case R.id.fl_jump:
                showPlayPerform();
                break;
            case R.id.tv_audio_effect://音效
                // A new dialog is built on each click, replacing the reference used by
                // setTuningEnabled and finishAndShowResult.
                tuningDialog = new SingTuningDialog(this, isOriginalTone);
                tuningDialog.initView();
                tuningDialog.show();
                break;
        }
    }

    /**
     * Confirming pauses, cancels the recording, rewinds and runs a fresh countdown; the negative
     * button only closes.
     */
    protected void showRestartDialog() {
        this.alertDialog = new ProgressDialogBuilder(this).setMessage(2131820997)
                .setNegativeButton(2131820573, null)
                .setPositiveButton(2131820586, (dialog, i) -> onRestartConfirmed(dialog, i))
                .setCancelable(true)
                .create();
        alertDialog.show();
    }

    /**
     * Both the negative button and a back cancel call togglePlayPause, which starts a new
     * countdown because playback was paused before the dialog opened.
     */
    protected void showFinishDialog() {
        this.alertDialog = new ProgressDialogBuilder(this).setMessage(2131820989)
                .setNegativeButton(2131820573, (dialog, i) -> onFinishCancelClick(dialog, i))
                .setPositiveButton(2131820586, (dialog, i) -> onFinishConfirmed(dialog, i))
                .setOnCancelListener(dialog -> onFinishDialogCancel(dialog))
                .setCancelable(true)
                .create();
        alertDialog.show();
    }

    private void onRestartConfirmed(DialogInterface dialog, int which) {
        pauseSing();
        resetSing(false);
        GAEventSendUtil.logSingRecordClick("重唱");
    }

    private void onFinishCancelClick(DialogInterface dialog, int which) {
        togglePlayPause();
    }

    private void onFinishConfirmed(DialogInterface dialog, int which) {
        stopAndSave();
        GAEventSendUtil.logSingRecordClick("完成");
    }

    private void onFinishDialogCancel(DialogInterface dialog) {
        togglePlayPause();
    }

    //重置进度并重新倒数
    protected void resetSing(boolean selectingRange) {
        // Cancels the recorder, rewinds to the range start, optionally recalculates lyric offsets,
        // hides the skip panel and prepare countdown, and resets progress and skip state.
        // performSingStart(true) then allows the skip panel to be offered again.
        stopPlayer();
        singPlayer.seekToStart();
        if (selectingRange) {
            lrcView.recalculateOffsets();
        }
        if (clSkipPrelude.getVisibility() == View.VISIBLE) slideSkipPrelude(false);
        lrcView.updateTime(startOffset, 0L, true);
        pbRecorded.setProgress(0);
        preludeSkipped = false;
        if (prepareAnimator != null) {
            prepareAnimator.cancel();
        }
        mdvPrePare.setVisibility(View.GONE);
        performSingStart(true);
    }

    //音源播放结束
    @Override
    public void onCompleted() {
        // Pauses the player, then runs the end handling 50 ms later through a new Handler.
        singPlayer.pause();
        new Handler().postDelayed(() -> onPlaybackEnded(), 50);
    }

    /**
     * Closes the skip panel and any open dialogs, shows a non-cancelable loading dialog and
     * converts the recording to WAV, then hands off to recordSingResult. That method dismisses the
     * dialog either directly or once the export completes.
     */
    protected void finishAndShowResult() {
        if (clSkipPrelude.getVisibility() == View.VISIBLE) slideSkipPrelude(false);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (tuningDialog != null && tuningDialog.isShowing()) {
            tuningDialog.dismiss();
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        AudioRecorder.getInstance().convertToWav();
        recordSingResult(currentAcc, startOffset, preludeSkipped ? lrcView.getPreludeTime() : 0, recordedPosition);
    }

    //上报调音参数并导出录音片段
    protected void recordSingResult(Acc acc, long start, long skip, long end) {
        // Pitch is logged only when it differs from 0, and accompaniment volume only when it
        // differs from 0.5.
        int key = SingSettings.getInstance().getPitchKeyValue();
        if (key != 0) GAEventSendUtil.logSingPitchChange(acc.getTitle(), key);
        float aacVol = SingSettings.getInstance().getAacVolume();
        if (aacVol != 0.5f) GAEventSendUtil.logAccompanyVolumeChange(0);

        // ClearSingActivity exports at once without checking decodeState. Elsewhere, state 1 waits
        // through decodeWaitRunnable, state 2 exports directly and any other state dismisses the
        // loading dialog.
        if (App.getInstance().getCurrentActivity().getClass().getSimpleName().equals("ClearSingActivity")) exportSegment(acc, start, skip, end);
        else if (decodeState == 1) tvFinish.postDelayed(decodeWaitRunnable, 0);
        else if (decodeState == 2) exportSegment(acc, start, skip, end);
        else if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Takes the export inputs gathered at finish; the skip rule follows on the next lines.
     */
    private void exportSegment(Acc acc, long start, long skip, long end) {
        //skip>0表示要跳过前奏,根据要跟唱的片段（start - end），剪切好音频
        final long segmentStart = skip > 0 ? skip : start;
        final long segmentEnd = end;
        // The trim runs on the IO scheduler and is disposed on destroy; the first emission on the
        // main thread opens the result fragment. Example: start 5000, skip 12000 and end 60000
        // give a segment from 12000 to 60000.
        Observable.<Integer>create(emitter -> encodeSegment(segmentStart, segmentEnd, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        showTestFragment(acc, segmentStart, skip, segmentEnd);
                    }
                });
    }

    /**
     * When hasInsider() is true it trims the full accompaniment straight away; otherwise it first
     * raises the temporary WAV volume by a factor of 2 and trims once that finishes. Both trims
     * take start and length in seconds, so start 12000 and end 60000 give an offset of 12.0 s and
     * a length of 48.0 s.
     */
    private void encodeSegment(long start, long end, ObservableEmitter<Integer> emitter) throws Exception {
        if (UserManager.getInstance().hasInsider()) {
            String accPath = getSingConfig().getFullAccompanyPath();
            String trimmedPath = getSingConfig().getAccompanyWavPath();
            float startMs = start;
            FfmpegAudioTools.trimAudio(accPath, trimmedPath,
                    startMs / 1000.0f,
                    (end - startMs) / 1000.0f,
                    result -> notifyEncodeDone(emitter, result));

        } else {
            FfmpegAudioTools.adjustVolume(getSingConfig().getTempWavPath(), null, 2f,
                    result -> encodeSegmentWithRange(start, end, emitter, result));
        }
    }

    /**
     * The result code is not inspected: any completion emits one value and completes.
     */
    private static void notifyEncodeDone(ObservableEmitter<Integer> emitter, int result) {
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Runs after the volume step without checking its result, and trims exactly as the other
     * branch does.
     */
    private void encodeSegmentWithRange(long start, long end, ObservableEmitter<Integer> emitter, int result) {
        String accPath = getSingConfig().getFullAccompanyPath();
        String trimmedPath = getSingConfig().getAccompanyWavPath();
        float startMs = start;
        FfmpegAudioTools.trimAudio(accPath, trimmedPath,
                startMs / 1000.0f,
                (end - startMs) / 1000.0f,
                resultCode -> notifyDecodeDone(emitter, resultCode));
    }

    private static void notifyDecodeDone(ObservableEmitter<Integer> emitter, int resultCode) {
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * 下载处理
     */
    private void startDownloadTask() {
        // buildDownloadTask must run first, since it assigns downloadTask.
        downloadTask.start();
    }

    /**
     * Each callback checks for a null progress view before updating it.
     */
    private FileDownloadListener createDownloadCallback() {
        return new FileDownloadListener() {
            @Override
            protected void warn(BaseDownloadTask task) {
                if (downloadProgress != null) {
                    downloadProgress.setStatus(-1002);
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Fraction of bytes received, scaled to 0–100; 3 MB of 4 MB gives 75. Float
                // division by a zero total does not throw, and 0/0 yields NaN, which casts to 0.
                float progress = (float) soFarBytes / totalBytes;
                if (downloadProgress != null) {
                    //设置下载进度条
                    downloadProgress.setProgress((int) (progress * 100));
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            // Shows 100, requests lyrics and a repository update, unzips into the accompaniment
            // directory and deletes the zip, reporting any failure. It then decodes and loads the
            // player with downloaded true; decoding is attempted even after an unzip failure, and
            // startDecode returns early if the cac file is missing.
            @Override
            protected void completed(BaseDownloadTask task) {
                //改变下载进度条 下载完成
                if (downloadProgress != null) {
                    downloadProgress.setProgress(100);
                }
                accDownloader.downloadLrc(currentAcc);
                SingRepository.getInstance().requestAcc(currentAcc.getId());
                File zip = new File(StoragePaths.getLocalZipPath(currentAcc));
                try {
                    File accPath = StoragePaths.getAccompanyDir(SingActivity.this);
                    ZipUtils.unzipFile(zip, accPath);
                    FileUtils.delete(zip);
                } catch (Exception e) {
                    e.printStackTrace();
                    App.getInstance().reportException(e);
                }
                startDecode();
                loadPlayer(true);
            }

            // Reports only when the exception has a message, including the task url; the progress
            // view gets status -1002, as it does in warn.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                //下载失败
                e.printStackTrace();
                String msg = e.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    App.getInstance().reportException(new Exception("SingActivity download acc err: " + task.getUrl() + " ：" + msg));
                }
                if (downloadProgress != null) {
                    //改变下载进度条
                    downloadProgress.setStatus(-1002);
                }
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                task.getUrl();
            }
        };
    }

    /**
     * 跟随播放器进度刷新
     */
    @Override
    public void onProgress(int progress, long currentPosition, long total) {
        // Positions arrive relative to the selected range, and adding startOffset gives song time
        // for the lyric checks. The skip panel is hidden when isInPrelude passes while it is
        // visible. The prepare countdown is scheduled 200 ms later when isCountdown passes and its
        // view is not visible, and startPrepareCountdown ignores repeats while one is running.
        if (startPending && currentPosition > 0) {
            if (!isPlaybackActive()) {
                setRecorderAnimating(true);
                AudioRecorder.getInstance().start(true);
            }
            startPending = false;
        }
        long offsetProgress = currentPosition + startOffset;
        this.currentPosition = offsetProgress;
        lrcView.updateTime(offsetProgress, 200L, false);
        if (lrcView.isInPrelude(this.currentPosition) && clSkipPrelude.getVisibility() == View.VISIBLE) {
            slideSkipPrelude(false);
        }
        if (lrcView.isCountdown(this.currentPosition) && mdvPrePare.getVisibility() != View.VISIBLE) {
            //200毫秒后开始准备倒数
            new Handler().postDelayed(() -> startPrepareCountdown(), 200);
        }
        // The label shows the range-relative position, not the offset one, against the formatted
        // total.
        pbRecorded.setProgress(progress);
        updateRecorderTime(currentPosition, TimeUtils.formatDurationMs(total));
    }

    //开始准备倒数动画
    private void startPrepareCountdown() {
        // Counts 3 to 0 over 3 s on the prepare view; at 0 it starts the engine with recalculate
        // false unless recording is already active, and a cancel hides the view.
        if (prepareAnimator != null && prepareAnimator.isStarted()) return;
        prepareAnimator = ValueAnimator.ofInt(3, 0).setDuration(3000);
        prepareUpdateListener = new PauseAwareAnimatorListener() {
            @Override
            void onAnimationFrame(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mdvPrePare.setmCircleAmount(value);
                if (value == 0) {
                    //倒数结束 开始唱歌
                    if (!isPlaybackActive()) {
                        startEngine(false);
                    }
                }
            }
        };
        prepareAnimator.addUpdateListener(prepareUpdateListener);
        prepareAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mdvPrePare.setVisibility(View.GONE);
            }
        });
        prepareAnimator.start();
    }

    /**
     * Negative positions are skipped. The first argument is formatted as the elapsed time and the
     * second is the preformatted end; 65000 with "03:20" gives the label text followed by "
     * 01:05-03:20".
     */
    private void updateRecorderTime(long total, String formatted) {
        if (total < 0) return;
        StringBuilder builder = new StringBuilder(getString(2131821000));
        builder.append(" ")
                .append(TimeUtils.formatDurationMs(total))
                .append("-").append(formatted);
        tvRecorder.setText(builder);
    }

    /**
     * 播放
     * 依次倒数3个单位
     */
    protected void performSingStart(boolean skipLrcCondition) {
        // Pauses a running animator or resumes a paused one, then always replaces it with a new
        // 3-to-0 countdown. Controls stay disabled until it reaches zero or is cancelled; at zero
        // it re-enables them, may slide in the skip panel and starts the engine.
        if (performAnimator != null) {
            if (performAnimator.isRunning()) {
                performAnimator.pause();
            } else if (performAnimator.isPaused()) {
                performAnimator.resume();
            }
        }

        performUpdateListener = new PauseAwareAnimatorListener() {
            private boolean engineStarted;

            @Override
            void onAnimationFrame(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mdvSingPerformDelay.setmCircleAmount(value);
                if(value==0){
                    // Value 0 can arrive on more than one frame, so this flag keeps the start
                    // logic to one run per countdown.
                    if (engineStarted) return;
                    engineStarted = true;
                    setControlsEnabled(true);
                    tvSkipPrelude.setEnabled(true);
                    mCancelSkip.setEnabled(true);
                    // The skip panel is offered only when this class is the current activity by
                    // simple name, the caller asked for it, the range starts before the prelude
                    // end and there is a prelude.
                    String activity = App.getInstance().getCurrentActivity().getClass().getSimpleName();
                    if (activity.equals("SingActivity") &&
                        skipLrcCondition &&
                        (startOffset<lrcView.getPreludeTime())&&
                        hasPrelude()){
                        slideSkipPrelude(true);
                    }
                    // 准备倒数仍在显示且播放位置已接近前奏结束时，只恢复播放
                    if(mdvPrePare.getVisibility() == View.VISIBLE){
                        resumePrepare();
                        // Example: a position of 9000 ms against a prelude end of 12000 ms differs
                        // by 3000, under 3500, so the engine start is left to the prepare
                        // countdown.
                        if (Math.abs(singPlayer.getCurrentPosition2() - lrcView.getPreludeTime())<3500){
                            if (!singPlayer.isPlaying()){
                                singPlayer.resume();
                            }
                            return;
                        }
                    }
                    startEngine(skipLrcCondition);
                }
            }
        };
        //时长3秒
        performAnimator = ValueAnimator.ofInt(3, 0).setDuration(3000);
        performAnimator.addUpdateListener(performUpdateListener);
        performAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                ivStart.setSelected(false);
                mdvSingPerformDelay.setVisibility(View.GONE);
                setControlsEnabled(true);
            }
        });
        performAnimator.start();
        ivStart.setSelected(true);
        setControlsEnabled(false);
        tvSkipPrelude.setEnabled(false);
        mCancelSkip.setEnabled(false);
    }

    //全局录音暂停,停止倒数
    public void pauseSing() {
        // Stops recording, pauses the player and clears the play state; singPlayer must already
        // exist.
        pauseEngine();
        singPlayer.pause();
        ivStart.setSelected(false);
        setRecorderAnimating(false);
    }

    /**
     * Creates the player if needed and asks it to start once ready; startPending makes onProgress
     * start the recorder on the first positive position.
     */
    private void startRecording() {
        if (singPlayer == null) {
            singPlayer = new DualTrackPlayer(this);
            singPlayer.setProgressListener(this);
        }
        singPlayer.startWhenReady();
        startPending = true;
        ivStart.setSelected(true);
    }

    /**
     * The downloaded flag is true only from the download completion callback.
     */
    private void loadPlayer(boolean downloaded) {
        if (singPlayer == null) {
            singPlayer = new DualTrackPlayer(this);
            singPlayer.setProgressListener(this);
        }
        singPlayer.setSong(currentAcc, downloaded);
    }

    /**
     * Applies a range chosen through onBytes to both the player and the lyrics, and cancels the
     * current recording. It then runs a fresh countdown that, at zero, offers the skip panel when
     * the range starts inside the prelude and always starts the engine with recalculate true.
     */
    private void startPlayback(long start, long end) {
        singPlayer.setRange(start, end);
        lrcView.setRange(start, end);
        lrcView.updateTime(start, 0L, true);

        stopPlayer();
        ivStart.setSelected(false);

        performAnimator = ValueAnimator.ofInt(3, 0).setDuration(3000);
        performUpdateListener = new PauseAwareAnimatorListener() {
            private boolean engineStarted;

            @Override
            void onAnimationFrame(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mdvSingPerformDelay.setmCircleAmount(value);
                if (value == 0) {
                    if (engineStarted) return;
                    engineStarted = true;
                    if (start < lrcView.getPreludeTime() && hasPrelude()) {
                        slideSkipPrelude(true);
                    }
                    startEngine(true);
                    setControlsEnabled(true);
                }
            }
        };
        performAnimator.addUpdateListener(performUpdateListener);
        performAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                ivStart.setSelected(false);
                mdvSingPerformDelay.setVisibility(View.GONE);
                setControlsEnabled(true);
            }
        });
        performAnimator.start();
        setControlsEnabled(false);
    }

    /**
     * A prelude exists only when the lyric view reports a positive prelude time.
     */
    private boolean hasPrelude() {
        return lrcView.getPreludeTime() > 0;
    }

    /**
     * Stops recording and converts to WAV unless in original tone, then clears the play state
     * before showing the result.
     */
    private void onPlaybackEnded() {
        pauseEngine();

        if (!isOriginalTone) {
            AudioRecorder.getInstance().convertToWav();
        }

        ivStart.setSelected(false);
        setRecorderAnimating(false);
        // 结束进度显示播放器位置
        recordedPosition = singPlayer.getEndPosition();
        finishAndShowResult();
    }

    /**
     * Starts a countdown only when neither the recorder nor the player is active; otherwise it
     * pauses both and pauses the prepare countdown if it is visible.
     */
    protected void togglePlayPause() {
        if (!isPlaybackActive() && (singPlayer == null || !singPlayer.isPlaying())) {
            performSingStart(false);
        } else {
            pauseSing();
            if (mdvPrePare.getVisibility() == View.VISIBLE) {
                pausePrepare();
            }
        }
    }

    protected void pauseEngine() {
        AudioRecorder.getInstance().stopRecording();
    }

    /**
     * Pauses only while the prepare view is visible, and records preparePaused so that
     * resumePrepare knows to resume.
     */
    private void pausePrepare() {
        if (prepareAnimator != null && mdvPrePare.getVisibility() == View.VISIBLE) {
            prepareAnimator.pause();
            preparePaused = true;
        }
    }

    private void resumePrepare() {
        if (prepareAnimator != null && preparePaused) {
            prepareAnimator.resume();
            preparePaused = false;
        }
    }

    private void onExitDialogClick(DialogInterface dialog, int which) {
        finish();
    }


    /**
     * 设置按钮能否点击
     *
     * @param enabled 能否点击
     */
    protected void setControlsEnabled(boolean enabled) {
        // Toggles every main control at once, which keeps taps from interrupting a countdown.
        WindowUtils.setViewsEnabled(enabled, tvRestart, tvOriginal, ivStart, ivCut, tvFinish, tvAudioEffect);
    }

    /**
     * Swaps the player's tracks and mirrors the swapped state on the button.
     */
    protected void toggleOriginal() {
        singPlayer.swapTracks();
        tvOriginal.setSelected(singPlayer.isSwapped());
    }

    /**
     * 解码伴奏：1解码中 2成功 -1失败
     */
    private void startDecode() {
        // Skipped when the cac file is missing, which leaves decodeState unchanged. Any running
        // FFmpeg session is cancelled before the conversion starts on the IO scheduler; the
        // outcome arrives through the callback registered in decodeAccompaniment, not through this
        // observer.
        if (!new File(StoragePaths.getCacFilePath(currentAcc)).exists()) {
            return;
        }

        decodeState = 1;
        FFmpegKitConfig.cancel();
        Observable.<Integer>create(emitter -> decodeAccompaniment(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                    }
                });
    }

    /**
     * Converts the cac file into the full accompaniment path, then registers setDecodeState as the
     * callback; onDestroy clears the callback.
     */
    private void decodeAccompaniment(ObservableEmitter<Integer> emitter) throws Exception {
        FfmpegAudioTools.convertWavToM4a(StoragePaths.getCacFilePath(currentAcc), getSingConfig().getFullAccompanyPath());
        FfmpegAudioTools.setCallback(this::setDecodeState);
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Maps the callback's boolean to state 2 or -1, which recordSingResult and decodeWaitRunnable
     * read.
     */
    private void setDecodeState(boolean success) {
        decodeState = success ? 2 : -1;
    }

    /**
     * Without a wired headset it shows the prompt dialog; with one, it starts the countdown only
     * if record permission is granted.
     */
    private void ensureRecordingReady() {
        if (!SingRecordUtils.Companion.getInstance().isWiredHeadsetConnected()) {
            showSkinnedDialog();
        } else {
            if (StoragePaths.hasRecordAudioPermission(SingActivity.this)) {
                startCountdown();
            }
        }
    }

    /**
     * The first countdown shows 3, 2 and 1 in the number view. At zero it hides the view, starts
     * the player with recording pending, and offers the skip panel when there is a prelude. A
     * cancel hides the number and refreshes the vocal volume.
     */
    protected void startCountdown() {
        cclPlayPerform.setVisibility(View.VISIBLE);
        rlDownload.setVisibility(View.GONE);
        ivStart.setSelected(false);
        tvNumber.setVisibility(View.VISIBLE);
        performAnimator = ValueAnimator.ofInt(3, 0);
        performAnimator.setDuration(3000);
        performUpdateListener = new PauseAwareAnimatorListener() {
            @Override
            void onAnimationFrame(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (value == 0) {
                    tvNumber.setVisibility(View.GONE);
                    startRecording();
                    if (hasPrelude()) {
                        slideSkipPrelude(true);
                    }
                } else {
                    tvNumber.setText(String.valueOf(value));
                }
            }
        };
        performAnimator.addUpdateListener(performUpdateListener);
        performAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                tvNumber.setVisibility(View.GONE);
                ivStart.setSelected(false);
                if (singPlayer != null) {
                    singPlayer.updateVocalVolume();
                }
            }
        });
        performAnimator.start();
    }

    /**
     * Only downloads; decoding starts later, in the completion callback.
     */
    private void startDownloadAndDecode() {
        downloadProgress.setStatus(-998);
        buildDownloadTask();
        startDownloadTask();
    }

    /**
     * Forces a re-download over any partial file, reports progress up to 100 times and retries
     * automatically three times.
     */
    private void buildDownloadTask() {
        downloadTask = DownloadManager.getImpl().create(StoragePaths.getRemoteZipUrl(currentAcc))
                .setPath(StoragePaths.getLocalZipPath(currentAcc))
                .setForceReDownload(true)
                .setCallbackProgressTimes(100)
                .setListener(createDownloadCallback())
                .setAutoRetryTimes(3);
    }

    /**
     * An open range chooser is closed first with its lyrics stopped, and back goes no further;
     * otherwise it takes the same path as the back button.
     */
    @Override
    public void onBackPressed() {
        SingChooseABFragment abFragment = (SingChooseABFragment) getSupportFragmentManager().findFragmentByTag("abFragment");
        if (abFragment != null) {
            if (abFragment.isAdded()) {
                abFragment.stopLyric();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.remove(abFragment).commit();
                return;
            }
        }
        onBackRequested();
    }

    /**
     * On the download view, status -999 asks before leaving and any other status finishes at once.
     * On the performance view, back is ignored while the countdown animator runs, and otherwise
     * exit is confirmed.
     */
    protected void onBackRequested() {
        if (rlDownload.getVisibility() == View.VISIBLE) {//下载界面
            if (downloadProgress.getStatus() == -999) {
                showExitDialog();
            } else finish();
        } else {
            if (performAnimator.isRunning()) {
                return;//点歌界面 正在倒数三秒
            }
            showExitConfirm();
        }
    }

    /**
     * Pauses the download while asking; staying, by button or by cancel, builds and starts a new
     * task rather than resuming the paused one.
     */
    private void showExitDialog() {
        DownloadManager.getImpl().pause(downloadTask.getId());
        new ProgressDialogBuilder(this)
                .setMessage(2131820988)
                .setNegativeButton(2131820573, (dialog, which) -> retryDownloadClick(dialog, which))
                .setPositiveButton(2131820588, (dialog, which) -> onExitDialogClick(dialog, which))
                .setCancelable(true)
                .setOnCancelListener(dialog -> onExitDialogCancel(dialog))
                .create()
                .show();
    }

    private void retryDownloadClick(DialogInterface dialogInterface, int i) {
        retryDownload();
    }

    private void onExitDialogCancel(DialogInterface dialog) {
        retryDownload();
    }

    private void retryDownload() {
        buildDownloadTask();
        startDownloadTask();
    }

    /**
     * Cancels the recording before closing.
     */
    private void onExitLeave(DialogInterface dialog, int i) {
        stopPlayer();
        finish();
    }

    protected void stopPlayer() {
        AudioRecorder.getInstance().cancel();
    }

    private void showExitConfirm() {
        alertDialog = new ProgressDialogBuilder(this).setMessage(2131820990)
                .setNegativeButton(2131820573, null)
                .setPositiveButton(2131820586, (dialog, i) -> onExitLeave(dialog, i))
                .setOnCancelListener(null)
                .setCancelable(true)
                .create();
        alertDialog.show();
    }

    private void onRetryClicked(View view) {
        alertDialog.dismiss();
        if (StoragePaths.hasRecordAudioPermission(this)) {
            startCountdown();
        }
    }

    private void onMissingAccClose(DialogInterface dialog, int which) {
        finish();
    }

    //跳过前奏
    private void slideSkipPrelude(final boolean in) {
        // Uses a fixed 600 ms slide.
        animateSkipPrelude(in, 600);
    }

    /**
     * Slides the panel horizontally by its own width, from off-edge to place when sliding in and
     * back out when sliding out. The edge is the left (-1) for left-to-right layouts and the right
     * (+1) otherwise. The panel becomes visible at the start of a slide in and invisible at the
     * end of a slide out, and calls made during a slide are dropped.
     */
    private void animateSkipPrelude(final boolean in, long duration) {
        if (skipAnimating)
            return;
        skipAnimating = true;
        float dX = LocaleUtil.isRightToLeft() ? 1f : -1f;
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, in ? dX : 0f,
                Animation.RELATIVE_TO_SELF, in ? 0f : dX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        a.setDuration(duration);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (in) {
                    clSkipPrelude.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                skipAnimating = false;
                if (!in) {
                    clSkipPrelude.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        clSkipPrelude.setAnimation(a);
        // Keeps the final transform after the animation ends, so the panel stays where it slid to.
        a.setFillAfter(true);
        clSkipPrelude.startAnimation(a);
    }

    /**
     * Receives a chosen start and duration, resets the skip and prepare state, and starts ranged
     * playback with the duration used as the end. Long.MAX_VALUE or 0 mean the whole song and are
     * replaced by the record's length in ms. Example: start 30000, duration 0 and a 200 s song
     * give an end of 200000 and a label end of 170000 ms.
     */
    @Override
    public void onBytes(long start, long duration) {
        startOffset = start;
        preludeSkipped = false;
        if (clSkipPrelude.getVisibility() == View.VISIBLE) {
            animateSkipPrelude(false, 0);
        }
        if (prepareAnimator != null) {
            prepareAnimator.cancel();
            mdvPrePare.setVisibility(View.GONE);
        }
        if (duration == Long.MAX_VALUE) {
            duration = currentAcc.getDuration() * 1000;
        }
        if (duration == 0) {
            duration = currentAcc.getDuration() * 1000;
        }
        updateRecorderTime(0, TimeUtils.formatDurationMs((duration) - start));
        startPlayback(start, duration);
    }

    /**
     * Forwards to the tuning dialog only while it is showing.
     */
    public void setTuningEnabled(boolean enabled) {
        if (tuningDialog != null && tuningDialog.isShowing()) {
            tuningDialog.setEnable();
        }
    }

    /**
     * Reapplies the tablet lyric layout only when the orientation changes; lastOrientation starts
     * at 0, so the first real orientation always triggers it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
            adjustLrcLayout();
        }
    }

    /**
     * Undoes onCreate and the running work: screen-on and the equalizer are restored, the decode
     * wait and animators are cancelled, and queued FFmpeg tasks are cancelled with the queue
     * reset. The download is paused and cleared along with its zip, the recorder and player are
     * released, and the receiver and tip flipper are stopped.
     */
    @Override
    protected void onDestroy() {
        ScreenWakeLock.allowScreenOff(this);
        if (wasRecordingOnCreate) {
            EqualizerConfig.getInstance().setEnabled(true);
            MusicPlayerManager.restart();
        }
        compoundFragment = null;
        if (tvFinish != null) {
            tvFinish.removeCallbacks(decodeWaitRunnable);
        }
        if (alertDialog != null) {
            alertDialog = null;
        }
        if (prepareAnimator != null) {
            prepareAnimator.cancel();
            prepareUpdateListener = null;
            prepareAnimator = null;
        }
        if (performAnimator != null) {
            performAnimator.cancel();
            performUpdateListener = null;
            performAnimator = null;
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        FfmpegTaskQueue.getInstance().cancelAll();
        FfmpegTaskQueue.resetInstance();
        FfmpegAudioTools.clearCallback();
        if (downloadTask != null && currentAcc != null) {
            DownloadManager.getImpl().pause(downloadTask.getId());
            DownloadManager.getImpl().clear(downloadTask.getId(), StoragePaths.getLocalZipPath(currentAcc));
        }
        AudioRecorder.getInstance().release();
        setRecorderAnimating(false);
        if (singPlayer != null) {
            singPlayer.release();
            singPlayer = null;
        }
        if (headSetReceiver != null) {
            unregisterReceiver(headSetReceiver);
        }
        if (vfTips != null) {
            vfTips.stopFlipping();
            vfTips = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onReleaseResources() {
    }

    /**
     * Pauses the player, recorder and animators; the play button state is handled in
     * pausePlayback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (singPlayer != null) {
            singPlayer.pause();
        }
        setRecorderAnimating(false);
        pauseEngine();
        pausePlayback();
    }

    /**
     * Only a running perform countdown is remembered for onResume; otherwise the play button is
     * cleared.
     */
    private void pausePlayback() {
        if (prepareAnimator != null && prepareAnimator.isRunning()) {
            pausePrepare();
        }

        if (performAnimator != null && performAnimator.isRunning()) {
            performAnimator.pause();
            performPaused = true;
        } else {
            ivStart.setSelected(false);
        }
    }

    /**
     * Resumes whichever countdowns onPause recorded as paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumePerformAnimator();
        resumePrepare();
    }

    private void resumePerformAnimator() {
        if (performPaused && performAnimator != null) {
            performAnimator.resume();
            performPaused = false;
        }
    }

    /**
     * The loading dialog always exists here, since finishAndShowResult creates it before any
     * export.
     */
    private void showTestFragment(Acc currentAcc, long start, long skip, long end) {
        loadingDialog.dismiss();
        compoundFragment = SingCompoundFragment.newInstance(currentAcc, start, skip, end);
        compoundFragment.showFragment(getSupportFragmentManager());
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Opens the screen only when the fetch reports success and the record can then be found by id.
     */
    private static void onAccLoaded(String accId, Context context, boolean effective) {
        if (effective) {
            Acc acc = SingRepository.getInstance().getAccById(accId);
            if (acc != null) startSingActivity(context, acc);
        }
    }

    /**
     * Called once record permission is granted.
     */
    private void reloadAcc() {
        stopPreview();
        initAcc();
    }

    /**
     * Starts the recorder with the given recalculate flag, resumes the player only when it is not
     * already playing, and animates the recorder icon.
     */
    protected void startEngine(boolean recalculate) {
        AudioRecorder.getInstance().start(recalculate);
        if (!singPlayer.isPlaying()) {
            singPlayer.resume();
            ivStart.setSelected(true);
        }
        setRecorderAnimating(true);
    }
}
