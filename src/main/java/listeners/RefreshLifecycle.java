package listeners;

/**
 * 刷新生命周期监听器
 */

public interface RefreshLifecycle extends RefreshLoadListener, StateChangeListener {
}
