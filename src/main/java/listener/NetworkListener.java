package listener;

/**
 * Told by NetworkStateReceiver of every connectivity change.
 */
public interface NetworkListener {
    void onNetworkChanged(boolean isConnected);
}
