// Stand-in for skin-support's SkinCompatBackgroundHelper (skin.support, not served): re-applies a view's background resource from the current skin.
package skin.support.widget;

import android.util.AttributeSet;
import android.view.View;

public class SkinCompatBackgroundHelper extends SkinCompatHelper {
    private final View view;
    private int backgroundResId = INVALID_ID;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        backgroundResId = readResourceId(view.getContext(), attrs, defStyleAttr, android.R.attr.background);
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        applySkin();
    }

    @Override
    public void applySkin() {
        if (backgroundResId == INVALID_ID) {
            return;
        }
        int left = view.getPaddingLeft(), top = view.getPaddingTop();
        int right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackground(getDrawable(view.getContext(), backgroundResId));
        view.setPadding(left, top, right, bottom);
    }
}
