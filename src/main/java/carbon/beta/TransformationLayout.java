/*
 * Turns touch gestures into one accumulated scale, rotate and translate matrix and applies it to
 * the first child, which must be a TransformedLayout or the cast in onTransform throws. Each
 * constructor creates a GestureDetector with this view as its listener. Intercepted touches go to
 * onTouchEvent, which feeds the detector, and the detector calls back onTransform. Each
 * onTransform call folds an incremental transform into the matrix field and passes that same
 * matrix object to the child. The size and margin overrides only delegate to the helper classes.
 */
package carbon.beta;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import gesture.GestureDetector;
import gesture.GestureListener;

import viewhelper.ViewMarginHelper;
import viewhelper.ViewSizeHelper;

public class TransformationLayout extends carbon.widget.FrameLayout implements GestureListener {

    /**
     * Running total of every transform applied so far; the child keeps a reference to this object,
     * not a copy.
     */
    Matrix matrix = new Matrix();
    /**
     * Scratch matrix rebuilt on every onTransform call, holding only that call's change.
     */
    Matrix tempMatrix = new Matrix();
    GestureDetector gestureDetector;

    public TransformationLayout(Context context) {
        super(context);
        initGestureDetector();
    }

    public TransformationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public TransformationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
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

    /**
     * Called from each constructor, so gestureDetector is set before any touch callback reads it.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext());
        gestureDetector.addOnGestureListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the detector claims the gesture, ancestors are told not to intercept, so a
        // scrolling parent cannot take it over. Returning true routes the rest of the stream to
        // onTouchEvent.
        if (gestureDetector.shouldIntercept(ev)) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so this view keeps receiving the remaining events of the gesture.
        gestureDetector.onTouch(event);
        return true;
    }

    float lastX = 0, lastY = 0, focusX = 0, focusY = 0;
    /**
     * minScale and maxScale bound the accumulated scale, not the per-event factor.
     */
    float minScale = 1, maxScale = 2, minOffset = -100, maxOffset = 100;
    float translationX = 0, translationY = 0, scale = 1, rotation = 0;
    boolean canTranslateX = true, canTranslateY = true, canScaleX = true, canScaleY = true, canRotate = true;

    @Override
    public void onDragStart(MotionEvent e, float x, float y) {
    }

    @Override
    public void onTransform(MotionEvent e, float dx, float dy, float centroidX, float centroidY, float rotationRadians, float scaleBy) {
        // scale and rotate around (dx, dy), then apply the translation
        tempMatrix.reset();
        tempMatrix.postTranslate(-dx, -dy);
        // Clamps the new total scale and applies only the ratio to the old one. Example: scale 1.8
        // and scaleBy 1.25 give 2.25, clamped to 2, so the step factor is 2 / 1.8 ≈ 1.111.
        float newScale = Math.max(minScale, Math.min(scale * scaleBy, maxScale));
        tempMatrix.postScale(canScaleX ? newScale / scale : 1, canScaleY ? newScale / scale : 1);
        scale = newScale;
        if (canRotate)
            tempMatrix.postRotate((float) (rotationRadians * 180 / Math.PI));
        tempMatrix.postTranslate(dx, dy);
        // The centroid values are applied as a plain translation after the pivoted scale and
        // rotate. Each axis is zeroed when its canTranslate flag is off.
        tempMatrix.postTranslate(canTranslateX ? centroidX : 0, canTranslateY ? centroidY : 0);
        TransformedLayout tl = (TransformedLayout) getChildAt(0);
        // postConcat appends this step after everything already in matrix, so successive gesture
        // events compound.
        matrix.postConcat(tempMatrix);
        // setMatrix also recomputes the child's inverse matrix, which its touch mapping depends
        // on. It must run after every change to matrix.
        tl.setMatrix(matrix);
        tl.postInvalidate();
    }

    @Override
    public void onDragEnd(MotionEvent e) {
    }

    @Override
    public void onTap(MotionEvent e, int count) {
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }


}
