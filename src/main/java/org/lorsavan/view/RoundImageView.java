/*
 * Clips an ImageView's drawn content to a shape whose four corners each have their own radius,
 * read from attributes or set in code. init, called from the constructor and overridable by
 * subclasses, reads the radii; onDraw caps them to half the shorter side and builds a clockwise
 * path from the top-left corner that clips super.onDraw. With all radii at zero the image draws
 * unclipped. The setters change the radius fields and only invalidate, since the shape does not
 * change the size.
 */
package org.lorsavan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.lorsavan.utils.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    /**
     * Corner radii in pixels: left-top, right-top, left-bottom, right-bottom.
     */
    private float ltRadius = 0;

    private float rtRadius = 0;

    private float lbRadius = 0;

    private float rbRadius = 0;

    /**
     * Scratch rect reused for each arc's bounding oval, so drawing allocates no rects.
     */
    private RectF mRectF;

    /**
     * Clip path, reset and rebuilt on each draw.
     */
    private Path mPath;

    private Paint paint;

    private Paint paint2;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Returns only the left-top radius; ShadowLayout uses it as the single corner radius of its
     * shadow.
     */
    public float getCornerRadius() {
        return ltRadius;
    }

    /**
     * Called from the constructor before subclass field initializers have run, so an override must
     * not rely on its own initialized fields.
     */
    protected void init(Context context, AttributeSet attrs) {

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        paint2 = new Paint();
        mRectF = new RectF();

        mPath = new Path();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);

        if (typedArray.hasValue(R.styleable.RoundImageView_riv_left_top_radius)) {
            ltRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_left_top_radius, 0);
        }

        if (typedArray.hasValue(R.styleable.RoundImageView_riv_right_top_radius)) {
            rtRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_right_top_radius, 0);
        }

        if (typedArray.hasValue(R.styleable.RoundImageView_riv_left_bottom_radius)) {
            lbRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_left_bottom_radius, 0);
        }

        if (typedArray.hasValue(R.styleable.RoundImageView_riv_right_bottom_radius)) {
            rbRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_right_bottom_radius, 0);
        }

        // Read after the per-corner attributes, so riv_radius overrides all four whenever it is
        // present.
        if (typedArray.hasValue(R.styleable.RoundImageView_riv_radius)) {
            ltRadius = rtRadius = lbRadius = rbRadius =
                typedArray.getDimension(R.styleable.RoundImageView_riv_radius, 0);
        }

        typedArray.recycle();
    }

    private void drawLeftUp(Canvas canvas) {
        if (ltRadius > 0) {
            Path leftUpPath = new Path();
            leftUpPath.moveTo(0, ltRadius);
            leftUpPath.lineTo(0, 0);
            leftUpPath.lineTo(ltRadius, 0);
            mRectF.set(0, 0, ltRadius * 2, ltRadius * 2);
            leftUpPath.arcTo(mRectF, -90, -90);
            leftUpPath.close();
            canvas.drawPath(leftUpPath, paint);
        }
    }

    private void drawLeftDown(Canvas canvas) {
        if (lbRadius > 0) {
            Path leftDownPath = new Path();
            leftDownPath.moveTo(0, getHeight() - lbRadius);
            leftDownPath.lineTo(0, getHeight());
            leftDownPath.lineTo(lbRadius, getHeight());
            mRectF.set(0, getHeight() - lbRadius * 2, lbRadius * 2, getHeight());
            leftDownPath.arcTo(mRectF, 90, 90);
            leftDownPath.close();
            canvas.drawPath(leftDownPath, paint);
        }
    }

    private void drawRightDown(Canvas canvas) {
        if (rbRadius > 0) {
            Path rightDownPath = new Path();
            rightDownPath.moveTo(getWidth() - rbRadius, getHeight());
            rightDownPath.lineTo(getWidth(), getHeight());
            rightDownPath.lineTo(getWidth(), getHeight() - rbRadius);
            mRectF.set(getWidth() - rbRadius * 2, getHeight() - rbRadius * 2, getWidth(), getHeight());
            rightDownPath.arcTo(mRectF, 0, 90);
            rightDownPath.close();
            canvas.drawPath(rightDownPath, paint);
        }
    }

    private void drawRightUp(Canvas canvas) {
        if (rtRadius > 0) {
            Path rightUpPath = new Path();
            rightUpPath.moveTo(getWidth(), rtRadius);
            rightUpPath.lineTo(getWidth(), 0);
            rightUpPath.lineTo(getWidth() - rtRadius, 0);
            mRectF.set(getWidth() - rtRadius * 2, 0, getWidth(), rtRadius * 2 + 0);
            rightUpPath.arcTo(mRectF, -90, 90);
            rightUpPath.close();
            canvas.drawPath(rightUpPath, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lbRadius > 0 || ltRadius > 0 || rbRadius > 0 || rtRadius > 0) {
            // Each radius is cut to half the shorter side so opposite arcs never overlap: 200x100
            // with radius 80 becomes 50. The cut values live only in this draw; the fields keep theirs.
            int min = Math.min(getWidth() / 2, getHeight() / 2);
            // These locals shadow the fields for the rest of the draw; min uses int halves, so a
            // 201-wide view caps at 100.
            float lbRadius = Math.min(this.lbRadius, min);
            float ltRadius = Math.min(this.ltRadius, min);
            float rbRadius = Math.min(this.rbRadius, min);
            float rtRadius = Math.min(this.rtRadius, min);

            // With a zero side there is nothing to clip, so the parent draws unclipped.
            if (getWidth() == 0 || getHeight() == 0) {
                super.onDraw(canvas);
            } else {
                mPath.reset();
                // Starts on the left edge one radius down and sweeps 90 degrees from angle 180 to
                // the top edge; a square corner starts at the origin instead.
                if (ltRadius > 0) {
                    mPath.moveTo(0, ltRadius);
                    mRectF.set(0, 0, ltRadius * 2, ltRadius * 2);
                    mPath.arcTo(mRectF, 180, 90);
                } else {
                    mPath.moveTo(0, 0);
                }
                // Each later arcTo joins its oval's start to the current point with a straight
                // line, so the top, right and bottom edges are traced clockwise.
                if (rtRadius > 0) {
                    mPath.lineTo(getWidth() - rtRadius, 0);
                    mRectF.set(getWidth() - rtRadius * 2, 0, getWidth(), rtRadius * 2 + 0);
                    mPath.arcTo(mRectF, -90, 90);
                } else {
                    mPath.lineTo(getWidth(), 0);
                }
                if (rbRadius > 0) {
                    mPath.lineTo(getWidth(), getHeight() - rbRadius);
                    mRectF.set(getWidth() - rbRadius * 2, getHeight() - rbRadius * 2, getWidth(), getHeight());
                    mPath.arcTo(mRectF, 0, 90);
                } else {
                    mPath.lineTo(getWidth(), getHeight());
                }
                // The bottom-left arc runs from angle 90 to 180 and ends on the left edge; close
                // then draws the left edge back to the start.
                if (lbRadius > 0) {
                    mPath.lineTo(getWidth() - lbRadius, getHeight());
                    mRectF.set(0, getHeight() - lbRadius * 2, lbRadius * 2, getHeight());
                    mPath.arcTo(mRectF, 90, 90);
                } else {
                    mPath.lineTo(0, getHeight());
                }
                mPath.close();

                // The clip sits inside save/restore so it covers only the parent's image drawing.
                canvas.save();
                canvas.clipPath(mPath);

                super.onDraw(canvas);

                canvas.restore();
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Value is in pixels, not dp, and is not capped here; onDraw caps it to the view size.
     */
    public void setRound(int round) {
        ltRadius = rtRadius = lbRadius = rbRadius = round;
        invalidate();
    }

    /**
     * Leaves the bottom radii as they were.
     */
    public void setTopRound(int round) {
        ltRadius = rtRadius = round;
        invalidate();
    }

}
