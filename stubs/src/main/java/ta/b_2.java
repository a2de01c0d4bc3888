// Stand-in for MZBannerView's MZViewHolder (not served; name as the app's code writes it): makes and fills one banner page.
package ta;

import android.content.Context;
import android.view.View;

public interface b_2<T> {
    /** createView */
    View b(Context context);

    /** onBind */
    void a(Context context, int position, T data);
}
