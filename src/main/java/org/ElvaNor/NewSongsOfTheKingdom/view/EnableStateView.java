/*
 * Tints an image and sets its alpha from its enabled state. Enabled uses the enabled color at full
 * alpha, and disabled uses the disabled color at half alpha; each falls back to an app color
 * resource when its attribute is missing. ThemeUtils resolves the colors each time setEnabled
 * runs, and applySkin runs setEnabled again, so a skin change re-tints the image.
 * SkinCompatBackgroundHelper records the background so it is reskinned too.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.DrawableTintUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

@SuppressLint("AppCompatCustomView")
public class EnableStateView extends ImageView implements SkinCompatSupportable {
    private int enabledColorRes;
    private int disabledColorRes;

    private SkinCompatBackgroundHelper backgroundHelper;

    public EnableStateView(Context context) {
        this(context, null);
    }

    public EnableStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnableStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnableStateView);
        // Reads styleable indices 0 and 2; a missing attribute leaves 0, which setEnabled reads as
        // "use the default color".
        if (a.hasValue(0)) {
            enabledColorRes = a.getResourceId(0, 0);
        }
        if (a.hasValue(2)) {
            disabledColorRes = a.getResourceId(2, 0);
        }
        a.recycle();

        // Applies the tint for the starting state once the color ids are known.
        setEnabled(isEnabled());
    }

    @Override
    public void applySkin() {
        setEnabled(isEnabled());
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // backgroundHelper is assigned only after the superclass constructor returns, so calls
        // made before that skip it.
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resid);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (isEnabled()) {
            DrawableTintUtil.setTint(getDrawable(), ThemeUtils.getColor(enabledColorRes == 0 ? 2131034591 : enabledColorRes));

            setAlpha(1f);
        } else {
            DrawableTintUtil.setTint(getDrawable(), ThemeUtils.getColor(disabledColorRes == 0 ? 2131034595 : disabledColorRes));

            setAlpha(0.5f);
        }
    }

}
