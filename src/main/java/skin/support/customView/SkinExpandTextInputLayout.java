/*
 * Text input layout whose password toggle tint, clear icon tint and collapsed text colour follow
 * the active skin. The constructor stores the colour resource ids it finds in the layout
 * attributes and applies each one as soon as it is read. applySkin reapplies all three from those
 * ids after a skin switch. Any id left at 0 is skipped, so that part keeps the colour the base
 * layout gave it.
 */
package skin.support.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.util.DrawableTintUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout.ExpandTextInputLayout;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class SkinExpandTextInputLayout extends ExpandTextInputLayout implements SkinCompatSupportable {

    private int mPasswordToggleTintResId = 0;
    private int mClearTintResId = 0;
    private int mTextTintResId = 0;

    public SkinExpandTextInputLayout(Context context) {
        this(context, null);
    }

    public SkinExpandTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinExpandTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because R.style.Widget_Design_ExpandTextInputLayout is passed as the default style, a
        // tint defined there also makes hasValue true, even when the layout XML sets no tint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextInputLayout, defStyleAttr, R.style.Widget_Design_ExpandTextInputLayout);
        if (a.hasValue(R.styleable.ExpandTextInputLayout_passwordToggleTint)) {
            mPasswordToggleTintResId = a.getResourceId(R.styleable.ExpandTextInputLayout_passwordToggleTint, 0);
            applyPasswordToggleTint();
        }
        if (a.hasValue(R.styleable.ExpandTextInputLayout_clearTint)) {
            mClearTintResId = a.getResourceId(R.styleable.ExpandTextInputLayout_clearTint, 0);
            applyClearTint();
        }
        a.recycle();

        // The collapsed text colour is taken from the resource id stored under the
        // android:focusable entry of SkinTextAppearance, with no default style.
        a = context.obtainStyledAttributes(attrs, R.styleable.SkinTextAppearance, defStyleAttr, 0);

        if (a.hasValue(R.styleable.SkinTextAppearance_android_focusable)) {
            mTextTintResId = a.getResourceId(R.styleable.SkinTextAppearance_android_focusable, 0);
            setFocusTextColor();
        }

        a.recycle();
    }

    private void applyClearTint() {
        if (mClearTintResId != 0) {
            setClearTintColor(ThemeUtils.getColor(mClearTintResId));
        }
    }

    private void applyPasswordToggleTint() {
        if (mPasswordToggleTintResId != 0) {
            // When getPasswordVisibilityToggleDrawable returns null nothing is tinted, but the id
            // stays stored for the next applySkin.
            Drawable drawable = getPasswordVisibilityToggleDrawable();
            if (drawable != null) {
                DrawableTintUtil.setTint(drawable, ThemeUtils.getColor(mPasswordToggleTintResId));
            }
        }
    }

    private void setFocusTextColor() {
        if (mTextTintResId != 0) {
            setCollapsedTextColor(ThemeUtils.getColor(mTextTintResId));
        }
    }

    @Override
    public void applySkin() {
        // Each of the three setters touches a separate part and checks its own id, so their order
        // does not matter.
        applyPasswordToggleTint();
        applyClearTint();
        setFocusTextColor();
    }
}
