// Stand-in for Carbon's maximum-size helper under its second name in the app's code (carbon, not served): hands on to viewhelper.ViewSizeHelper.
package viewsupport;

import android.view.View;

public class ViewSizeHelper {
    public static int getMaxWidth(View view) {
        return viewhelper.ViewSizeHelper.getMaximumWidth(view);
    }

    public static int getMaxHeight(View view) {
        return viewhelper.ViewSizeHelper.getMaximumHeight(view);
    }

    public static void setMaxWidth(View view, int width) {
        viewhelper.ViewSizeHelper.setMaximumWidth(view, width);
    }

    public static void setMaxHeight(View view, int height) {
        viewhelper.ViewSizeHelper.setMaximumHeight(view, height);
    }
}
