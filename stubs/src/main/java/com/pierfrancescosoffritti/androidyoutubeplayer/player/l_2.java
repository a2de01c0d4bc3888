// Stand-in for the forked android-youtube-player's player behind YouTubePlayerView (not served; name as the app's code writes it): no video is fetched or shown; it keeps the video, position and state the commands give and reports each change to its listeners.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import youtube.events.YouTubePlayerListener;

public class l_2 implements YouTubePlayer {
    private final Set<YouTubePlayerListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;
    private String videoId;
    private float second;
    private boolean ready;

    @Override
    public boolean b(YouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(YouTubePlayerListener listener) {
        return listeners.remove(listener);
    }

    public PlayerConstants.PlayerState getState() {
        return state;
    }

    public String getVideoId() {
        return videoId;
    }

    /** Called by YouTubePlayerView once it is initialized. */
    void onReady() {
        ready = true;
        handler.post(() -> {
            for (YouTubePlayerListener l : listeners) {
                l.onReady();
            }
        });
    }

    @Override
    public void c(String id, float startSeconds) {
        load(id, startSeconds, PlayerConstants.PlayerState.VIDEO_CUED);
    }

    @Override
    public void f(String id, float startSeconds) {
        load(id, startSeconds, PlayerConstants.PlayerState.PLAYING);
    }

    private void load(String id, float startSeconds, PlayerConstants.PlayerState target) {
        videoId = id;
        second = startSeconds;
        handler.post(() -> {
            for (YouTubePlayerListener l : listeners) {
                l.onVideoId(id);
                l.onCurrentSecond(second);
                l.onLoadedFraction(second);
            }
        });
        // This stub reports UNSTARTED and then the target state at once, with no BUFFERING step
        // and no running clock, whereas the library's player gets its states and current-second
        // updates from the YouTube IFrame API while the video plays.
        setState(PlayerConstants.PlayerState.UNSTARTED);
        setState(target);
    }

    @Override
    public void d(int seconds) {
        second = seconds;
        handler.post(() -> {
            for (YouTubePlayerListener l : listeners) {
                l.onCurrentSecond(second);
                l.onLoadedFraction(second);
            }
        });
    }

    @Override
    public void play() {
        if (videoId != null && ready) {
            setState(PlayerConstants.PlayerState.PLAYING);
        }
    }

    @Override
    public void pause() {
        if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING) {
            setState(PlayerConstants.PlayerState.PAUSED);
        }
    }

    private void setState(PlayerConstants.PlayerState newState) {
        state = newState;
        handler.post(() -> {
            for (YouTubePlayerListener l : listeners) {
                l.onStateChange(newState);
            }
        });
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
