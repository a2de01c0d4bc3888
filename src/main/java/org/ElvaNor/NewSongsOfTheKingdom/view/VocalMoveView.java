/*
 * Draws a centered tick scale with a white thumb and lets taps on the left or right end step a
 * signed value down or up. The value starts from SingSettings. On every touch-down it is clamped
 * to -1000..1000, reported to the ProgressListener and redrawn as a thumb offset from center,
 * where ±1000 reaches the tenth tick. The step is 10, or 100 when the server URL contains "kr".
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.callbacks.ProgressListener;

import app.util.DisplayUtil;

import app.sing.SingSettings;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;

public class VocalMoveView extends View {
    /**
     * Signed position: 0 puts the thumb at center, and ±1000 puts it on the outermost ticks.
     */
    private int     progress;
    private int     progressStep  = 10;
    private Paint   trackPaint;
    private Paint   linePaint;
    private Paint   thumbPaint;
    /**
     * Used as the corner radius, as the radius of the end circles and as half the width of each
     * tap zone.
     */
    private int     edgeRadius;
    private int     thumbHalfWidth;
    private int     trackHeight;
    private ProgressListener progressListener;


    public VocalMoveView(Context context) {
        super(context);
        initPaints();
    }

    public VocalMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VocalMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(0x66FFFFFF);
        linePaint.setStrokeWidth(DisplayUtil.dpToPx(1));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        edgeRadius = DisplayUtil.dpToPx(16);
        trackHeight = DisplayUtil.dpToPx(40);
        // One eighth of edgeRadius, rounded down. For example, 48 px gives 6 px, a 12 px wide
        // thumb.
        thumbHalfWidth = edgeRadius >> 3;

        // The saved value is taken as is; clamping happens only on the first touch-down.
        progress = SingSettings.getInstance().getVocalMoveValue();
        if (App.getServerUrl().contains("kr")) {
            progressStep = 100;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineH = trackHeight;
        // Sizes come from trackHeight (40 dp), not the view height: ticks are 8 dp tall and the
        // thumb is 20 dp, both centered vertically.
        int lineHalfH = lineH / 10;
        int thumbHeightHalf = trackHeight / 4;
        int centerY = getHeight() >> 1;
        int centerX = getWidth() >> 1;
        // Tick spacing is the width minus 80 dp, split into 20 steps. For example, 1080 px at 3x
        // density gives (1080 - 240) / 20 = 42 px.
        int width = (getWidth() - DisplayUtil.dpToPx(80)) / 20;

        trackPaint.setColor(0x0DFFFFFF);
        if (DeviceUtils.isLollipopOrLater()) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), edgeRadius, edgeRadius, trackPaint);
        } else {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect (rectF, edgeRadius, edgeRadius, trackPaint);
        }
        trackPaint.setColor(0x1AFFFFFF);
        // The end circles sit in the top corners, and their diameter equals the width of the tap
        // zones in onTouchEvent.
        canvas.drawCircle(edgeRadius, edgeRadius, edgeRadius, trackPaint);
        canvas.drawCircle(getWidth() - edgeRadius, edgeRadius, edgeRadius, trackPaint);

        // Integer math maps progress to pixels. With 42 px spacing, 250 gives 250 * 42 / 100 = 105
        // px right of center, and -150 gives -63 px.
        int progressWidth = centerX + ((progress * width) / 100);
        canvas.drawLine(centerX, centerY - lineHalfH, centerX, centerY + lineHalfH, linePaint);
        // Ten ticks on each side of the center tick, 21 in all, spaced width apart.
        for (int linePos = 1; linePos < 11; linePos++) {
            int increase = linePos * width;
            canvas.drawLine(centerX + increase, centerY - lineHalfH, centerX + increase, centerY + lineHalfH, linePaint);
            canvas.drawLine(centerX - increase, centerY - lineHalfH, centerX - increase, centerY + lineHalfH, linePaint);
        }

        // The float overload of drawRoundRect exists from API 21; older devices use the RectF
        // form.
        if (DeviceUtils.isLollipopOrLater()) {
            canvas.drawRoundRect(progressWidth - thumbHalfWidth, centerY - thumbHeightHalf, progressWidth + thumbHalfWidth, centerY + thumbHeightHalf, thumbHalfWidth, thumbHalfWidth, thumbPaint);
        } else {
            RectF rectF = new RectF(progressWidth - thumbHalfWidth, centerY - thumbHeightHalf, progressWidth + thumbHalfWidth, centerY + thumbHeightHalf);
            canvas.drawRoundRect(rectF, thumbHalfWidth, thumbHalfWidth, thumbPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down is handled. A tap outside both end zones changes nothing but still
        // reports, redraws and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float posX = event.getX();
            float posY = event.getY();
            // The left zone lies strictly inside 0..2*edgeRadius across the full height; the right
            // zone mirrors it at the far end.
            if (posX > 0 && posX < edgeRadius * 2 && posY > 0 && posY < getHeight()) {
                progress -= progressStep;
            } else if (posX > getWidth() - edgeRadius * 2 && posX < getWidth() && posY > 0 && posY < getHeight()) {
                progress += progressStep;
            }
            // Clamping comes after the step. For example, at 950 with step 100 a right tap gives
            // 1050, which is cut to 1000.
            if (progress > 1000) {
                progress = 1000;
            } else if (progress < -1000) {
                progress = -1000;
            }
            // The listener gets the clamped value on every touch-down, even when it did not
            // change.
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Holds one listener: a new call replaces the old one, and null stops the reports.
     */
    public void setIOnProgressListener(ProgressListener iOnProgressListener) {
        this.progressListener = iOnProgressListener;
    }
}
