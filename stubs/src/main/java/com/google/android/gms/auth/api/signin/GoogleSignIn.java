// Stand-in for GoogleSignIn (play-services-auth, not served): reads the account picked from the device's AccountManager; fails as sign-in does when there is none.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_FAILED */
    public static final int SIGN_IN_FAILED = 12500;
    static Context appContext;
    static String lastClientId;
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Only an account chosen in this process is returned; Play services keeps sign-in across
        // restarts.
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || appContext == null) {
            return Task.forException(new ApiException(SIGN_IN_FAILED, "no account chosen"));
        }
        AccountManager manager = AccountManager.get(appContext);
        for (Account account : manager.getAccountsByType(GoogleSignInClient.ACCOUNT_TYPE)) {
            if (account.name.equals(name)) {
                // Names come from the email, not the profile as in Play services; family name
                // stays empty.
                String local = name.contains("@") ? name.substring(0, name.indexOf('@')) : name;
                String token = manager.peekAuthToken(account, "audience:server:client_id:" + lastClientId);
                signedIn = new GoogleSignInAccount(name, local, "", token);
                return Task.forResult(signedIn);
            }
        }
        return Task.forException(new ApiException(SIGN_IN_FAILED, "account not on this device"));
    }
}
