// Stand-in helper for Carbon's rounded widgets (carbon, not served): clips a view to a rounded rectangle through its outline.
package carbon.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

final class RoundedOutline extends ViewOutlineProvider {
    float radius;

    static RoundedOutline install(View view) {
        RoundedOutline outline = new RoundedOutline();
        view.setOutlineProvider(outline);
        return outline;
    }

    void setRadius(View view, float radius) {
        this.radius = radius;
        view.setClipToOutline(radius > 0);
        view.invalidateOutline();
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
