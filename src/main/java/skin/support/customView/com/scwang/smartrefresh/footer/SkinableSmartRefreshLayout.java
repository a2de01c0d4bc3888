/*
 * A SmartRefreshLayout that takes its primary color from the current skin. The color is applied
 * once at construction and again whenever the skin framework calls applySkin.
 */
package skin.support.customView.com.scwang.smartrefresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class SkinableSmartRefreshLayout extends SmartRefreshLayout implements SkinCompatSupportable {

    public SkinableSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SkinableSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinableSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only context and attrs reach the base constructor; defStyleAttr is accepted but not
        // passed on.
        super(context, attrs);
        applySkin();
    }

    @Override
    public void applySkin() {
        setPrimaryColors(ThemeUtils.getColor(2131034613));
    }
}
