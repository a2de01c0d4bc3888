/*
 * Toggles an activity between immersive full screen and normal display. Entering sets system UI
 * flags on the window's decor view and hides each view passed to the constructor. Exiting resets
 * the flags and makes those views visible again. No mode is recorded, so each call applies its
 * state whatever the current one is.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.app.Activity;
import android.view.View;

public class FullScreenHelper {
    private Activity activity;
    private View[] views;

    public FullScreenHelper(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }

    /**
     * The LAYOUT_ flags let content lay out as if the bars were already gone, so hiding them does
     * not resize it; IMMERSIVE_STICKY brings the bars back only briefly after an edge swipe.
     */
    private void setImmersiveUi(View decor) {
        decor.setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    private void setNormalUi(View decor) {
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void enterImmersiveMode() {
        View decor = activity.getWindow().getDecorView();
        setImmersiveUi(decor);
        for (View view : views) {
            view.setVisibility(View.GONE);
            view.invalidate();
        }
    }

    public void exitImmersiveMode() {
        View decor = activity.getWindow().getDecorView();
        setNormalUi(decor);
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }
    }
}
