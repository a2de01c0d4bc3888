/*
 * Receives the Google sign-in outcome: the signed-in account, an error without detail, or a
 * cancel.
 */
package app.social;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface GoogleSignInListener {
    void onSuccess(GoogleSignInAccount account);

    void onError();

    void onCancel();
}
