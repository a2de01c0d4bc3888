package login;

import listener.LoginListener;

/**
 * Account changes the main screen reacts to.
 */
public interface LoginCallback extends LoginListener {
    void onLogoutSuccess();

    void onAccountChanged();
}
