/*
 * Contract for objects that expose a Drawable through a getter and setter.
 */
package tint;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
