/*
 * Banner view whose selected page indicator drawable follows the active skin. Each constructor
 * calls applySkin after the base banner is built, and applySkin can be called again after a skin
 * switch to reload the drawable from the same resource through ThemeUtils.getDrawable.
 */
package skin.support.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.mzbanner.MZBannerView;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class SkinMZBanner extends MZBannerView implements SkinCompatSupportable {
    public SkinMZBanner(Context context) {
        super(context);

        applySkin();
    }

    public SkinMZBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        applySkin();
    }

    public SkinMZBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applySkin();
    }

    @Override
    public void applySkin() {
        setSelectedIndicatorDraw(ThemeUtils.getDrawable(R.drawable.banner_indicator_selectedy));
    }
}
