/*
 * Contract for views that accept a tint list and a PorterDuff mode.
 */
package tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableView {

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);

}
