/*
 * Draws three concentric filled discs in circleColor, largest first, so a translucent colour
 * darkens toward the centre where the discs overlap. While running, a SweepGradient disc is drawn
 * rotated to an angle taken from the wall clock, and a new frame is requested each time. The
 * gradient is built lazily in onDraw. It is dropped when the colour or the size changes, because
 * it fixes both the centre and the colour.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * The local-scan radar: rings in the circle colour and, while started, a beam that sweeps round
 * once every two seconds.
 */
public class RadarView extends View {
    private static final long TURN_MS = 2000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = 0x17000000;
    /**
     * Read by onDraw to decide whether to draw the beam and keep animating.
     */
    private boolean running;
    private long startTime;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.FILL);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        beamPaint.setShader(null);
        invalidate();
    }

    public void start() {
        // Ignored while running, so a repeated start does not reset startTime and make the beam
        // jump.
        if (running) return;
        running = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        // The invalidate redraws the rings without the beam, and that draw requests no further
        // frame.
        running = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        beamPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        ringPaint.setColor(circleColor);
        for (int i = 3; i >= 1; i--) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        if (!running) return;
        // A null shader means the cached gradient is stale or not yet built.
        if (beamPaint.getShader() == null) {
            // Keeps the RGB of circleColor but fixes the beam's alpha at 0x66.
            int beam = Color.argb(0x66, Color.red(circleColor), Color.green(circleColor), Color.blue(circleColor));
            beamPaint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, beam));
        }
        // Example: 3500 ms after start gives 1500 % 2000, so 1500 * 360 / 2000 = 270 degrees.
        float angle = (System.currentTimeMillis() - startTime) % TURN_MS * 360f / TURN_MS;
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, radius, beamPaint);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
