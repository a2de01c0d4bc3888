package app.ui.binding;

import android.content.Context;
import android.view.View;

/**
 * 列表条目的视图创建与数据绑定
 */
public interface ItemViewRenderer<T> {
    /**
     * 创建条目对应的view
     */
    View createView(Context context);

    /**
     * 将指定位置的数据绑定到视图
     */
    void bindView(Context context, int position, T item);
}
