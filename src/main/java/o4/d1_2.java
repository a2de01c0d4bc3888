// ExoPlayer's SimpleExoPlayer (2.10 API) under the name the shrunk code uses; delegates to the
// ExoPlayer 2.19 player.
package o4;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one ExoPlayer and exposes it through the older method names. Most methods pass straight
 * through to the player. The exceptions are x0, which reads a cached value, i, which can also
 * clear the media items, and T, which may move the call onto the player's thread.
 */
public class d1_2 {
    private final ExoPlayer player;
    private final Map<u0_2.a_2, Player.Listener> listeners = new HashMap<>();
    /**
     * Kept up to date on the player's thread, so x0() can also be read from other threads, as the
     * service's pause timer does.
     */
    private volatile int audioSessionId;

    d1_2(ExoPlayer player) {
        this.player = player;
        // Seeds the cache from the player, so x0 returns a real id before any change callback
        // arrives.
        this.audioSessionId = player.getAudioSessionId();
        // This internal listener is not put in the map, so L never detaches it, and it stays
        // attached for the player's lifetime.
        player.addListener(new Player.Listener() {
            @Override
            public void onAudioSessionIdChanged(int id) {
                audioSessionId = id;
            }
        });
    }

    /** prepare(MediaSource) */
    public void A0(MediaSource source) {
        player.prepare(source);
    }

    /** release() */
    public void C0() {
        player.release();
    }

    /** setAudioAttributes(AudioAttributes); audio focus stays with the app. */
    public void F0(AudioAttributes attributes) {
        player.setAudioAttributes(attributes, false);
    }

    /** setAuxEffectInfo(AuxEffectInfo) */
    public void H0(AuxEffectInfo effect) {
        player.setAuxEffectInfo(effect);
    }

    /** clearAuxEffectInfo() */
    public void t0() {
        player.clearAuxEffectInfo();
    }

    /** addListener(Player.EventListener) */
    public void I(u0_2.a_2 listener) {
        Player.Listener adapter = new Player.Listener() {
            @Override
            public void onTracksChanged(Tracks tracks) {
                // The Tracks argument is not passed on. The old listener gets the track groups and
                // selections read from the player when the callback runs.
                listener.n(player.getCurrentTrackGroups(), player.getCurrentTrackSelections());
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                listener.v(isPlaying);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                listener.B(playWhenReady, playbackState);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                listener.R(isLoading);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
                listener.c(parameters);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                listener.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                listener.e(shuffleModeEnabled);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                listener.C(timeline, reason);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Only ExoPlaybackException errors reach the old listener, and any other
                // PlaybackException is dropped here.
                if (error instanceof ExoPlaybackException) {
                    listener.l((ExoPlaybackException) error);
                }
            }
        };
        // Records the adapter before attaching it, so a later L call can always find it.
        listeners.put(listener, adapter);
        player.addListener(adapter);
    }

    /** removeListener(Player.EventListener) */
    public void L(u0_2.a_2 listener) {
        Player.Listener adapter = listeners.remove(listener);
        // A listener that was never added, or was already removed, makes this a no-op.
        if (adapter != null) {
            player.removeListener(adapter);
        }
    }

    /** addAnalyticsListener(AnalyticsListener) */
    public void r0(p4.c_2 listener) {
        player.addAnalyticsListener(listener);
    }

    /** setPlaybackParameters(PlaybackParameters) */
    public void I0(PlaybackParameters parameters) {
        player.setPlaybackParameters(parameters);
    }

    /** setVolume(float) */
    public void M0(float volume) {
        player.setVolume(volume);
    }

    /**
     * seekTo(long). 2.10 let any thread seek, as the service's repeat-one does from its player
     * thread; 2.19 refuses that, so such a call is handed to the player's own thread.
     */
    public void T(long positionMs) {
        // On a thread with no looper myLooper() is null, which also differs from the application
        // looper, so that call is posted as well.
        if (Looper.myLooper() != player.getApplicationLooper()) {
            // The posted seek runs later, so this method returns before the position changes, and
            // reading the position right after may still give the old value.
            new Handler(player.getApplicationLooper()).post(() -> player.seekTo(positionMs));
            return;
        }
        player.seekTo(positionMs);
    }

    /** stop() */
    public void U() {
        player.stop();
    }

    /** stop(boolean reset) */
    public void i(boolean reset) {
        // stop() here keeps the media items. With reset true they are cleared too, which empties
        // the playlist and needs a new A0 before playing again.
        player.stop();
        if (reset) {
            player.clearMediaItems();
        }
    }

    /** getPlayWhenReady() */
    public boolean f() {
        return player.getPlayWhenReady();
    }

    /** setPlayWhenReady(boolean) */
    public void w(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /** getAudioSessionId() */
    public int x0() {
        return audioSessionId;
    }

    /** getBufferedPosition() */
    public long y0() {
        return player.getBufferedPosition();
    }

    /**
     * Like most methods here, this does not switch threads, so it runs on whichever thread calls
     * it.
     */
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }
}
