// Stand-in for Carbon's ImageView (carbon, not served): an ImageView with rounded corners.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ImageView extends androidx.appcompat.widget.AppCompatImageView {
    private final RoundedOutline outline = RoundedOutline.install(this);

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getCornerRadius() {
        return outline.radius;
    }

    public void setCornerRadius(float radius) {
        outline.setRadius(this, radius);
    }
}
