// Stand-in for Facebook's LoginManager (Facebook SDK, not served): logs in with a Facebook account present on the device (AccountManager) and fails when there is none.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";
    /** CallbackManagerImpl.RequestCodeOffset.Login */
    private static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private Context context;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** getInstance */
    public static LoginManager e() {
        return INSTANCE;
    }

    public LoginManager setLoginBehavior(LoginBehavior behavior) {
        loginBehavior = behavior;
        return this;
    }

    /** logOut */
    public void q() {
        // This clears only the current token; the SDK's logout also clears the current profile.
        AccessToken.setCurrentAccessToken(null);
    }

    /** logIn from a fragment: the system chooser for Facebook accounts on the device. */
    public void o(Fragment fragment, Collection<String> permissions) {
        context = fragment.requireContext().getApplicationContext();
        // The system account chooser stands in for the SDK's Facebook app or web login; the
        // permissions and the stored login behaviour go unused here.
        Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{ACCOUNT_TYPE},
                null, null, null, null);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE,
                (resultCode, data) -> onResult(resultCode, data, callback));
    }

    private boolean onResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name != null && context != null) {
            AccountManager manager = AccountManager.get(context);
            for (Account account : manager.getAccountsByType(ACCOUNT_TYPE)) {
                if (account.name.equals(name)) {
                    AccessToken token = new AccessToken(manager.peekAuthToken(account, ACCOUNT_TYPE), name);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                    return true;
                }
            }
        }
        callback.onError(new FacebookException("No Facebook account on this device"));
        return true;
    }
}
