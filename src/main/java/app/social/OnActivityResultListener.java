/*
 * Receives activity results relayed from LoginFragment2, with request code, result code and data
 * intent.
 */
package app.social;

import android.content.Intent;

public interface OnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
