/*
 * Image view whose image is clipped to a rectangle with 16 dp rounded top corners and square
 * bottom corners. The clip path is rebuilt on every draw.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.DisplayUtil;

@SuppressLint("AppCompatCustomView")
public class TopRoundCornerView extends ImageView {
    private Path clipPath;
    private RectF bounds;
    private float[] cornerRadii;

    public TopRoundCornerView(Context context) {
        super(context);
        initShape();
    }

    public TopRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShape();
    }

    public TopRoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShape();
    }

    private void initShape() {
        clipPath = new Path();
        bounds = new RectF();
        float radius = DisplayUtil.dpToPx(16f);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the first two corners are rounded.
        cornerRadii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking bounds from the current size on each draw means size changes need no extra
        // handling. Only ImageView's onDraw content is clipped, because the background is drawn
        // before onDraw.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        // Clip to the path with rounded top corners
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
