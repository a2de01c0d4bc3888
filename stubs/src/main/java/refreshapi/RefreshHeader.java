// Stand-in for SmartRefreshLayout's RefreshHeader (the served 2.x kernel needs android.support; package as the app's code writes it).
package refreshapi;

public interface RefreshHeader extends RefreshComponent {
}
