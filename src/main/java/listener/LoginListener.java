package listener;

/**
 * Host of the login screen, told when a login or registration succeeded.
 */
public interface LoginListener {
    void onLoginSuccess();
}
