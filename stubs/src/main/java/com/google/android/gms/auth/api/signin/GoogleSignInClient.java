// Stand-in for GoogleSignInClient (play-services-auth, not served): signs in with a Google account present on the device (AccountManager).
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    static final String ACCOUNT_TYPE = "com.google";
    static final String EXTRA_CLIENT_ID = "gsi_server_client_id";
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    /** The system account chooser, limited to Google accounts; its result goes to getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{ACCOUNT_TYPE},
                null, null, null, null);
        intent.putExtra(EXTRA_CLIENT_ID, options.serverClientId);
        GoogleSignIn.lastClientId = options.serverClientId;
        return intent;
    }

    /** signOut */
    public Task<Void> r() {
        GoogleSignIn.signedIn = null;
        return Task.forResult(null);
    }

    /** revokeAccess */
    public Task<Void> s() {
        GoogleSignIn.signedIn = null;
        return Task.forResult(null);
    }
}
