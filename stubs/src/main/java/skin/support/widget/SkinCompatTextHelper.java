// Stand-in for skin-support's SkinCompatTextHelper (skin.support, not served): re-applies a TextView's text colours and compound drawables from the current skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SkinCompatTextHelper extends SkinCompatHelper {
    private final TextView view;
    private int textColorResId = INVALID_ID;
    private int textColorHintResId = INVALID_ID;
    private int drawableLeftResId = INVALID_ID;
    private int drawableTopResId = INVALID_ID;
    private int drawableRightResId = INVALID_ID;
    private int drawableBottomResId = INVALID_ID;
    private boolean relative;

    public SkinCompatTextHelper(TextView view) {
        this.view = view;
    }

    public static SkinCompatTextHelper create(TextView textView) {
        return new SkinCompatTextHelper(textView);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        int appearance = readResourceId(context, attrs, defStyleAttr, android.R.attr.textAppearance);
        if (appearance != INVALID_ID) {
            readAppearance(context, appearance);
        }
        int color = readResourceId(context, attrs, defStyleAttr, android.R.attr.textColor);
        if (color != INVALID_ID) {
            textColorResId = color;
        }
        int hint = readResourceId(context, attrs, defStyleAttr, android.R.attr.textColorHint);
        if (hint != INVALID_ID) {
            textColorHintResId = hint;
        }
        drawableLeftResId = readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableLeft);
        drawableTopResId = readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableTop);
        drawableRightResId = readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableRight);
        drawableBottomResId = readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableBottom);
        int start = readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableStart);
        int end = readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableEnd);
        if (start != INVALID_ID || end != INVALID_ID) {
            relative = true;
            drawableLeftResId = start;
            drawableRightResId = end;
        }
        applySkin();
    }

    private void readAppearance(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, new int[]{android.R.attr.textColor});
        try {
            int color = a.getResourceId(0, INVALID_ID);
            if (color != INVALID_ID) {
                textColorResId = color;
            }
        } finally {
            a.recycle();
        }
        TypedArray b = context.obtainStyledAttributes(resId, new int[]{android.R.attr.textColorHint});
        try {
            int hint = b.getResourceId(0, INVALID_ID);
            if (hint != INVALID_ID) {
                textColorHintResId = hint;
            }
        } finally {
            b.recycle();
        }
    }

    public void onSetTextAppearance(Context context, int resId) {
        readAppearance(context, resId);
        applySkin();
    }

    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        relative = true;
        drawableLeftResId = start;
        drawableTopResId = top;
        drawableRightResId = end;
        drawableBottomResId = bottom;
        applyCompoundDrawables();
    }

    public void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        relative = false;
        drawableLeftResId = left;
        drawableTopResId = top;
        drawableRightResId = right;
        drawableBottomResId = bottom;
        applyCompoundDrawables();
    }

    @Override
    public void applySkin() {
        Context context = view.getContext();
        if (textColorResId != INVALID_ID && isColor(context, textColorResId)) {
            view.setTextColor(getColorStateList(context, textColorResId));
        }
        if (textColorHintResId != INVALID_ID && isColor(context, textColorHintResId)) {
            view.setHintTextColor(getColorStateList(context, textColorHintResId));
        }
        applyCompoundDrawables();
    }

    private void applyCompoundDrawables() {
        if (drawableLeftResId == INVALID_ID && drawableTopResId == INVALID_ID
                && drawableRightResId == INVALID_ID && drawableBottomResId == INVALID_ID) {
            return;
        }
        Drawable l = load(drawableLeftResId), t = load(drawableTopResId);
        Drawable r = load(drawableRightResId), b = load(drawableBottomResId);
        if (relative) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(l, t, r, b);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(l, t, r, b);
        }
    }

    private Drawable load(int resId) {
        return resId == INVALID_ID ? null : getDrawable(view.getContext(), resId);
    }
}
