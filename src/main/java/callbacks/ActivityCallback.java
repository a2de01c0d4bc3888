package callbacks;

import callback.ProfileListener;
import listener.NetworkListener;

/**
 * What the main screen does for the network receiver and the profile screen: a connectivity
 * change, a saved profile (user info shown again) and a changed insider flag (the sing pages list
 * other songs).
 */
public interface ActivityCallback extends NetworkListener, ProfileListener {
    void onConnectionChanged(boolean isConnected);

    void onUserInfoChanged();

    void refreshSingPages();

    @Override
    default void onNetworkChanged(boolean isConnected) {
        onConnectionChanged(isConnected);
    }

    @Override
    default void onProfileSaved() {
        onUserInfoChanged();
    }

    @Override
    default void onInsiderChanged() {
        refreshSingPages();
    }
}
