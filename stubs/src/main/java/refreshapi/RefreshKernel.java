// Stand-in for SmartRefreshLayout's RefreshKernel (the served 2.x kernel needs android.support; package as the app's code writes it): what a header or footer may ask of its layout.
package refreshapi;

import app.refresh.RefreshLayout;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    void requestRemeasureHeightFor(RefreshComponent component);
}
