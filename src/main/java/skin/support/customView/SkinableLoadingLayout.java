/*
 * Loading layout that swaps in this app's loading, no-wifi and no-data layouts and dims its error
 * and no-wifi views under a background theme or night skin. Child 0 is treated as the no-wifi view
 * and child 1 as the error view. showError and showNoWifi make one of them visible, hide every
 * other child and set its alpha. applySkin updates the alpha of whichever of the two is showing
 * after a skin switch.
 */
package skin.support.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatSupportable;

public class SkinableLoadingLayout extends LoadingLayout implements SkinCompatSupportable {
    public SkinableLoadingLayout(Context context) {
        super(context);
    }

    public SkinableLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinableLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        boolean isBackgroundTheme = SkinCompatManager.getInstance().isBackgroundThemeOrNight();
        if (isErroring()) {
            // Alpha is 0.7 under a background theme or the night skin and 1.0 otherwise. When
            // neither state is active, no alpha changes.
            getChildAt(1).setAlpha(isBackgroundTheme ? 0.7F : 1.0F);
        } else if (isNoWifi() && getChildAt(0) != null) {
            getChildAt(0).setAlpha(isBackgroundTheme ? 0.7F : 1.0F);
        }
    }

    @Override protected void getLayoutsId(TypedArray ta) {
        // The ids are assigned before super.getLayoutsId runs, so the base class sees these values
        // when it reads the typed array.
        mLayoutIdNoWifi = R.layout.actionbar_loading_no_wifi;
        mLayoutIdNoData = R.layout.actionbar_loading_no_data;
        layoutIdLoading = R.layout.actionbar_loading;

        super.getLayoutsId(ta);
    }

    @Override public void showError() {
        // Every child except index 1 is set GONE, whatever view it holds.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (i == 1) {
                // Alpha is set from the current theme each time the error view is shown.
                v.setAlpha(SkinCompatManager.getInstance().isBackgroundThemeOrNight() ? 0.7F : 1.0F);
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }
    }

    @Override public void showNoWifi() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (i == 0) {
                // Same rule as showError, but for child 0: 0.7 under a background theme or night,
                // 1.0 otherwise.
                v.setAlpha(SkinCompatManager.getInstance().isBackgroundThemeOrNight() ? 0.7F : 1.0F);
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }
    }
}
