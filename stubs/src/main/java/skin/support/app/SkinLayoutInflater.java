// Stand-in for skin-support's SkinLayoutInflater (skin.support, not served): makes a skinnable view for a tag name, or null.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
