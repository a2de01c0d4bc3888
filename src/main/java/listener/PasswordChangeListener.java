package listener;

/**
 * Told by the password-reset screen of the new password ("" when it closes without one).
 */
public interface PasswordChangeListener {
    void onPasswordChanged(String password);
}
