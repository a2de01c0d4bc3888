// Stand-in for the forked android-youtube-player's YouTubePlayerView (not served): a view with the video's thumbnail and a clickable mask over it, fullscreen switching and a stand-in player (l_2) that reports its state; no YouTube page is loaded.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import youtube.events.FullscreenListener;
import youtube.events.PlayerInitListener;

public class YouTubePlayerView extends FrameLayout implements DefaultLifecycleObserver {
    private final l_2 player = new l_2();
    private final ImageView thumbnail;
    private final View mask;
    private final Set<FullscreenListener> fullscreenListeners = new CopyOnWriteArraySet<>();
    private boolean initialized;
    private boolean fullscreen;
    private boolean controlsEnabled = true;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
        // No WebView is built here: the view holds only a thumbnail image and a click mask, while
        // the library's view plays the video in an embedded WebView.
        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnail, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask = new View(context);
        addView(mask, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** As the library's view: a wrap_content height is 16:9 of the width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutParams() != null && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public YouTubePlayer getYouTubePlayer() {
        return player;
    }

    public ImageView getmThumbnailView() {
        return thumbnail;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** initialize: hands the player to the listener, which then hears onReady. */
    public void y(PlayerInitListener listener, boolean handleNetworkEvents) {
        if (initialized) {
            throw new IllegalStateException("This YouTubePlayerView has already been initialized.");
        }
        initialized = true;
        // This stub hands over the player and reports onReady on the next main-thread pass,
        // whereas the library first loads the YouTube IFrame player page and reports ready only
        // once that page answers.
        post(() -> {
            listener.initialize(player);
            player.onReady();
        });
    }

    public void setOnMaskViewClick(View.OnClickListener listener) {
        mask.setOnClickListener(listener);
    }

    /** enableControls */
    public void C(boolean enabled) {
        controlsEnabled = enabled;
        mask.setClickable(enabled);
    }

    public boolean areControlsEnabled() {
        return controlsEnabled;
    }

    /** addFullScreenListener */
    public boolean r(FullscreenListener listener) {
        return fullscreenListeners.add(listener);
    }

    /** isFullScreen */
    public boolean z() {
        return fullscreen;
    }

    /** enterFullScreen */
    public void u() {
        setFullscreen(true);
    }

    /** exitFullScreen */
    public void v() {
        setFullscreen(false);
    }

    /** enterFullScreen, as on a turn to landscape */
    public void B() {
        setFullscreen(true);
    }

    /** exitFullScreen, as on a turn to portrait */
    public void t() {
        setFullscreen(false);
    }

    private void setFullscreen(boolean on) {
        if (fullscreen == on) {
            return;
        }
        fullscreen = on;
        for (FullscreenListener l : fullscreenListeners) {
            if (on) {
                l.onEnterFullscreen();
            } else {
                l.onExitFullscreen();
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        player.pause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        player.release();
    }
}
