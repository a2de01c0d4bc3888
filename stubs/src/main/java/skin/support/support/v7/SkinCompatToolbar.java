// Stand-in for skin-support's SkinCompatToolbar (skin.support, not served): a Toolbar whose background and title colour follow the skin, with the API-19 divider switch.
package skin.support.support.v7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatToolbar extends Toolbar implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper backgroundHelper;
    private boolean showDividerOn19 = true;
    private int titleTextColorResId;
    private final Paint dividerPaint = new Paint();

    public SkinCompatToolbar(Context context) {
        this(context, null);
    }

    public SkinCompatToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public SkinCompatToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        // the title's colour, as the library reads it: the layout's or the toolbar style's titleTextColor
        titleTextColorResId = SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, androidx.appcompat.R.attr.titleTextColor);
        applyTitleTextColor();
        dividerPaint.setColor(0x1F000000);
    }

    /** On KitKat, where the toolbar casts no shadow, a 1px divider is drawn under it unless this is off. */
    public void setShowDividerOn19(boolean show) {
        showDividerOn19 = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showDividerOn19 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), dividerPaint);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        applyTitleTextColor();
    }

    private void applyTitleTextColor() {
        if (titleTextColorResId != SkinCompatHelper.INVALID_ID) {
            setTitleTextColor(SkinCompatHelper.getColorStateList(getContext(), titleTextColorResId).getDefaultColor());
        }
    }
}
