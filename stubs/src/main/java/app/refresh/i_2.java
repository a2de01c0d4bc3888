// Stand-in for SmartRefreshLayout's RefreshLayout interface under the shrunk name the app's code uses (the served 2.x kernel needs android.support).
package app.refresh;

public interface i_2 extends RefreshLayout {
}
