/*
 * Pluggable scroll test, set on a ScrollDelegate through setContentChecker.
 */
package app.refresh;

import android.view.View;

/**
 * 内容检测器，判断内容视图能否继续向上或向下滚动
 */
public interface ContentScrollChecker {
    boolean canScrollUp(View content);

    boolean canScrollDown(View content);
}
