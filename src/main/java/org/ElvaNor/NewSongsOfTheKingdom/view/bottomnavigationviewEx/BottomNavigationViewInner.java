/*
 * Wraps the label and translation options of BottomNavigationView in chainable setters and exposes
 * the item views through the menu view. The item height is stored in pixels and applied by
 * updateItemLayout after the menu view rebuilds its items. Both resetLayout and setItemHeightDp
 * run that step. setShiftingEnabled and setLabelsVisible both write the one label-visibility mode,
 * so the later call decides it.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view.bottomnavigationviewEx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarItemView;

/**
 * The bottom navigation bar that BottomNavigationViewEx extends: fluent setters for shifting,
 * animation, labels and item height, and getters for the current item, item views and listener,
 * on the public API of material's BottomNavigationView.
 */
public class BottomNavigationViewInner extends BottomNavigationView {

    /**
     * Kept only so that getOnNavigationItemSelectedListener can return the last listener set.
     */
    private OnNavigationItemSelectedListener selectedListener;
    /**
     * The height in pixels; 0 means it was never set, and the library's heights are left alone.
     */
    private int itemHeight;

    public BottomNavigationViewInner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomNavigationViewInner resetLayout() {
        updateItemLayout();
        return this;
    }

    /** Shifting mode: labels only on the selected item, which moves sideways when selected. */
    public BottomNavigationViewInner setShiftingEnabled(boolean enabled) {
        // Both false here and true in setLabelsVisible give LABEL_VISIBILITY_LABELED.
        setLabelVisibilityMode(enabled ? LABEL_VISIBILITY_SELECTED : LABEL_VISIBILITY_LABELED);
        return this;
    }

    public BottomNavigationViewInner setAnimationEnabled(boolean enabled) {
        setItemHorizontalTranslationEnabled(enabled);
        return this;
    }

    public BottomNavigationViewInner setLabelsVisible(boolean visible) {
        setLabelVisibilityMode(visible ? LABEL_VISIBILITY_LABELED : LABEL_VISIBILITY_UNLABELED);
        return this;
    }

    public BottomNavigationViewInner setItemHeightDp(int itemHeightDp) {
        // The cast truncates. Example: 56 dp at density 2.75 gives 154 px.
        itemHeight = (int) (itemHeightDp * getResources().getDisplayMetrics().density);
        updateItemLayout();
        return this;
    }

    public BottomNavigationMenuView getBottomNavigationMenuView() {
        // The cast relies on getMenuView returning a BottomNavigationMenuView.
        return (BottomNavigationMenuView) getMenuView();
    }

    /** The index of the selected item in the menu, or -1. */
    public int getCurrentItem() {
        // A linear search by item id; -1 when no menu item has the selected id.
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).getItemId() == getSelectedItemId()) return i;
        }
        return -1;
    }

    public int getItemCount() {
        return getMenu().size();
    }

    public int getItemHeight() {
        NavigationBarItemView[] views = getNavigationBarItemViews();
        // Prefers the first item's measured height, which is 0 before layout. The stored
        // itemHeight is used only when there are no items or the first view is missing.
        return views.length > 0 && views[0] != null ? views[0].getHeight() : itemHeight;
    }

    public NavigationBarItemView[] getNavigationBarItemViews() {
        // One slot per menu item, in menu order; a slot is null where findItemView finds no view.
        NavigationBarItemView[] views = new NavigationBarItemView[getMenu().size()];
        for (int i = 0; i < views.length; i++) {
            views[i] = getBottomNavigationMenuView().findItemView(getMenu().getItem(i).getItemId());
        }
        return views;
    }

    public OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        return selectedListener;
    }

    @Override
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        selectedListener = listener;
        // Stored first, then passed to the superclass so selection still reaches it.
        super.setOnNavigationItemSelectedListener(listener);
    }

    /** Rebuilds the item views and applies the item height set by setItemHeightDp. */
    public void updateItemLayout() {
        // The rebuild comes first so the height override lands on the item views it leaves.
        getBottomNavigationMenuView().updateMenuView();
        if (itemHeight <= 0) return;
        for (View item : getNavigationBarItemViews()) {
            if (item == null) continue;
            // The height is changed in the item's existing params, and setLayoutParams is called
            // so that a new layout pass is requested.
            ViewGroup.LayoutParams params = item.getLayoutParams();
            params.height = itemHeight;
            item.setLayoutParams(params);
        }
    }
}
