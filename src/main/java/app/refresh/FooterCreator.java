/*
 * Factory hook; each call builds a footer for the given refresh layout.
 */
package app.refresh;

import android.content.Context;

/**
 * 根据上下文和刷新布局创建 RefreshFooter
 */
public interface FooterCreator {
    RefreshFooter createFooter(Context context, RefreshLayout refreshLayout);
}
