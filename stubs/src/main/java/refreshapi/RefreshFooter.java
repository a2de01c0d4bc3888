// Stand-in for SmartRefreshLayout's RefreshFooter (the served 2.x kernel needs android.support; package as the app's code writes it).
package refreshapi;

public interface RefreshFooter extends RefreshComponent {
    /** Returns whether the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
