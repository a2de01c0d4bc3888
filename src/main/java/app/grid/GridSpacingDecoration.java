/*
 * Item decoration that splits a fixed gap between grid columns and adds a top gap to each row
 * after the first; the parent must use a GridLayoutManager, or the cast throws.
 */
package app.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    // 是否边距统一
    private boolean includeEdge;
    private int topSpacing;
    private int spacing;

    /**
     * 初始化 grid 边距
     *
     * @param spacing     边距
     * @param includeEdge 是否边距统一
     */
    public GridSpacingDecoration(int spacing, boolean includeEdge) {

        this.includeEdge = includeEdge;
        this.topSpacing = spacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                  RecyclerView parent, RecyclerView.State state) {

        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // item column
        outRect.left = column * this.spacing / spanCount;
        // Left and right are split so that adjacent cells add up to spacing: with spacing 12 and 3
        // columns, columns 0, 1 and 2 get left 0, 4, 8 and right 8, 4, 0.
        outRect.right = this.spacing - (column + 1) * this.spacing / spanCount;
        // The first row's top is left as given; with includeEdge false, later rows get zero.
        if (position >= spanCount) {
            if (this.includeEdge) {
                outRect.top = this.topSpacing;
            } else {
                outRect.top = 0;
            }
        }
    }

    public void setSpacing(int spacing) {

        this.spacing = spacing;
        this.topSpacing = spacing;
    }
}
