/*
 * Plays a video into the TextureView's surface through a MediaPlayer, which it creates and
 * releases itself. Both setVideoURI and onSurfaceTextureAvailable call openVideo, which replaces
 * any earlier player. start and pause only record a wish until preparation ends, then act on the
 * player. When the surface texture is destroyed, the player and surface are released, and a new
 * texture reopens the video from the start.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Video on a TextureView, scaled to cover the view without distortion (the login background). The
 * video opens once both a URI and the surface exist; start() before it is prepared starts it as
 * soon as it is. getBitmap(w, h) gives the current frame.
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private Surface surface;
    private Uri uri;
    /**
     * This flag guards every player call in start and pause, and it is cleared whenever the player
     * is released.
     */
    private boolean prepared;
    private boolean startWhenPrepared;
    private int videoWidth;
    private int videoHeight;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void start() {
        startWhenPrepared = true;
        // If the player is not prepared yet, only the flag is set, and the prepared callback
        // starts playback.
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        // Clearing the flag also cancels a pending auto-start when pause comes before preparation
        // finishes.
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Scales the frame so it covers the view, cropping what sticks out on one axis.
     */
    public void adjustVideoSize() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The sizes are 0 before preparation or layout, and this early return avoids dividing by
        // zero.
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) return;
        // Example: a 1080x1920 view with a 1920x1080 video gives scale = max(0.5625, 1.778) =
        // 1.778. TextureView first stretches the frame to the view, so the matrix factors are
        // relative: x = 1920·1.778/1080 ≈ 3.16 and y = 1080·1.778/1920 = 1.0. Scaling about the
        // centre crops the sides.
        float scale = Math.max(viewWidth / (float) videoWidth, viewHeight / (float) videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    private void openVideo() {
        if (uri == null || surface == null) return;
        // Releasing first means a new URI or a new surface never leaves an old player playing.
        releasePlayer();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            adjustVideoSize();
            if (startWhenPrepared) {
                mp.start();
            }
        });
        // Size changes reported during playback re-apply the crop.
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            adjustVideoSize();
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.onCompletion(mp);
        });
        // With no listener this returns false, and MediaPlayer then goes on to call the completion
        // listener after the error.
        player.setOnErrorListener((mp, what, extra) ->
                errorListener != null && errorListener.onError(mp, what, extra));
        try {
            player.setDataSource(getContext(), uri);
            player.setSurface(surface);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Wrapping the texture in a Surface lets openVideo pick up a URI that was set before the
        // view was attached.
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        // A change in the view's size needs a new matrix, because the factors are relative to the
        // view's dimensions.
        adjustVideoSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is released before the surface so it never renders into a released surface.
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
