// Stand-in for skin-support's SkinSelectorUtils (skin.support, not served): reaches a child drawable of a selector or layer list.
package skin.support.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.LayerDrawable;

public class SkinSelectorUtils {
    /** The child at index of a StateListDrawable or other DrawableContainer, or of a LayerDrawable; null when there is none. */
    public static Drawable getChildDrawable(Drawable drawable, int index) {
        if (drawable instanceof DrawableContainer) {
            DrawableContainer.DrawableContainerState state =
                    (DrawableContainer.DrawableContainerState) drawable.getConstantState();
            if (state != null && index >= 0 && index < state.getChildCount()) {
                return state.getChild(index);
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            if (index >= 0 && index < layers.getNumberOfLayers()) {
                return layers.getDrawable(index);
            }
        }
        return null;
    }
}
