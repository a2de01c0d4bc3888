// Stand-in for skin-support's SkinCustomViewInflater (skin.support, not served): custom views are inflated as written; those that implement SkinCompatSupportable are skinned by SkinActivityLifecycle.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinCustomViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
