// Stand-in for lapism SearchView's SearchAnimator (com.lapism.searchview, not served; name as the app's code writes it): fades the suggestion list in.
package com.lapism.searchview;

import android.view.View;

public class e_2 {
    /** fadeIn */
    public static void a(View view, long duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }
}
