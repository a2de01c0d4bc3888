/*
 * Bottom navigation view that applies the app's skin colours to item icons and catches exceptions
 * thrown by the inherited BottomNavigationViewInner helpers. Each constructor leads into the
 * three-argument one, which applies the skin right after the superclass is set up. Most overrides
 * call the superclass inside try/catch, print the stack trace on failure and return a fallback.
 * The fallback is the view itself for chained setters, 0 for counts and sizes, and null for
 * objects; void methods simply return.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view.bottomnavigationviewEx;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarItemView;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class BottomNavigationViewEx extends BottomNavigationViewInner implements SkinCompatSupportable {

    public BottomNavigationViewEx(Context context) {
        this(context, null);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calling it here puts the icon tint in place from construction onward.
        applySkin();
    }

    // 换肤
    @Override
    public void applySkin() {
        // State sets are matched in order: a checked item gets color_btn_blue. The second set,
        // whose only entry is 0, matches every other item, which gets txt_unchange_color.
        setItemIconTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{0}},
                new int[]{ThemeUtils.getColor(R.color.color_btn_blue), ThemeUtils.getColor(R.color.txt_unchange_color)}));
    }

    @Override
    public BottomNavigationViewInner resetLayout() {
        try {
            return super.resetLayout();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning this keeps chained setter calls working after a failure.
            return this;
        }
    }

    @Override
    public BottomNavigationViewInner setShiftingEnabled(boolean enabled) {
        try {
            return super.setShiftingEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
    }

    @Override
    public BottomNavigationViewInner setAnimationEnabled(boolean enabled) {
        try {
            return super.setAnimationEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
    }

    @Override
    public BottomNavigationMenuView getBottomNavigationMenuView() {
        // Unlike the other overrides, this one adds no exception handling.
        return super.getBottomNavigationMenuView();
    }

    @Override
    public int getCurrentItem() {
        try {
            return super.getCurrentItem();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns 0, which callers cannot tell apart from a real first item.
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        try {
            return super.getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getItemHeight() {
        try {
            return super.getItemHeight();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public NavigationBarItemView[] getNavigationBarItemViews() {
        try {
            return super.getNavigationBarItemViews();
        } catch (Exception e) {
            e.printStackTrace();
            // Callers must handle null here; it means the superclass call threw.
            return null;
        }
    }

    @Override
    public BottomNavigationView.OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        try {
            return super.getOnNavigationItemSelectedListener();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void updateItemLayout() {
        try {
            super.updateItemLayout();
        } catch (Exception e) {
            // Failures are only logged; the layout stays in whatever state the superclass reached.
            e.printStackTrace();
        }
    }

    @Override
    public BottomNavigationViewInner setItemHeightDp(int itemHeightDp) {
        try {
            return super.setItemHeightDp(itemHeightDp);
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
    }
    
    @Override
    public BottomNavigationViewInner setLabelsVisible(boolean visible) {
        try {
            return super.setLabelsVisible(visible);
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
    }

    @Override
    public void setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener listener) {
        try {
            super.setOnNavigationItemSelectedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
