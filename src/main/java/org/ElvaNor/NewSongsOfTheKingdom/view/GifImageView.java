/*
 * Decodes a raw GIF resource into an android.graphics.Movie and animates it by redrawing.
 * setGifResource loads the movie, and play sets the loop count and start clock. On each onDraw the
 * elapsed time picks a frame and, unless paused or finished, the next frame is requested. pause
 * and resume shift startTime by the paused span, so playback continues from the same frame.
 * getBitmap renders through the same drawFrame as onDraw, using the frameTime that the last onDraw
 * chose.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF from a raw resource, scaled to cover the view (the login background when its video
 * can't play).
 */
public class GifImageView extends View {
    private Movie movie;
    private int loopCount;
    private long startTime;
    /**
     * -1 means running; otherwise this is the uptime at which playback was paused, and onDraw uses
     * it as a frozen "now".
     */
    private long pausedAt = -1;
    /**
     * Milliseconds into the movie that the last onDraw chose; getBitmap reuses it, so before any
     * onDraw it stays 0.
     */
    private int frameTime;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int rawResId) {
        try (InputStream in = getResources().openRawResource(rawResId)) {
            // If decodeStream gives null, or the catch runs, movie stays null and onDraw and
            // getBitmap draw nothing.
            movie = Movie.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            movie = null;
        }
        invalidate();
    }

    /**
     * loopCount of -1 (or 0) repeats for ever.
     */
    public void play(int loopCount) {
        this.loopCount = loopCount;
        // Restarts from the first frame and clears any pause.
        startTime = SystemClock.uptimeMillis();
        pausedAt = -1;
        invalidate();
    }

    public void pause() {
        if (pausedAt < 0) {
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (pausedAt >= 0) {
            // Example: paused at uptime 5000 and resumed at 8000, startTime moves 3000 later, so
            // elapsed equals its value at the pause.
            startTime += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            invalidate();
        }
    }

    public boolean isPaused() {
        return pausedAt >= 0;
    }

    /**
     * The frame shown now, at the view's size; null before a GIF is loaded or laid out.
     */
    public Bitmap getBitmap() {
        if (movie == null || getWidth() == 0 || getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) return;
        // The floor of 1 keeps a zero-length (single-frame) movie from a modulo by zero.
        int duration = Math.max(movie.duration(), 1);
        long now = pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis();
        long elapsed = now - startTime;
        // Example: with duration 1000 and loopCount 2, elapsed 2500 is finished and holds the last
        // frame, 999; a loopCount of 0 or below is never finished.
        boolean finished = loopCount > 0 && elapsed >= (long) duration * loopCount;
        frameTime = finished ? duration - 1 : (int) (elapsed % duration);
        drawFrame(canvas);
        // Paused or finished views stop requesting frames; play and resume invalidate to start
        // again.
        if (pausedAt < 0 && !finished) {
            postInvalidateOnAnimation();
        }
    }

    private void drawFrame(Canvas canvas) {
        movie.setTime(frameTime);
        // The larger ratio covers the view and crops the overflow. Example: a 480x270 movie in a
        // 1080x1920 view gives max(2.25, 7.11) = 7.11, so the drawn width is about 3413 and the x
        // offset is about -1167.
        float scale = Math.max(getWidth() / (float) Math.max(movie.width(), 1),
                getHeight() / (float) Math.max(movie.height(), 1));
        // save and restore keep the translate and scale from affecting whatever is drawn on this
        // canvas later.
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }
}
