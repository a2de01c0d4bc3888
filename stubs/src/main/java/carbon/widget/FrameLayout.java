// Stand-in for Carbon's FrameLayout (carbon, not served): a FrameLayout with rounded corners, margin setters and a maximum size.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FrameLayout extends android.widget.FrameLayout {
    private final RoundedOutline outline = RoundedOutline.install(this);

    public FrameLayout(Context context) {
        super(context);
    }

    public FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getCornerRadius() {
        return outline.radius;
    }

    public void setCornerRadius(float radius) {
        outline.setRadius(this, radius);
    }

    public int getMaximumWidth() {
        return viewhelper.ViewSizeHelper.getMaximumWidth(this);
    }

    public int getMaximumHeight() {
        return viewhelper.ViewSizeHelper.getMaximumHeight(this);
    }

    public void setMaximumWidth(int maximumWidth) {
        viewhelper.ViewSizeHelper.setMaximumWidth(this, maximumWidth);
    }

    public void setMaximumHeight(int maximumHeight) {
        viewhelper.ViewSizeHelper.setMaximumHeight(this, maximumHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(cap(widthMeasureSpec, getMaximumWidth()), cap(heightMeasureSpec, getMaximumHeight()));
    }

    private static int cap(int spec, int max) {
        if (max == Integer.MAX_VALUE) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }

    public void setMargins(int margin) {
        viewhelper.ViewMarginHelper.setMargins(this, margin);
    }

    public void setMarginLeft(int left) {
        viewhelper.ViewMarginHelper.setMarginLeft(this, left);
    }

    public void setMarginTop(int top) {
        viewhelper.ViewMarginHelper.setMarginTop(this, top);
    }

    public void setMarginRight(int right) {
        viewhelper.ViewMarginHelper.setMarginRight(this, right);
    }

    public void setMarginBottom(int bottom) {
        viewhelper.ViewMarginHelper.setMarginBottom(this, bottom);
    }

    public void setMarginStart(int start) {
        viewhelper.ViewMarginHelper.setMarginStart(this, start);
    }

    public void setMarginEnd(int end) {
        viewhelper.ViewMarginHelper.setMarginEnd(this, end);
    }
}
