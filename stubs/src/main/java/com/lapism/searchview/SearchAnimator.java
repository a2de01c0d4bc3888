// Stand-in for lapism SearchView's SearchAnimator (com.lapism.searchview, not served): fades the suggestion list in.
package com.lapism.searchview;

import android.view.View;

public class SearchAnimator {
    public static void fadeIn(View view, long duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }
}
