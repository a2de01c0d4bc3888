// Stand-in for Carbon's View (carbon, not served): a View with a text paint for subclasses that draw text, colour-animation switch, margin setters and a maximum size.
package carbon.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import viewsupport.ViewMarginHelper;
import viewsupport.ViewSizeHelper;

public class View extends android.view.View {
    protected final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean animationEnabled = true;

    public View(Context context) {
        super(context);
    }

    public View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether colour changes between states animate. */
    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public int getMaximumWidth() {
        return ViewSizeHelper.getMaxWidth(this);
    }

    public int getMaximumHeight() {
        return ViewSizeHelper.getMaxHeight(this);
    }

    public void setMaximumWidth(int width) {
        ViewSizeHelper.setMaxWidth(this, width);
    }

    public void setMaximumHeight(int height) {
        ViewSizeHelper.setMaxHeight(this, height);
    }

    public void setMargins(int margin) {
        ViewMarginHelper.setMargins(this, margin);
    }

    public void setMarginLeft(int margin) {
        ViewMarginHelper.setLeftMargin(this, margin);
    }

    public void setMarginTop(int margin) {
        ViewMarginHelper.setTopMargin(this, margin);
    }

    public void setMarginRight(int margin) {
        ViewMarginHelper.setRightMargin(this, margin);
    }

    public void setMarginBottom(int margin) {
        ViewMarginHelper.setBottomMargin(this, margin);
    }

    public void setMarginStart(int margin) {
        ViewMarginHelper.setStartMargin(this, margin);
    }

    public void setMarginEnd(int margin) {
        ViewMarginHelper.setEndMargin(this, margin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = Math.min(getMeasuredWidth(), getMaximumWidth());
        int h = Math.min(getMeasuredHeight(), getMaximumHeight());
        if (w != getMeasuredWidth() || h != getMeasuredHeight()) {
            setMeasuredDimension(w, h);
        }
    }
}
