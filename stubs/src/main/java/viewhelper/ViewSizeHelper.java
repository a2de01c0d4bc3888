// Stand-in for Carbon's maximum-size helper (carbon, not served; package as the app's code writes it): keeps a maximum width and height per view, applied when it measures.
package viewhelper;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewSizeHelper {
    private static final Map<View, int[]> SIZES = new WeakHashMap<>();

    private static int[] sizes(View view) {
        int[] s = SIZES.get(view);
        if (s == null) {
            s = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
            SIZES.put(view, s);
        }
        return s;
    }

    public static int getMaximumWidth(View view) {
        return sizes(view)[0];
    }

    public static int getMaximumHeight(View view) {
        return sizes(view)[1];
    }

    public static void setMaximumWidth(View view, int width) {
        sizes(view)[0] = width;
        view.requestLayout();
    }

    public static void setMaximumHeight(View view, int height) {
        sizes(view)[1] = height;
        view.requestLayout();
    }
}
