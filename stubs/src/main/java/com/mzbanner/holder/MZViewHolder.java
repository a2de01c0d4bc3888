// Stand-in for MZBannerView's MZViewHolder (not served; package beside the MZBannerView stand-in): makes and fills one banner page.
package com.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
