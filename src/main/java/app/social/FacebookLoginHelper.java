/*
 * Runs a Facebook login from a fragment and reports the outcome through a FacebookLoginListener.
 * Construction registers a callback with the shared LoginManager. login() lazily attaches a
 * headless LoginFragment2 to the host's child fragment manager and starts the login from it. The
 * activity result comes back to that fragment, is forwarded to onActivityResult here and is handed
 * to the CallbackManager, which fires the registered callback. A successful login then issues a
 * Graph "me" request and passes the profile JSON and access token to the listener.
 */
package app.social;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class FacebookLoginHelper implements OnActivityResultListener {
    private LoginManager loginManager;
    private CallbackManager callbackManager;
    private LoginFragment2 fragment;
    private FragmentManager fragmentManager;
    private FacebookLoginListener listener;

    public FacebookLoginHelper(Fragment fragment, FacebookLoginListener listener){
        this(fragment.getChildFragmentManager(),listener);
    }

    /**
     * The callback is registered here, once, before login can be called.
     */
    private FacebookLoginHelper(FragmentManager fragmentManager, FacebookLoginListener listener){
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();

        this.fragmentManager = fragmentManager;
        this.listener = listener;

        registerCallback();
    }

    /**
     * Looks up the shared fragment by tag so repeated calls reuse one instance, and commitNow
     * attaches it synchronously so it can start an activity right away. In both branches this
     * helper becomes the fragment's result listener, replacing any earlier one.
     */
    private LoginFragment2 getOrCreateFragment(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(LoginFragment2.TAG);
        if(fragment == null) {
            fragment = new LoginFragment2();
            ((LoginFragment2)fragment).setActivityResultListener(this);
            fragmentManager.beginTransaction()
                    .add(fragment,LoginFragment2.TAG)
                    .commitNow();
        } else {
            try {
                ((LoginFragment2)fragment).setActivityResultListener(this);
                if(!fragment.isAdded()){
                    fragmentManager.beginTransaction()
                            .add(fragment,LoginFragment2.TAG)
                            .commitNow();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return (LoginFragment2) fragment;
    }

    /**
     * The fragment is cached after the first lookup.
     */
    private LoginFragment2 getFragment(){
        if(fragment == null){
            fragment = getOrCreateFragment(fragmentManager);
        }

        return fragment;
    }

    private void registerCallback(){
        FacebookSdk.fullyInitialize();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response)->{
                            // Results are dropped when no listener is set.
                            if(listener != null){
                                // A null profile means the Graph request failed; the response text
                                // is put into the error message.
                                if(object == null){
                                    listener.onError(new FacebookException("Profile request failed: " + String.valueOf(response)));
                                    return;
                                }
                                listener.onSuccess(object, loginResult.getAccessToken());
                            }
                        });
                Bundle parmeters = new Bundle();
                // Restricts the profile JSON to these fields.
                parmeters.putString("fields","id,first_name,last_name,email,name");
                request.setParameters(parmeters);
                request.j();
            }

            @Override
            public void onCancel() {
                if(listener != null){
                    listener.onCancel();
                }
            }

            @Override
            public void onError(FacebookException e) {
                if(listener != null){
                    listener.onError(e);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The CallbackManager routes the result to the callback registered in the constructor.
        callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    public void login(){
        // Tries the native Facebook app first and falls back to a web dialog.
        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // Read permissions requested: public profile, profile link and email.
        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile");
        permissionNeeds.add("user_link");
        permissionNeeds.add("email");
        loginManager.o(getFragment(), permissionNeeds);
    }
}
