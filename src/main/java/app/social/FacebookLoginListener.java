/*
 * Receives a Facebook login outcome: the profile JSON with its access token, an error, or a
 * cancel.
 */
package app.social;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

import org.json.JSONObject;

public interface FacebookLoginListener {
    void onSuccess(JSONObject object, AccessToken accessToken);

    void onError(FacebookException e);

    void onCancel();
}
