/*
 * Drives two player instances over one song's two files: primaryPlayer gets the accompaniment
 * source and secondaryPlayer the vocal source, both given the same positions, and swapped chooses
 * which one receives w(true). The expected order is the constructor, which already requests focus,
 * then setSong to build players, sources, handler and progress task, then startWhenReady, which
 * polls until both report state 3. After that, a Handler loop reports progress every 200 ms while
 * either player's f() is true. seekTo, setRange, applyPitch, applyVolume and updateVocalVolume use
 * the players without null checks, so they need setSong to have run first.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.SingPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.util.Util;

import datasource.AppDataSourceFactory;

import java.io.File;

import o4.d1_2;
import o4.r_2;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;

import app.sing.SingSettings;
import app.sing.StoragePaths;

public class DualTrackPlayer {
    private d1_2 secondaryPlayer;
    private d1_2 primaryPlayer;
    /**
     * When false, primaryPlayer (accompaniment) is the one given w(true) and read for progress;
     * when true, secondaryPlayer (vocal) is.
     */
    private boolean swapped = false;

    public interface ProgressListener {
        void onProgress(int percent, long currentMs, long totalMs);
        void onCompleted();
    }

    private Context context;
    private String accompanimentPath, vocalPath;
    private Acc song;
    /**
     * These three fields define a window over the file: startOffset is its start and endPosition
     * its end. totalDuration is their difference after setRange, and the whole song length after
     * setSong.
     */
    private long totalDuration = 0;
    private long startOffset = 0;
    private long endPosition = 0;
    // 音频焦点相关
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioFocusHelper audioFocusHelper;

    private boolean released;
    private Handler handler;
    private ProgressListener listener;
    private Runnable progressTask;
    // 缓存 MediaSource，用于重置播放
    private MediaSource accompanimentSource;
    private MediaSource vocalSource;

    /**
     * If the context itself implements the focus listener, it is used; otherwise the helper gets
     * null, which its AudioFocusRequest path replaces with a no-op listener and its older path
     * treats as a reason not to request focus.
     */
    public DualTrackPlayer(Context context) {
        this.context = context;
        
        if (context instanceof AudioManager.OnAudioFocusChangeListener) {
            this.focusListener = (AudioManager.OnAudioFocusChangeListener) context;
        }
        
        // 初始化 AudioFocusHelper
        audioFocusHelper = new AudioFocusHelper(context);
        audioFocusHelper.setAudioFocusChangeListener(focusListener);
        audioFocusHelper.requestFocus();
    }

    /**
     * Handler() takes the calling thread's Looper, so the first caller must run on a thread that
     * has one; every posted task then runs on that thread.
     */
    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        if (progressTask == null) {
            progressTask = () -> this.updateProgress();
        }
    }


    private void updateProgress() {
        // Removing any pending run first keeps a single loop going, even when resume or
        // startWhenReady post the task while one is already queued.
        handler.removeCallbacks(progressTask);
        if (primaryPlayer != null) {
            long currentPosition = swapped ? secondaryPlayer.getCurrentPosition() : primaryPlayer.getCurrentPosition();
            // Example: startOffset 30000, totalDuration 60000 and a position of 45000 give
            // currentMs 15000 and percent 25; past the window end, percent is capped at 100 and
            // currentMs at totalDuration. totalDuration must be nonzero here.
            long currentMs = currentPosition - startOffset;
            int percent = (int) (currentMs * 100 / totalDuration);
            if (percent > 100) {
                currentMs = totalDuration;
                percent = 100;
            }
            if (listener != null) {
                listener.onProgress(percent, currentMs, totalDuration);
            }
            // 判断播放完成（4 为结束状态）
            if (primaryPlayer.getPlaybackState() == 4 ||
                    secondaryPlayer.getPlaybackState() == 4 ||
                    currentPosition > (endPosition - 100)) {
                // 播放完成后暂停，并回到起始位置
                primaryPlayer.w(false);
                // The finish check above fires on state 4 from either player, or once the position
                // passes endPosition minus 100 (89900 for an end of 90000); both players then get
                // w(false) and T(startOffset) before onCompleted is called.
                secondaryPlayer.w(false);
                primaryPlayer.T(startOffset);
                secondaryPlayer.T(startOffset);
                if (listener != null) listener.onCompleted();
            }
            // The loop reschedules itself only while one player's f() is true; otherwise it waits
            // until resume or startWhenReady posts it again.
            if (primaryPlayer.f() || secondaryPlayer.f()) {
                handler.postDelayed(progressTask, 200);
            }
        }
    }

    /**
     * Returns the larger of the two raw positions, not adjusted by startOffset.
     */
    public long getCurrentPosition2() {
        if (primaryPlayer != null) {
            long msAcc = primaryPlayer.getCurrentPosition();
            long msCore = secondaryPlayer.getCurrentPosition();
            return Math.max(msAcc, msCore);
        }
        return 0;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public boolean isSwapped() {
        return swapped;
    }

    public boolean isPlaying() {
        return released || (primaryPlayer != null && primaryPlayer.f())
                || (secondaryPlayer != null && secondaryPlayer.f());
    }

    /**
     * 设置歌曲：准备/更新播放器，但不启动播放，由 startWhenReady() 负责在 READY 后开始
     */
    public void setSong(Acc newSong, boolean force) {
        // A null song is ignored. equals decides whether the paths and durations are recomputed,
        // and getDuration() is multiplied by 1000, so 240 becomes 240000. startOffset keeps its
        // earlier value until setRange sets it.
        if (newSong == null) return;
        boolean changed = !newSong.equals(song);
        if (changed) {
            song = newSong;
            vocalPath = StoragePaths.getCorFilePath(song);
            accompanimentPath = StoragePaths.getCacFilePath(song);
            totalDuration = song.getDuration() * 1000;
            endPosition = totalDuration;
        }

        // 需要(重新)设置资源时初始化并设置媒体源
        if (changed || primaryPlayer == null|| secondaryPlayer == null || force) {
            // 创建（如果尚未创建）
            if (primaryPlayer == null || secondaryPlayer == null) {
                // Players are created only when missing and are reused afterwards; the sources
                // below are rebuilt whenever the song changed, a player was missing, or force is
                // true.
                com.google.android.exoplayer2.audio.AudioAttributes audioAttributes = new com.google.android.exoplayer2.audio.AudioAttributes.Builder()
                        .setContentType(2)
                        .setUsage(1)
                        .build();
                if (primaryPlayer == null) {
                    primaryPlayer = r_2.a(context);
                    primaryPlayer.F0(audioAttributes);
                }
                if (secondaryPlayer == null) {
                    secondaryPlayer = r_2.a(context);
                    secondaryPlayer.F0(audioAttributes);
                }
            }
            // The new sources are cached so that seekToStart can hand them to A0 again without
            // rebuilding them.
            AppDataSourceFactory dsf = new AppDataSourceFactory(context,
                    Util.getUserAgent(context, "org.ElvaNor.NewSongsOfTheKingdom"));
            accompanimentSource = new ProgressiveMediaSource.Factory(dsf).createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(accompanimentPath))));
            vocalSource = new ProgressiveMediaSource.Factory(dsf).createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(vocalPath))));
            primaryPlayer.A0(accompanimentSource);
            secondaryPlayer.A0(vocalSource);
        }
        // Runs on every call, so the handler and progress task exist before startWhenReady or
        // resume post to them.
        ensureHandler();
    }

    /**
     * 切换主副轨道，保持切换后的状态与切换前一致
     */
    public void swapTracks() {
        // isPlaying does not read swapped, so flipping it first leaves wasPlaying unchanged.
        // Example: turning swapped on while primaryPlayer is at 12000 passes 12000 to
        // secondaryPlayer.T, gives primaryPlayer w(false) and gives secondaryPlayer w(wasPlaying).
        swapped = !swapped;
        boolean wasPlaying = isPlaying();
        if (secondaryPlayer != null && primaryPlayer != null) {
            if (swapped) {
                secondaryPlayer.T(primaryPlayer.getCurrentPosition());
                primaryPlayer.w(false);
                secondaryPlayer.w(wasPlaying);
            } else {
                primaryPlayer.T(secondaryPlayer.getCurrentPosition());
                secondaryPlayer.w(false);
                primaryPlayer.w(wasPlaying);
            }
        }
    }

    public void pause() {
        if (primaryPlayer != null) primaryPlayer.w(false);
        if (secondaryPlayer != null) secondaryPlayer.w(false);
    }

    public void resume() {
        if (primaryPlayer != null && secondaryPlayer != null) {
            if (swapped) secondaryPlayer.w(true);
            else primaryPlayer.w(true);
        }
        if(audioFocusHelper!=null) {
            audioFocusHelper.requestFocus();
        }
        // handler is created only by setSong or startWhenReady, so resume needs one of them to
        // have run first.
        handler.postDelayed(progressTask, 0);
    }

    /**
     * 重新设置两路媒体源，并回到起始位置
     */
    public void seekToStart() {
        // Hands both players their cached sources again, passes startOffset to both T calls, then
        // reports zero progress over the current window.
        if (primaryPlayer == null || secondaryPlayer == null) return;

        // 重新设置媒体源
        primaryPlayer.A0(accompanimentSource);
        secondaryPlayer.A0(vocalSource);

        // 设置播放位置到起始位置
        primaryPlayer.T(startOffset);
        secondaryPlayer.T(startOffset);
        
        if (listener != null) {
            listener.onProgress(0, 0, totalDuration);
        }
    }

    /**
     * ms is passed unchanged to both players' T, with no adjustment by startOffset.
     */
    public void seekTo(long ms) {
        primaryPlayer.T(ms);
        secondaryPlayer.T(ms);
    }

    public void setRange(long startMs, long endMs) {
        // An end of Long.MAX_VALUE or 0 both mean the song's full length. Example: a 200-second
        // song with setRange(30000, Long.MAX_VALUE) gives endPosition 200000 and totalDuration
        // 170000.
        if (endMs == Long.MAX_VALUE) {
            endMs = song.getDuration() * 1000;
        }
        endPosition = endMs;
        if (endPosition == 0) {
            endPosition = song.getDuration() * 1000;
        }
        startOffset = startMs;
        totalDuration = endPosition - startOffset;
        primaryPlayer.T(startMs);
        secondaryPlayer.T(startOffset);
        if(listener!=null) {
            listener.onProgress(0,0,totalDuration);
        }
    }

    public void applyPitch() {
        SingSettings prefs = SingSettings.getInstance();
        // Each key step adds 0.05 to the pitch while speed stays at 1.0: key 2 gives 1.10, and key
        // -4 gives 0.80.
        float pitch = 1.0f + prefs.getPitchKeyValue() * 0.05f;
        PlaybackParameters params = new PlaybackParameters(1.0f, pitch);
        primaryPlayer.I0(params);
        secondaryPlayer.I0(params);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void applyVolume() {
        SingSettings prefs = SingSettings.getInstance();
        // Both players receive the same getAacVolume value.
        float accVol = prefs.getAacVolume();
        primaryPlayer.M0(accVol);
        secondaryPlayer.M0(accVol);
    }

    /**
     * 在两路均就绪后统一开始播放
     */
    public void startWhenReady() {
        // Polls once a second until both players report state 3. Then only the track selected by
        // swapped is given true and the progress loop starts.
        if (primaryPlayer == null || secondaryPlayer == null) return;
        // 3 为就绪状态
        if (primaryPlayer.getPlaybackState() == 3
                && secondaryPlayer.getPlaybackState() == 3) {
            if (swapped) secondaryPlayer.w(true);
            else primaryPlayer.w(true);
            handler.postDelayed(progressTask, 0);
            return;
        }
        // 未就绪则一秒后再试
        if (handler == null) {
            // Players exist only after setSong, which also created progressTask, so the ready
            // branch always has a task to post; this line covers only a missing handler.
            handler = new Handler();
        }
        handler.postDelayed(this::startWhenReady, 1000);
    }

    /**
     * 根据声音模式更新人声音量
     */
    public void updateVocalVolume() {
        // secondaryPlayer gets the getAacVolume setting only while swapped is true, and 0
        // otherwise.
        float vocalVol = swapped ? SingSettings.getInstance().getAacVolume() : 0f;
        secondaryPlayer.M0(vocalVol);
    }

    public void release() {
        // Focus is abandoned before the players are passed to C0.
        if (audioFocusHelper != null) {
            audioFocusHelper.abandonFocus();
            audioFocusHelper=null;
        }
        if(focusListener!=null){
            focusListener=null;
        }

        accompanimentSource = null;
        vocalSource = null;
        if (primaryPlayer != null) {
            primaryPlayer.C0();
            primaryPlayer = null;
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.C0();
            secondaryPlayer = null;
        }
        if(context!=null){
            context=null;
        }
        released = false;
        // 清理 Handler 和任务
        if (handler != null) {
            handler.removeCallbacks(progressTask);
            // Clearing every callback also drops any pending startWhenReady retry, not just the
            // progress task.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (progressTask != null) {
            progressTask = null;
        }
    }
}
