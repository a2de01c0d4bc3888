/*
 * Runs one audio file through a single player and mirrors its position on a seek bar, elapsed and
 * total labels, a play button and an optional lyric view. setup or setupWithLyrics must come
 * first, because playFile returns at once when there is no seek bar. playFile then builds or
 * reuses the player, installs the seek listener, and posts a Handler loop that refreshes the views
 * every second while the player's f() is true. The controller registers itself as the focus
 * listener, with a no-op callback.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.SingPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

import me.dralenor.lyricview.SingLrcView;

import musicplayer.client.MusicPlayerManager;

import o4.d1_2;
import o4.r_2;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TimeUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

public class SongPlayerController implements AudioManager.OnAudioFocusChangeListener {
    private Context context;
    private d1_2 player;
    private TextView elapsedView;
    private TextView totalView;
    private SeekBar seekBar;
    private ImageView playButton;
    private Handler handler;
    private Runnable progressTask;
    private String songPath = "";
    /**
     * When true, the next progress tick leaves the views alone; each tick resets it, so exactly
     * one update is skipped.
     */
    private boolean userSeeking = false;
    /**
     * Set when playFile sends an ended player back to 0, so that the next tick ignores a state 4
     * the player may still report.
     */
    private boolean restartPending = false;
    private long durationMs = 0;
    private SingLrcView lyricView;
    private long lyricOffset = 0;
    /**
     * True when the file is missing or no duration is known; playFile then returns before touching
     * the player, and a finished drag on the seek bar snaps it back to 0.
     */
    private boolean unavailable = false;
    /**
     * Set when a file was missing, so the next playFile with the same path still rebuilds the
     * source.
     */
    private boolean forceReload = false;
    private AudioFocusHelper audioFocusHelper;

    public SongPlayerController(Context context) {
        this.context = context;
        audioFocusHelper = new AudioFocusHelper(context);
        audioFocusHelper.setAudioFocusChangeListener(this);
    }

    private void updateProgress() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            long currentPosition = player.getCurrentPosition();
            // Example: durationMs 180000 and a position of 45000 give progress 25; a position of
            // 200000 is shown as 180000 with progress 100.
            long displayCurrent = Math.min(currentPosition, durationMs);

            if (!userSeeking) {
                elapsedView.setText(TimeUtils.formatDurationMs(displayCurrent));
                
                if (durationMs > 0) {
                    int progress = (int) ((displayCurrent * 100) / durationMs);
                    seekBar.setProgress(progress);
                }
                
                // 更新歌词显示
                if (lyricView != null) {
                    // lyricOffset shifts the time the lyric view sees: with an offset of 500,
                    // position 45000 shows the lyrics for 45500.
                    lyricView.updateTime(displayCurrent + lyricOffset);
                }
            }
            
            String positionInfo = "currentPosition:" + displayCurrent + " total " + durationMs
                    + "  " + player.f() + " " + player.getPlaybackState();
            userSeeking = false;

            // 无有效时长，或播放已结束（4 为结束状态；刚重新开始时跳过残留的结束状态）
            if (!(durationMs > 0)
                    || (player.f() && player.getPlaybackState() == 4 && !restartPending)) {
                // Reached when no duration is known, or when f() is true and the state is 4
                // outside a fresh restart; the views are then set to the end and the player gets
                // w(false).
                player.w(false);
                playButton.setSelected(false);
                positionInfo = "currentPosition:" + displayCurrent;
                seekBar.setProgress(100);
                elapsedView.setText(TimeUtils.formatDurationMs(durationMs));
            }
            restartPending = false;

            // The loop continues only while f() is true; the next playFile posts it again.
            if (player.f() == true) {
                handler.postDelayed(progressTask, 1000);
            }
        }
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void setup(long totalDurationMs, SeekBar seekBar, ImageView isPlaying, TextView startText, TextView endText, boolean singIsPlaying) {
        setupWithLyrics(totalDurationMs, seekBar, isPlaying, startText, endText, singIsPlaying, null, 0);
    }
    
    public void setupWithLyrics(long totalDurationMs, SeekBar seekBar, ImageView isPlaying, TextView startText, TextView endText, boolean singIsPlaying, SingLrcView lyricView, long lyricOffset) {
        this.durationMs = totalDurationMs;
        this.seekBar = seekBar;
        this.playButton = isPlaying;
        
        // RTL support for text views
        if (LocaleUtil.isRightToLeft()) {
            // Right-to-left layouts swap which label shows the elapsed time and which shows the
            // total.
            this.elapsedView = endText;
            this.totalView = startText;
        } else {
            this.elapsedView = startText;
            this.totalView = endText;
        }
        
        // Seeding userSeeking from singIsPlaying makes the first tick skip its view update when
        // that flag is true.
        this.userSeeking = singIsPlaying;
        this.lyricView = lyricView;
        this.lyricOffset = lyricOffset;
        this.totalView.setText(TimeUtils.formatDurationMs(durationMs));

        // This only ever sets unavailable; playFile recomputes it from the file and durationMs.
        if (durationMs == 0) unavailable = true;
    }

    public boolean isPlaying() {
        return player != null && player.f() == true;
    }

    public void pause() {
        if (player != null) {
            player.w(false);
        }
        if (playButton != null) {
            playButton.setSelected(false);
        }
    }
    
    public void play(String path) {
        playFile(path, true);
    }

    public void playFile(String path, boolean autoplay) {
        if (seekBar == null) return;
        
        // MusicPlayerManager.pause() is called first on every call, even when the file later turns
        // out to be missing.
        MusicPlayerManager.pause();

        File file = new File(path);
        boolean exists = file.exists();
        
        // A missing file turns the play button off, gives the player w(false), marks the
        // controller unavailable and forces a reload on the next attempt.
        if (!exists) {
            if (playButton != null) playButton.setSelected(false);
            if (player != null) player.w(false);
            forceReload = true;
            unavailable = true;
            ToastUtils.showToastFromRes(context, R.string.sing_data_prepare);
        } else {
            if (durationMs == 0) unavailable = true;
            else unavailable = false;
        }

        // songPath starts empty, so the first real path always counts as a change; a changed path
        // also replaces the seek listener.
        boolean needReset = !TextUtils.equals(songPath, path);
        boolean needUpdate = needReset || forceReload;

        if (needUpdate) {
            songPath = path;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (unavailable) {
                        SongPlayerController.this.seekBar.setProgress(0);
                        return;
                    }
                    if (player != null) {
                        // Maps the bar's 0 to 100 progress to a time: with durationMs 200000,
                        // progress 30 passes 60000 to T.
                        long error = durationMs * seekBar.getProgress() / 100;
                        player.T(error);
                        String spend = TimeUtils.formatDurationMs(error);
                        elapsedView.setText(spend);
                        String s1 = "onStopTrackingTouch:" + error;
                    }
                }
            });
        }
        
        if (unavailable) {
            // 不可用时不启动播放
            return;
        }

        // The player is created once and reused; a new source goes to A0 on a path change or a
        // forced reload, followed by M0(1) and w(autoplay).
        if (needReset || player == null || forceReload) {
            if (player == null) {
                player = r_2.a(context);
            }
            com.google.android.exoplayer2.audio.AudioAttributes audioAttributes = new com.google.android.exoplayer2.audio.AudioAttributes.Builder()
                    .setContentType(2)
                    .setUsage(1)
                    .build();
            player.F0(audioAttributes);
            
            DefaultDataSourceFactory ds = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "abc"), null);
            DefaultExtractorsFactory es = new DefaultExtractorsFactory();
            ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(ds, es);
            MediaSource source = sourceFactory.createMediaSource(MediaItem.fromUri(Uri.fromFile(file)));
            player.A0(source);
            forceReload = false;
            player.M0(1);
            player.w(autoplay);
        }

        if (player != null) {
            // An ended player gets T(0) and restartPending is set, so replaying the same file
            // starts from the beginning.
            if (player.getPlaybackState() == 4) {
                player.T(0);
                restartPending = true;
            }
            
            // The button shows playing only when autoplay is on and durationMs is positive.
            boolean shouldPlay = !(durationMs <= 0 || !autoplay);
            playButton.setSelected(shouldPlay);
            player.w(autoplay);
        }

        // Every call that gets past the availability check posts the progress task at once and
        // then requests focus.
        if (handler == null) handler = new Handler();
        if (progressTask == null) {
            progressTask = () -> {
                updateProgress();
            };
        }
        handler.postDelayed(progressTask, 0);
        
        if (audioFocusHelper != null) {
            audioFocusHelper.requestFocus();
        }
    }

    public void release() {
        if (audioFocusHelper != null) {
            audioFocusHelper.abandonFocus();
            audioFocusHelper=null;
        }
        
        if (player != null) {
            player.w(false);
            player.C0();
            player = null;
        }
        if(context!=null){
            context=null;
        }
        if (handler != null) { 
            // removeCallbacksAndMessages(null) drops every pending progress tick before the
            // handler reference is cleared.
            handler.removeCallbacksAndMessages(null); 
            handler = null; 
        }
        if (progressTask != null) {
            progressTask = null;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // 不处理音频焦点变化
    }
    
    /**
     * Needs setup to have run first, since elapsedView and seekBar are used without null checks;
     * the player, if one exists, gets T(0).
     */
    public void reset() {
        if (player != null) player.T(0);
        elapsedView.setText("00:00");
        seekBar.setProgress(0);
    }

    /**
     * Setting true skips the view update of the next progress tick only.
     */
    public void setUserSeeking(boolean userSeeking) {
        this.userSeeking = userSeeking;
    }
}
