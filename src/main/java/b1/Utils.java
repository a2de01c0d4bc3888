// ButterKnife's butterknife.internal.Utils under the name the shrunk code uses; delegates to it.
package b1;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.castView(view, id, who, cls);
    }

    public static <T> T d(View source, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View findRequiredView(View source, int id, String who) {
        return butterknife.internal.Utils.findRequiredView(source, id, who);
    }
}
