package listeners;

/**
 * 刷新监听器
 */

public interface RefreshLoadListener extends RefreshBase, RefreshListener {
}
