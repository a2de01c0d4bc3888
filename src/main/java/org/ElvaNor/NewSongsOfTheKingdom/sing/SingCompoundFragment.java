/*
 * Shows the screen after a take, where the user previews the recorded vocal against the
 * accompaniment, picks a reverb, a vocal offset and two volumes, then saves. Saving runs tv_save →
 * requestSavePermission → PermissionResultCallback → saveSong. An insider user gets the raw take
 * moved into place. Any other user may first have the vocal processed with DSP reverb and the
 * accompaniment processed with SoundTouch pitch into temp files. progressPoller watches those temp
 * files, renames them over the originals, then starts an AudioMixer mix, and when the mix reaches
 * 100 it stores a MySong and opens MySongsActivity. Settings live in the SingSettings singleton
 * and paths come from SingRecordUtils. onCreateView must build the pages before onActivityCreated
 * wires them.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import com.blankj.utilcode.util.FileUtils;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.PermissionCompat;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.permissions.XXPermissions;
import com.rtlviewpager.RtlViewPager;

import java.io.File;
import java.util.List;

import me.dralenor.lyricview.SingLrcView;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.entity.MySong;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingPlayer.NewPlayer;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.ReverberationItem;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.SingReverberationAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.sing.view.SaveFileProgress;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.VocalMoveView;
import org.example.SoundTouch;
import org.kingdomsalvation.DSP;

import app.accompany.SingRepository;
import app.audio.AudioConfig;
import app.audio.AudioMixer;
import app.audio.ReverberationRepository;
import app.dialog.ProgressDialogBuilder;
import app.message.UserManager;
import app.sing.SingSettings;
import app.util.DisplayUtil;

public class SingCompoundFragment extends BaseDialogFragment {

    @BindView(R.id.iv_bg_maker)
    ImageView ivBgMaker;

    @BindView(R.id.cl_root_view)
    View clRootView;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.tv_restart)
    TextView tvRestart;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.vp_sing)
    RtlViewPager mRtlViewPager;

    @BindView(R.id.tabs_sing)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.sb_smaller_player_progress)
    SeekBar sbSmallerPlayerProgress;

    @BindView(R.id.iv_smaller_player_play)
    ImageView ivSmallerPlayerPlay;

    @BindView(R.id.tv_smaller_player_time)
    TextView tvSmallerPlayerTime;

    @BindView(R.id.tv_smaller_player_total_time)
    TextView tvSmallerPlayerTotalTime;

    @BindView(R.id.fl_save_file_progress)
    FrameLayout flSaveFileProgress;

    @BindView(R.id.lcv_lrc)
    SingLrcView mSingLrcView;

    @BindView(R.id.progress_save_file)
    SaveFileProgress progressSaveFile;

    /**
     * True when the prelude time argument is above zero; buildMySong then measures the song from
     * preludeTime instead of startTime.
     */
    private boolean hasPrelude;
    private RecyclerView reverbList;
    private ConstraintLayout settingsPage;
    private ConstraintLayout vocalPage;
    private Unbinder unbinder;
    /**
     * Reverb choices loaded in the constructor; the adapter built in onCreateView shows them.
     */
    private List<ReverberationItem> reverbItems;
    private VocalMoveView vocalMoveView;
    private SeekBar pitchSeekBar;
    private SeekBar tempoSeekBar;
    private Acc acc;
    private Activity activity;
    private DSP dsp;
    private SingReverberationAdapter reverbAdapter;
    /**
     * Recorded vocal WAV; a finished reverb pass is renamed over it, and it is pathB of the mix.
     */
    private String targetPath;
    /**
     * Accompaniment WAV; a finished pitch pass is renamed over it, and it is pathA of the mix.
     */
    private String accompanyPath;
    /**
     * Duration in milliseconds of the temp vocal WAV, read in initPlayer; it stays 0 if that file
     * is missing.
     */
    private int totalDuration;
    private long startTime = 0;
    private long endTime = 0;

    private long preludeTime;

    private TextView scoreText;
    private TextView pitchLabel;
    private SoundTouch soundTouch;

    private AudioMixer saver;
    private NewPlayer player;
    /**
     * Lowered at the start of each poll and raised again just before the poller reposts itself.
     */
    private int pollCount;

    private String tempVocalPath;
    private String tempAccPath;
    /**
     * Set in saveSong when a reverb must be applied; renameTempFiles clears it once the processed
     * file is in place.
     */
    private boolean isSavingVocal;
    /**
     * Set in onActivityCreated when the pitch key is nonzero; cleared together with isSavingVocal.
     */
    private boolean isSavingAccompaniment;
    /**
     * True when a processing step ran first, so the mix progress is mapped onto the second half of
     * the bar.
     */
    private boolean scaleProgress;

    // Polls the save progress; while vocal effect or pitch processing runs it fills the first part of the bar,
    // the final mix fills the rest.
    public Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            try {
                pollCount--;
                if (!isSavingVocal && !isSavingAccompaniment) {
                    // Mix branch: both processing steps are done or were never needed, so progress
                    // comes from the mixer.
                    int p = saver.getProgress();
                    // A mixer progress of -1 hides the overlay, resets the bar and ends polling
                    // without saving anything.
                    if (p == -1) {
                        flSaveFileProgress.setVisibility(View.GONE);
                        progressSaveFile.setProgress(0);
                        return;
                    }

                    // Maps mix progress into the upper half when processing came first. With scale
                    // 0.5 and p = 40: 40 × 0.5 + 50 = 70. At p = 100 the bar reads 100.
                    p = scaleProgress ? (int) (p * (1 - getSaveScale()) + 100 * getSaveScale()) : p;

                    progressSaveFile.setProgress(p);
                    if (p < 100) {
                        pollCount++;
                        // Below 100 the mix is still running, so the poller checks again in 500
                        // ms.
                        tvSave.postDelayed(progressPoller, 500);
                    } else {
                        // At 100 polling stops, the song record is built from
                        // saver.params.outputPath, and the app leaves for the song list.
                        tvSave.removeCallbacks(this);
                        MySong song = buildMySong();
                        SingRepository.getInstance().insertSongAsync(song);
                        if (getActivity() != null) {
                            MySongsActivity.launch(getActivity());
                        }
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }else {
                    // A value of -1 marks a step that is not running, and the branches below use
                    // it to decide which step to wait for.
                    int p1 = -1;
                    int p2 = -1;
                    if(isSavingVocal) {
                        p1 = dsp.getProgress();
                    }
                    if(isSavingAccompaniment) {
                        p2 = soundTouch.g();
                    }
                    // Vocal progress is shown while it is above zero, otherwise accompaniment
                    // progress. For example, p1 = 0 and p2 = 60 gives 60, then 30 after scaling.
                    int result = p1 > 0? p1 :p2;
                    // The compound assignment truncates back to int: 45 × 0.5 = 22.5 becomes 22,
                    // so this phase fills 0–50.
                    result *= getSaveScale();
                    progressSaveFile.setProgress((int) result);
                    if (pollCount < 0) {
                        pollCount++;
                        // When both steps run, the files are swapped only once both report 100;
                        // renameTempFiles then starts the mix, so the next run takes the mix
                        // branch.
                        if(p1>=0 && p2>=0) {
                            if (p1 == 100 && p2 == 100) {
                                renameTempFiles(true, true);
                            }
                            tvSave.postDelayed(progressPoller, 1000);
                            return;
                        }

                        // Only the reverb step is running.
                        if(p1 >= 0) {
                            if (p1 == 100) {
                                renameTempFiles(true, false);
                            }
                            tvSave.postDelayed(progressPoller, 1000);
                            return;
                        }

                        // Only the pitch step is running.
                        if (p2 == 100) {
                            renameTempFiles(false, true);
                        }
                        tvSave.postDelayed(progressPoller, 1000);
                    }
                }

            } catch (Exception ignored) {
            }

        }

    };

    /**
     * Reverb items are fetched here, before any view exists, so the adapter made in onCreateView
     * has its data ready.
     */
    public SingCompoundFragment() {
        reverbItems = ReverberationRepository.getInstance().getItems();
        disableFullScreen();
    }

    @Override
    protected boolean isBackHandled() {
        showExitDialog();
        return true;
    }

    private void startSaveTask() {
        // pathA is the accompaniment and pathB the vocal; the vocal is delayed by the stored
        // vocal-move value, and the output goes to a fresh MP3 path.
        AudioMixer.MixParams params = new AudioMixer.MixParams();
        params.volumeB = getSettings().getAacVolume();
        params.volumeA = getSettings().getVocalVolume();
        params.delayB = getSettings().getVocalMoveValue();
        params.pathA = accompanyPath;
        params.pathB = targetPath;
        params.outputPath = getConfig().newMp3Path();
        params.stepCount = getConfig().getTempWavDuration();
        params.singleInput = isSingMode();
        saver = new AudioMixer(params);
        // The poller reads saver.getProgress, so saver must be set before the mix branch of
        // progressPoller runs.
        saver.start();
    }

    /**
     * The bundle keys must match the ones read in onActivityCreated.
     */
    public static SingCompoundFragment newInstance(Acc acc, long startTime, long preludeTime, long endTime) {
        Bundle s = new Bundle();
        s.putParcelable("Acc", acc);
        s.putLong("startTime", startTime);
        s.putLong("preludeTime", preludeTime);
        s.putLong("endTime", endTime);
        SingCompoundFragment fragment = new SingCompoundFragment();
        fragment.setArguments(s);
        return fragment;
    }

    private void requestSavePermission() {
        GAEventSendUtil.logSingFinishClick("保存");
        // 0.5 is the default volume that onDestroyView restores, so only changed volumes are
        // logged.
        if (SingSettings.getInstance().getAacVolume() != 0.5f) {
            GAEventSendUtil.logAccompanyVolumeChange(1);
        }
        GAEventSendUtil.logSingEffectSelect(SingSettings.getInstance().getReverberationSaved());
        if (SingSettings.getInstance().getVocalVolume() != 0.5f) {
            GAEventSendUtil.logVocalVolumeChange();
        }
        GAEventSendUtil.logVocalShift(SingSettings.getInstance().getVocalMoveValue());

        // The permission callback calls saveSong on grant, or offers the settings page on denial.
        XXPermissions.with(getActivity())
                .permission(PermissionCompat.audioStoragePermission())
                .request(new PermissionResultCallback(this));
    }


    final void saveSong() {
        // Insider path: no effects or mixing. A mixer is created only to hold the output path that
        // buildMySong reads, and the take is moved to a time-named WAV.
        if(UserManager.getInstance().hasInsider()) {
            AudioMixer.MixParams params = new AudioMixer.MixParams();
            params.stepCount = getConfig().getTempWavDuration();
            this.saver = new AudioMixer(params);
            saver.params.outputPath = getConfig().newWavPathByTime();
            MySong song = buildMySong();
            FileUtils.move(targetPath, saver.params.outputPath);
            SingRepository.getInstance().insertSongAsync(song);
            if(getActivity() != null) {
                MySongsActivity.launch(getActivity());
            }

            if(getActivity() != null) {
                getActivity().finish();
            }
        }else {
            flSaveFileProgress.setVisibility(View.VISIBLE);
            // The preview is paused before its source files may be replaced.
            player.pause2();

            // Reverb processing runs only when a nonzero reverb is saved and the recorded take
            // exists.
            isSavingVocal = getSettings().getReverberationSaved() != 0 && new File(targetPath).exists();

            if(!UserManager.getInstance().hasInsider()){
                if (isSavingVocal || isSavingAccompaniment) {
                    scaleProgress = true;
                    if(isSavingVocal) {
                        tempVocalPath = getConfig().getReverbPath();
                        dsp = new DSP();
                        // DSP writes the reverb result to a temp path; the poller tracks it
                        // through dsp.getProgress.
                        dsp.process(targetPath, tempVocalPath, getSettings().getReverberationSaved());
                    }

                    if(isSavingAccompaniment) {
                        tempAccPath = getConfig().getAccompanyPitchPath();
                        // soundTouch may already exist from onActivityCreated, and is created here
                        // only if it does not.
                        if(soundTouch == null) {
                            soundTouch = new SoundTouch();
                        }
                        int temp = getSettings().getPitchKeyValue();
                        // Positive key values are scaled by 0.7 and others pass unchanged: a key
                        // of 3 becomes 2.1, and -3 stays -3.
                        soundTouch.f(accompanyPath, tempAccPath, temp >0? (float) (temp*0.7) : temp);
                    }
                }else {
                    // No processing is needed, so mixing starts at once and the bar uses the full
                    // range.
                    startSaveTask();
                }
            }else {
                startSaveTask();
            }
            // The first poll runs one second after the save begins.
            tvSave.postDelayed(progressPoller, 1000);
        }
    }

    private void setupViewPager() {
        // The offscreen limit equals the page count, so every prebuilt page stays attached and is
        // never recreated.
        mRtlViewPager.setOffscreenPageLimit(isSingMode() ? 2 : 3);
        mRtlViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return isSingMode() ? 2 : 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tabs show only icons: position 0 reverb, 1 the adjust icon, and any other
                // position the settings icon.
                Drawable d;
                switch (position) {
                    case 0:
                        d = activity.getResources().getDrawable(R.drawable.ic_reverberation);
                        break;
                    case 1:
                        d = activity.getResources().getDrawable(R.drawable.ic_sing_adjust);
                        break;
                    default:
                        d = activity.getResources().getDrawable(R.drawable.ic_sign_settings);
                        break;

                }
                // A single space is the placeholder that the ImageSpan replaces, so the span
                // covers range 0 to 1.
                SpannableStringBuilder sb = new SpannableStringBuilder(" ");

                // Without bounds the drawable has zero size and the span draws nothing.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return sb;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View item;
                switch (position) {
                    case 0:
                        item = reverbList;
                        break;
                    case 1:
                        item = settingsPage;
                        break;
                    default:
                        item = vocalPage;
                        break;
                }
                container.addView(item);
                return item;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Pages are returned as their own keys, so identity comparison is enough.
                return view == o;
            }
        });
        mRtlViewPager.setPagingEnabled(false);
        mTabLayout.setViewPager(mRtlViewPager);
    }

    @OnClick({R.id.tv_restart, R.id.tv_save, R.id.iv_back, R.id.iv_smaller_player_play})
    public void onClick(View view) {
        // Play toggles preview playback; save, restart and back each go through a permission
        // request or a confirmation dialog.
        switch (view.getId()) {
            case R.id.iv_smaller_player_play:
                if (player.isPlaying()) {
                    player.pause2();
                } else {
                    player.play2();
                }
                break;
            case R.id.tv_save:
                requestSavePermission();
                break;
            case R.id.tv_restart:
                showRestartDialog();
                break;
            case R.id.iv_back:
                showExitDialog();
                break;
        }
    }

    private void showExitDialog() {
        // Confirming finishes the host activity; cancel only closes the dialog.
        new ProgressDialogBuilder(activity)
                .setMessage(R.string.exit_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, this::onExitConfirm)
                .setCancelable(true)
                .create()
                .show();
    }

    protected void showRestartDialog() {
        new ProgressDialogBuilder(activity)
                .setMessage(R.string.restart_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, this::onRestartConfirm)
                .setCancelable(true)
                .create()
                .show();
    }

    private void renameTempFiles(boolean option1, boolean option2) {
        // The original is deleted only when the processed temp file exists, then the temp file is
        // renamed over it.
        if(option1) {
            File file = new File(tempVocalPath);
            if(file.exists()) {
                new File(targetPath).delete();
            }
            file.renameTo(new File(targetPath));
        }

        if(option2) {
            File file = new File(tempAccPath);
            if(file.exists()) {
                new File(accompanyPath).delete();
            }
            file.renameTo(new File(accompanyPath));
        }
        // Clearing both flags moves the poller to its mix branch, and the mix starts here on the
        // replaced files.
        isSavingVocal = false;
        isSavingAccompaniment = false;
        startSaveTask();
    }

    /**
     * In sing mode the title comes from a resource and the duration from the temp WAV. Otherwise
     * the duration is endTime minus the start, where the start is preludeTime if there is a
     * prelude and startTime if not.
     */
    private MySong buildMySong() {
        if (isSingMode()) {
            return new MySong(
                    1,getString(R.string.sing_acc_tag),
                    getConfig().getTempWavDuration(),
                    saver.params.outputPath,
                    System.currentTimeMillis());
        } else {
            long saveStartTime = totalDuration;
            long saveEndTime = startTime;
            if (hasPrelude) {
                saveEndTime = preludeTime;
            }

            long saveSongDuration = endTime;

            // Example: start 30000 and end 90000 give 60000. With a prelude of 25000 the result is
            // 65000. If end is 0, totalDuration is used instead.
            if (saveSongDuration > saveEndTime) {
                saveSongDuration = saveSongDuration - saveEndTime;
            } else {
                saveSongDuration = saveStartTime;
            }

            return new MySong(1, acc.getTitle(), (int) saveSongDuration, saver.params.outputPath, System.currentTimeMillis());
        }
    }

    private void releaseSaver() {
        if (tvSave != null) {
            // The pending poll is removed before the field is nulled, while the reference still
            // matches the posted runnable.
            tvSave.removeCallbacks(progressPoller);
        }
        progressPoller = null;
        // Cancels running FFmpegKit sessions so that work in progress stops when the view goes
        // away.
        FFmpegKitConfig.cancel();
        if (saver != null) saver = null;
    }


    private SingSettings getSettings() {
        return SingSettings.getInstance();
    }

    private SingRecordUtils getConfig() {
        return SingRecordUtils.Companion.getInstance();
    }

    // Share of the progress bar taken by the effect and pitch processing step.
    private double getSaveScale() {
        return 0.5d;
    }

    private void initPlayer() {
        if (player == null) {
            // Created only once; the flag tells the player whether audio is 24-bit.
            player = new NewPlayer(activity, isSingMode(), AudioConfig.bitDepth == 24);
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String fileName = getConfig().getTempWavPath();
            // Views are bound and audio loaded only when the temp take exists; otherwise
            // totalDuration stays 0 and the preview is left unloaded.
            if (new File(fileName).exists()) {
                retriever.setDataSource(fileName);
                // A missing duration makes parseLong throw, and the catch below handles it;
                // Math.max keeps the value from going below zero.
                totalDuration = (int) Math.max(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)), 0);
                player.bindViews(totalDuration, endTime - startTime, sbSmallerPlayerProgress, ivSmallerPlayerPlay, tvSmallerPlayerTime, tvSmallerPlayerTotalTime, hasPrelude, mSingLrcView, startTime, preludeTime);
                player.setForceReload(true);
                player.load(fileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released even when reading fails.
                retriever.release();
            } catch (Exception ignored) {
            }
        }

    }

    private boolean isSingMode() {
        // Sing mode, when the host is ClearSingActivity, drops the vocal page, the lyrics and the
        // accompaniment volume control.
        return activity instanceof ClearSingActivity;
    }

    private void refreshLyric() {
        if (mSingLrcView != null) {
            mSingLrcView.setRange(startTime, endTime);
            mSingLrcView.setLyrics(acc.getmLrcEntryList(), startTime);
        }
    }

    private void onSeekProgress(int progress) {
        // The stored value is what startSaveTask later uses as the vocal delay; the player also
        // applies it live for preview.
        getSettings().setVocalMoveValue(progress);
        updateScoreText(progress);
        player.updateVocalMove(progress);
    }

    private void onReverbProgress(int progress) {
        if (player != null) {
            // Only the preview effect changes here; the save uses getReverberationSaved.
            player.setEffectMode(progress);
        }
    }

    private void resetLyric() {
        if (mSingLrcView != null) {
            mSingLrcView.recenter();
        }
    }

    private void onExitConfirm(DialogInterface dialogInterface, int op) {
        activity.finish();
        GAEventSendUtil.logSingFinishClick("退出");
    }

    private void onRestartConfirm(DialogInterface dialogInterface, int op) {
        // The player is released before dismissing; the host is cast to SingActivity, so restart
        // requires that activity.
        player.release2();
        dismiss();
        ((SingActivity) activity).resetSing(true);
        GAEventSendUtil.logSingFinishClick("重唱");
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause2();
        }
    }

    public void updateScoreText(int progress) {
        if (scoreText == null) {
            return;
        }
        // Positive steps use the raise plural and negative ones the lower plural with the
        // magnitude, so -2 shows the lower form for 2. Zero shows a plain 0 in locale digits.
        if (progress > 0) {
            scoreText.setText(TextFormatUtils.getPlural(R.plurals.vocal_raise_note, progress));
        } else if (progress == 0) {
            scoreText.setText(String.format(LocaleUtil.getCurrentLocale(),"%d", 0));
        } else {
            scoreText.setText(TextFormatUtils.getPlural(R.plurals.vocal_lower_note, -progress));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Missing arguments fall back to an empty Acc and zero times.
        acc = getArguments() != null ? getArguments().getParcelable("Acc") : new Acc();
        startTime = getArguments() != null ? getArguments().getLong("startTime") : 0;
        preludeTime = getArguments() != null ? getArguments().getLong("preludeTime") : 0;
        hasPrelude = preludeTime > 0;
        endTime = getArguments() != null ? getArguments().getLong("endTime") : 0;
        tvTitle.setText(isSingMode() ? getString(R.string.sing_acc_tag) : acc == null ? "" : acc.getTitle());
        updateScoreText(getSettings().getVocalMoveValue());
        setupViewPager();
        if (!isSingMode()) {
            // Posted so the lyric view has been laid out before its range and lines are set.
            mSingLrcView.post(this::refreshLyric);
            vocalMoveView.setIOnProgressListener(this::onSeekProgress);
            // This bar sets the accompaniment volume, committed only when the touch ends: progress
            // 75 becomes 0.75.
            pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    getSettings().setAacVolume(seekBar.getProgress() / 100.f);
                    player.updateAccVolume();
                }
            });
        } else {
            ivBgMaker.setVisibility(View.VISIBLE);
            mSingLrcView.setVisibility(View.GONE);
            // Sing mode has no separate accompaniment volume to adjust, so the control is dimmed
            // and disabled.
            WindowUtils.setViewsEnabledDimmed(false, pitchLabel, pitchSeekBar);
        }
        // Must come after the time arguments are read, since bindViews uses startTime, endTime,
        // preludeTime and hasPrelude.
        initPlayer();
        reverbAdapter.setListener(this::onReverbProgress);
        // This bar sets the vocal volume, committed as progress / 100 when the touch ends.
        tempoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getSettings().setVocalVolume(seekBar.getProgress() / 100.f);
                player.updateRecVolume();
            }
        });

        // The save paths and the pitch flag are set here and read by saveSong.
        accompanyPath = getConfig().getAccompanyWavPath();
        targetPath = getConfig().getTempWavPath();
        isSavingAccompaniment = getSettings().getPitchKeyValue() != 0;
        if (isSavingAccompaniment) {
            soundTouch = new SoundTouch();
        }
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        WindowUtils.applyStatusBarPaddingWhenReady(getActivity(), clRootView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pages are inflated with the pager as parent only for layout params; instantiateItem
        // attaches them later.
        View view = inflater.inflate(R.layout.fragment_sing_compound, container, false);
        unbinder = ButterKnife.bind(this, view);
        reverbList = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.layout_sing_reverberation_list, mRtlViewPager, false);
        if (LocaleUtil.isRightToLeft()) {
            // 1 is the right-to-left layout direction, so the list follows RTL locales.
            ViewCompat.setLayoutDirection(reverbList, 1);
        }
        reverbList.setPadding(DisplayUtil.dpToPx(20.0F), DisplayUtil.dpToPx(8.0F), DisplayUtil.dpToPx(20.0F), DisplayUtil.dpToPx(8.0F));
        settingsPage = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_sing_settings, mRtlViewPager, false);
        vocalPage = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_sing_adjust_vocal, mRtlViewPager, false);
        reverbAdapter = new SingReverberationAdapter(reverbItems);
        // Tablets use a 4-column grid; phones use two horizontally scrolling rows.
        if (App.getInstance().isTablet()) {
            reverbAdapter.enableMargins();
            reverbList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        } else {
            reverbList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL));
        }
        reverbList.setAdapter(reverbAdapter);
        vocalMoveView = vocalPage.findViewById(R.id.vocalMoveView);
        scoreText = vocalPage.findViewById(R.id.tvScore);
        pitchLabel = settingsPage.findViewById(R.id.tvSettingPitch);
        pitchSeekBar = settingsPage.findViewById(R.id.sbSettingPitch);
        tempoSeekBar = settingsPage.findViewById(R.id.sbSettingTempo);
        // Stored volumes range from 0 to 1 and are scaled to the bars' 0–100 range.
        pitchSeekBar.setProgress((int) (100 * getSettings().getAacVolume()));
        tempoSeekBar.setProgress((int) (100 * getSettings().getVocalVolume()));
        if(UserManager.getInstance().hasInsider()){
            // Insider saves skip effects, so the effect and settings pages are hidden.
            mTabLayout.setVisibility(View.GONE);
            mRtlViewPager.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseSaver();
        // Assumes initPlayer created the player; onActivityCreated always calls it.
        player.release2();
    }

    @Override
    public void onDestroyView() {
        // Volumes go back to the 0.5 default so the next session starts fresh, which is the value
        // requestSavePermission compares against.
        getSettings().setVocalVolume(0.5f);
        getSettings().setAacVolume(0.5f);
        releaseSaver();
        super.onDestroyView();
        if (tvSave != null) {
            tvSave.removeCallbacks(progressPoller);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause2();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The 300 ms delay lets the new layout settle before the lyrics are recentered.
        mSingLrcView.postDelayed(this::resetLyric, 300);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Removes the poller so it does not run against unbound views, then unbinds before
        // calling super.
        if (tvSave != null) {
            tvSave.removeCallbacks(progressPoller);
        }
        // Unbinding releases the ButterKnife view references, so no poll may touch them
        // afterwards.
        unbinder.unbind();
        super.onDismiss(dialog);
    }


}
