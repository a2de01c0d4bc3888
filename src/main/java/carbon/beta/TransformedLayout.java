/*
 * Draws its children through a matrix supplied by a parent such as TransformationLayout, and maps
 * incoming touches back through that matrix's inverse. Drawn content and touch targets therefore
 * line up. setMatrix stores the given object and computes the inverse once. Changes made to that
 * object later only reach touch handling after setMatrix is called again. The size and margin
 * overrides delegate to helper classes.
 */
package carbon.beta;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import viewhelper.ViewMarginHelper;
import viewhelper.ViewSizeHelper;

public class TransformedLayout extends carbon.widget.FrameLayout {

    /**
     * Starts as identity, so children draw and receive touches unchanged until setMatrix is
     * called.
     */
    private Matrix matrix = new Matrix();
    /**
     * Kept in step with matrix only by setMatrix.
     */
    private Matrix inverseMatrix = new Matrix();

    public TransformedLayout(Context context) {
        super(context);
    }

    public TransformedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransformedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring around the children keeps the replaced matrix from leaking into
        // drawing done after dispatchDraw.
        int save = canvas.save();
        // Canvas.setMatrix replaces the canvas's current matrix rather than concatenating onto it.
        canvas.setMatrix(matrix);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // map touch coordinates back through the inverse of the drawing matrix
        MotionEvent clonedEvent = MotionEvent.obtain(ev);
        // Mapping through the inverse turns screen-space points into the children's untransformed
        // coordinates. Example: under a 2x scale, a touch at (100, 60) reaches children as (50,
        // 30).
        clonedEvent.transform(inverseMatrix);
        // A copy is transformed so the caller's event keeps its original coordinates; the copy is
        // recycled back to the MotionEvent pool afterwards.
        boolean dispatchResult = super.dispatchTouchEvent(clonedEvent);
        clonedEvent.recycle();
        return dispatchResult;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        // Matrix.invert leaves inverseMatrix untouched when the matrix cannot be inverted, so the
        // previous inverse would stay in use.
        matrix.invert(inverseMatrix);
    }

    /**
     * The size and margin overrides below only forward to ViewSizeHelper and ViewMarginHelper with
     * this view as the target.
     */
    @Deprecated
    @Override
    public int getMaximumWidth() {
        return ViewSizeHelper.getMaximumWidth(this);
    }

    @Deprecated
    @Override
    public int getMaximumHeight() {
        return ViewSizeHelper.getMaximumHeight(this);
    }

    @Deprecated
    @Override
    public void setMaximumWidth(int maximumWidth) {
        ViewSizeHelper.setMaximumWidth(this, maximumWidth);
    }

    @Deprecated
    @Override
    public void setMaximumHeight(int maximumHeight) {
        ViewSizeHelper.setMaximumHeight(this, maximumHeight);
    }

    @Override
    public void setMargins(int margin) {
        ViewMarginHelper.setMargins(this, margin);
    }

    @Override
    public void setMarginLeft(int left) {
        ViewMarginHelper.setMarginLeft(this, left);
    }

    @Override
    public void setMarginTop(int top) {
        ViewMarginHelper.setMarginTop(this, top);
    }

    @Override
    public void setMarginRight(int right) {
        ViewMarginHelper.setMarginRight(this, right);
    }

    @Override
    public void setMarginBottom(int bottom) {
        ViewMarginHelper.setMarginBottom(this, bottom);
    }

    @Override
    public void setMarginStart(int start) {
        ViewMarginHelper.setMarginStart(this, start);
    }

    @Override
    public void setMarginEnd(int end) {
        ViewMarginHelper.setMarginEnd(this, end);
    }

}
