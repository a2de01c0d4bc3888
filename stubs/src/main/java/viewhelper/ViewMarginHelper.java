// Stand-in for Carbon's margin helper (carbon, not served; package as the app's code writes it): sets a view's margins through its MarginLayoutParams.
package viewhelper;

import android.view.View;
import android.view.ViewGroup;

public class ViewMarginHelper {
    private interface Change {
        void apply(ViewGroup.MarginLayoutParams lp);
    }

    private static void change(View view, Change change) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            change.apply((ViewGroup.MarginLayoutParams) lp);
            view.setLayoutParams(lp);
        }
    }

    public static void setMargins(View view, int margin) {
        change(view, lp -> lp.setMargins(margin, margin, margin, margin));
    }

    public static void setMarginLeft(View view, int margin) {
        change(view, lp -> lp.leftMargin = margin);
    }

    public static void setMarginTop(View view, int margin) {
        change(view, lp -> lp.topMargin = margin);
    }

    public static void setMarginRight(View view, int margin) {
        change(view, lp -> lp.rightMargin = margin);
    }

    public static void setMarginBottom(View view, int margin) {
        change(view, lp -> lp.bottomMargin = margin);
    }

    public static void setMarginStart(View view, int margin) {
        change(view, lp -> lp.setMarginStart(margin));
    }

    public static void setMarginEnd(View view, int margin) {
        change(view, lp -> lp.setMarginEnd(margin));
    }
}
