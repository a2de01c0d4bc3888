/*
 * Reads the tintColor resource id once from the XML attributes and keeps it. applySkin resolves
 * that id through ThemeUtils.getColor and passes the colour to setTintColor. The constructor and
 * every later skin change both go through applySkin, so the controls take the current skin's
 * colour.
 */
package skin.support.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.WebUiControllerView;

import org.lorsavan.utils.R;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

/**
 * Video controls whose tint colour (the tintColor attribute's colour resource) follows the skin.
 */
public class SkinableWebUiControllerView extends WebUiControllerView implements SkinCompatSupportable {
    /**
     * 0 when the attribute is absent, and then applySkin changes nothing.
     */
    private int tintColorResId;

    public SkinableWebUiControllerView(Context context) {
        this(context, null);
    }

    public SkinableWebUiControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinableWebUiControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebUiControllerView);
        // A resource id rather than a colour value is kept, so later skins can resolve it to a
        // different colour.
        tintColorResId = a.getResourceId(R.styleable.WebUiControllerView_tintColor, 0);
        // The TypedArray must be recycled once the id is read.
        a.recycle();
        // Applied at once, so the first draw already uses the current skin's tint.
        applySkin();
    }

    @Override
    public void applySkin() {
        // A view without tintColor keeps the controller's own tint.
        if (tintColorResId != 0) {
            setTintColor(ThemeUtils.getColor(tintColorResId));
        }
    }
}
