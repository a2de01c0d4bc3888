/*
 * Estimates in pixels how far a ScrollView, ListView or RecyclerView has scrolled from its top, or
 * how much is left to its bottom; any other view, or null, gives 0. The list cases multiply one
 * child's height by a position, so they assume every row shares that height.
 */
package app.scroll;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动偏移量计算类
 */
public class ScrollOffsetCalculator {

    /**
     * 测量滚动距离
     * fromTop true：从顶部向下计算 false:从底部向上计算
     */
    public int measureScroll(View view, boolean fromTop) {
        if (view == null) {
            return 0;
        }

        // 判断view类型，进行相应处理
        if (view instanceof ScrollView) {
            // 处理ScrollView滚动
            return computeScrollView((ScrollView) view, fromTop);
        } else if (view instanceof ListView) {
            // 处理ListView滚动
            return computeListView((ListView) view, fromTop);
        } else if (view instanceof RecyclerView) {
            // 处理RecyclerView滚动
            return computeRecyclerView((RecyclerView) view, fromTop);
        } else {
            return 0;
        }
    }

    /**
     * 计算scrolview滚动距离
     */
    private int computeScrollView(ScrollView view, boolean fromTop) {
        if (fromTop) {
            return view.getScrollY();
        } else {
            // The remaining distance is the content bottom minus the viewport bottom: height 800,
            // scrollY 200 and a content bottom of 2000 give 1000.
            int scrollViewY = view.getHeight() + view.getScrollY();
            int contentY = view.getChildAt(0).getBottom();
            return contentY - scrollViewY;
        }
    }

    /**
     * 计算listview滚动距离
     */
    private int computeListView(ListView view, boolean fromTop) {
        if (view.getChildCount() > 0) {
            ListAdapter adapter = view.getAdapter();
            if (adapter == null) {
                return 0;
            }

            if (fromTop) {
                // ListView第一个项的顶部距离ListView容器顶部的距离等于滚动条滚动的距离。负数。
                View firstChildView = view.getChildAt(0);
                // First visible position 5, row height 100 and top -30 give 5 * 100 + 30 = 530.
                return view.getFirstVisiblePosition() * firstChildView.getHeight() - firstChildView.getTop();
            } else {
                // 注意这个计算不一定准确
                View lastChildView = view.getChildAt(view.getChildCount() - 1);
                // Counts the rows after the last visible one times its height, plus how far that
                // row reaches past the list's bottom: 20 items, last visible 9 and height 100 give
                // 1000 before the overhang.
                return (adapter.getCount() - view.getLastVisiblePosition() - 1) * lastChildView.getHeight()
                        + lastChildView.getBottom() - view.getBottom();
            }

        } else {
            return 0;
        }
    }

    /**
     * 计算RecyclerView滚动距离
     */
    private int computeRecyclerView(RecyclerView view, boolean fromTop) {
        // No children, or no adapter, yields 0 before any child is read.
        if (view.getChildCount() > 0) {
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            if (view.getAdapter() == null) {
                return 0;
            }

            if (fromTop) {
                View child = view.getChildAt(0);
                // Same estimate as the ListView case, but using decorated height and top so item
                // decoration offsets are included.
                return layoutManager.getDecoratedMeasuredHeight(child) * view.getChildLayoutPosition(child) - layoutManager.getDecoratedTop(child);
            } else {
                View lastChildView = view.getChildAt(view.getChildCount() - 1);
                return layoutManager.getDecoratedMeasuredHeight(lastChildView) * (view.getAdapter().getItemCount() - view.getChildLayoutPosition(lastChildView) - 1)
                        + layoutManager.getDecoratedBottom(lastChildView) - view.getBottom();
            }
        } else {
            return 0;
        }
    }
}
