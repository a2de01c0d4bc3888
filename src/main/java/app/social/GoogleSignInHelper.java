/*
 * Runs Google sign-in from a fragment and reports the account through a GoogleSignInListener. The
 * constructor builds a GoogleSignInClient for the given client id, with the email scope. signIn()
 * starts the client's intent from a headless LoginFragment2 on the host's child fragment manager.
 * The fragment forwards the activity result to onActivityResult, which matches the request code
 * and turns the result into a success, error or cancel callback.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

public class GoogleSignInHelper implements OnActivityResultListener {
    /**
     * Request code used both to start sign-in and to pick its result out in onActivityResult.
     */
    private static int REQUEST_CODE = 99;
    private GoogleSignInClient signInClient;
    private GoogleSignInListener listener;
    private LoginFragment2 fragment;
    private FragmentManager fragmentManager;

    public GoogleSignInHelper(String clientId, Fragment fragment, GoogleSignInListener listener){
        this(clientId,fragment.getContext(),fragment.getChildFragmentManager(), listener);
    }

    private GoogleSignInHelper(String clientId, Context context, FragmentManager fragmentManager, GoogleSignInListener listener){
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.E)
                .b()
                .c()
                .requestScopes(new Scope("email"))
                .d(clientId)
                .build();
        // The client is bound to the host fragment's context.
        signInClient = GoogleSignIn.getClient(context, gso);
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    /**
     * Uses the same tag as the Facebook helper, so both helpers on one host share a single
     * fragment, and whichever helper looked it up last receives the results.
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

    private LoginFragment2 getFragment(){
        if(fragment == null){
            fragment = getOrCreateFragment(fragmentManager);
        }

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when sign-in failed; any exception is reported
                    // as a plain error.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null){
                        if(listener != null){
                            listener.onSuccess(account);
                        }
                    } else {
                        if(listener != null){
                            listener.onError();
                        }
                    }
                } catch (Exception e) {
                    if(listener != null){
                        listener.onError();
                    }
                }
            } else if(resultCode == 0){
                if(listener != null)listener.onCancel();
            }
        }
    }

    public void signIn() {
        // Starting from the fragment makes the result come back through its onActivityResult.
        getFragment().startActivityForResult(signInClient.getSignInIntent(),REQUEST_CODE);
    }
}
