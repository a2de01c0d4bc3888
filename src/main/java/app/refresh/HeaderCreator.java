/*
 * Factory hook; the createHeader result must implement Footer, so it also supports setNoMoreData.
 */
package app.refresh;

import android.content.Context;

/**
 * 根据上下文和刷新布局创建 Footer
 */
public interface HeaderCreator {
    Footer createHeader(Context context, RefreshLayout refreshLayout);
}
