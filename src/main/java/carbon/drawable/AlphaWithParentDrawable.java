/*
 * Draws the nearest ancestor's background, or failing that the Activity window's decor background,
 * underneath a wrapped drawable, so the wrapped content appears over what its parent shows. Every
 * other Drawable call is forwarded to the wrapped drawable only.
 */
package carbon.drawable;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AlphaWithParentDrawable extends Drawable {
    private Drawable drawable;
    private View view;

    public AlphaWithParentDrawable(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            View parentView = view;
            Drawable parentDrawable = null;
            // Stops at the first ancestor with a non-null background; any exception along the way,
            // such as a parent that is not a View failing the cast, jumps to the catch.
            while ((parentView = (View) parentView.getParent()) != null) {
                parentDrawable = parentView.getBackground();
                if (parentDrawable != null) {
                    break;
                }
            }

            // Needs an Activity context; a null decor background makes the draw below throw, which
            // the catch also absorbs.
            if (parentDrawable == null)
                parentDrawable = ((Activity) view.getContext()).getWindow().getDecorView().getBackground();

            // The parent background draws with whatever bounds it already has, not with this
            // drawable's bounds.
            parentDrawable.draw(canvas);
        } catch (Exception ignore) {
            // Context is not an Activity, cannot obtain root view background
        }

        // Drawn last and on top, even when the background step failed.
        drawable.draw(canvas);
    }

    @Override
    public int getOpacity() {
        // Opacity and state come from the wrapped drawable alone; the parent background does not
        // affect them.
        return drawable.getOpacity();
    }

    @Override
    public boolean isStateful() {
        return drawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        drawable.jumpToCurrentState();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        drawable.setColorFilter(cf);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return drawable.setState(stateSet);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        drawable.setBounds(left, top, right, bottom);
    }

    /**
     * Adds no behavior over ColorStateList; only the type differs.
     */
    public static class AlphaWithParentColorStateList extends ColorStateList {
        public AlphaWithParentColorStateList(int[][] states, int[] colors) {
            super(states, colors);
        }
    }
}
