/*
 * When the header is a CoordinatorLayout, this turns off nested scrolling on the refresh layout
 * and attaches an offset listener to each AppBarLayout child. The listener reports to refreshFlags
 * whether the bar is fully expanded and whether it is fully collapsed. Any other header is left
 * alone, and any throwable raised while wiring is printed and swallowed.
 */
package appbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.refresh.RefreshController;
import listeners.RefreshFlags;

public class AppBarScrollHelper {
    public static void bindScrollListener(
            View header,
            RefreshController refreshController,
            RefreshFlags refreshFlags) {
        try {
            if (header instanceof CoordinatorLayout) {
                //禁用刷新布局的NestedScroll作用
                refreshController.getRefreshLayout().setEnableNestedScroll(false);
                ViewGroup group = (ViewGroup) header;
                // Children are scanned in reverse order, and every AppBarLayout found gets its own
                // listener, not just the first.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            // Expanded means an offset of zero or more. Collapsed means the offset
                            // has consumed the whole scroll range: with a range of 300, an offset
                            // of -300 gives 0 and collapsed is true, while -120 sets neither flag.
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                //verticalOffset>=0表示展开的
                                refreshFlags.onFlagsChanged(
                                        verticalOffset >= 0,
                                        verticalOffset + appBarLayout.getTotalScrollRange() <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
