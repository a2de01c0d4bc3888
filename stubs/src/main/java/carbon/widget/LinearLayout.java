// Stand-in for Carbon's LinearLayout (carbon, not served): a LinearLayout with rounded corners.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayout extends android.widget.LinearLayout {
    private final RoundedOutline outline = RoundedOutline.install(this);

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getCornerRadius() {
        return outline.radius;
    }

    public void setCornerRadius(float radius) {
        outline.setRadius(this, radius);
    }
}
