// Stand-in for skin-support's SkinMaterialViewInflater (skin.support, not served): inflates the plain widgets and the Toolbar as their skinnable versions.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.support.v7.SkinCompatToolbar;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatRadioButton;
import skin.support.widget.SkinCompatTextView;

/**
 * Knows only these four tag names; the library's version skins Material widgets such as TabLayout.
 */
public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        switch (name) {
            case "TextView":
                return new SkinCompatTextView(context, attrs);
            case "ImageView":
                return new SkinCompatImageView(context, attrs);
            case "RadioButton":
                return new SkinCompatRadioButton(context, attrs);
            case "androidx.appcompat.widget.Toolbar":
                return new SkinCompatToolbar(context, attrs);
            default:
                return null;
        }
    }
}
