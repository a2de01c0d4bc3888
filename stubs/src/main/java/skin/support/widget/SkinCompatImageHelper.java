// Stand-in for skin-support's SkinCompatImageHelper (skin.support, not served): re-applies an ImageView's src resource from the current skin.
package skin.support.widget;

import android.util.AttributeSet;
import android.widget.ImageView;

public class SkinCompatImageHelper extends SkinCompatHelper {
    private final ImageView view;
    private int srcResId = INVALID_ID;

    public SkinCompatImageHelper(ImageView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        srcResId = readResourceId(view.getContext(), attrs, defStyleAttr, android.R.attr.src);
        applySkin();
    }

    public void setImageResource(int resId) {
        srcResId = resId;
        if (resId == INVALID_ID) {
            view.setImageDrawable(null);
        } else {
            applySkin();
        }
    }

    /** An image set from elsewhere (a drawable or bitmap) is not replaced on later skin changes. */
    public void onSetImageDrawable() {
        if (!applying) {
            srcResId = INVALID_ID;
        }
    }

    private boolean applying;

    @Override
    public void applySkin() {
        if (srcResId != INVALID_ID) {
            applying = true;
            try {
                view.setImageDrawable(getDrawable(view.getContext(), srcResId));
            } finally {
                applying = false;
            }
        }
    }
}
