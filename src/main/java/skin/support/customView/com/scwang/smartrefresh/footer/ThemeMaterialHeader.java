/*
 * A MaterialHeader that redraws itself whenever its primary colors change, so a new palette shows
 * without waiting for another redraw.
 */
package skin.support.customView.com.scwang.smartrefresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.header.MaterialHeader;

public class ThemeMaterialHeader extends MaterialHeader {

    public ThemeMaterialHeader(Context context) {
        this(context, null);
    }

    public ThemeMaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeMaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPrimaryColors(int... pallet) {
        super.setPrimaryColors(pallet);
        // Invalidating after the base call makes the view redraw with the colors just set.
        invalidate();
    }
}
