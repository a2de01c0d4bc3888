/*
 * Callback hook that prepares a RefreshLayout using the given Context.
 */
package app.refresh;

import android.content.Context;

public interface ViewInitializer {
    void initialize(Context context, RefreshLayout refreshLayout);
}
