/*
 * Headless fragment that relays activity results to a single OnActivityResultListener. Both social
 * login helpers find it under TAG in the host's child fragment manager.
 */
package app.social;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class LoginFragment2 extends Fragment {
    public static String TAG = "SocialLoginFragment";
    private OnActivityResultListener listener;

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        if(listener != null){
            listener.onActivityResult(i,j,intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    /**
     * Replaces any previous listener, so only the helper that set it last receives results.
     */
    public void setActivityResultListener(OnActivityResultListener listener){
        this.listener = listener;
    }
}
