// Stand-in for Carbon's ConstraintLayout (carbon, not served): a ConstraintLayout with rounded corners.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    private final RoundedOutline outline = RoundedOutline.install(this);

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getCornerRadius() {
        return outline.radius;
    }

    public void setCornerRadius(float radius) {
        outline.setRadius(this, radius);
    }
}
