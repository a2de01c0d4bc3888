// Stand-in for Carbon's margin helper under its second name in the app's code (carbon, not served): hands on to viewhelper.ViewMarginHelper.
package viewsupport;

import android.view.View;

public class ViewMarginHelper {
    public static void setMargins(View view, int margin) {
        viewhelper.ViewMarginHelper.setMargins(view, margin);
    }

    public static void setLeftMargin(View view, int margin) {
        viewhelper.ViewMarginHelper.setMarginLeft(view, margin);
    }

    public static void setTopMargin(View view, int margin) {
        viewhelper.ViewMarginHelper.setMarginTop(view, margin);
    }

    public static void setRightMargin(View view, int margin) {
        viewhelper.ViewMarginHelper.setMarginRight(view, margin);
    }

    public static void setBottomMargin(View view, int margin) {
        viewhelper.ViewMarginHelper.setMarginBottom(view, margin);
    }

    public static void setStartMargin(View view, int margin) {
        viewhelper.ViewMarginHelper.setMarginStart(view, margin);
    }

    public static void setEndMargin(View view, int margin) {
        viewhelper.ViewMarginHelper.setMarginEnd(view, margin);
    }
}
