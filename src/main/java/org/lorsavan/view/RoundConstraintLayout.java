/*
 * Clips a constraint layout and everything it draws, background and children included, to a
 * rounded rectangle whose radius comes from rcl_radius or defaults to 4dp. The constructor reads
 * the radius and enables drawing; draw rebuilds the clip path from the current size each time.
 */
package org.lorsavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DisplayUtil;

import org.lorsavan.utils.R;

public class RoundConstraintLayout extends ConstraintLayout {

    private Path path = new Path();

    private RectF rect = new RectF();

    /**
     * Pixels; used for both the x and y radius of every corner.
     */
    private float radius = DisplayUtil.dpToPx(4);

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);

        if (array.hasValue(R.styleable.RoundConstraintLayout_rcl_radius)) {
            radius = array.getDimension(
                R.styleable.RoundConstraintLayout_rcl_radius, DisplayUtil.dpToPx(4));
        }

        array.recycle();
        // A view group without a background skips draw(); the clip below needs it to run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Rebuilt on each draw so the clip follows size changes without a layout hook.
        rect.set(0, 0, getWidth(), getHeight());

        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);

        // Saved and restored around super.draw so the clip covers only this view's drawing, not
        // whatever the parent draws after it.
        canvas.save();
        canvas.clipPath(path);

        super.draw(canvas);

        canvas.restore();
    }

}
