// Stand-in for Facebook's GraphRequest (Facebook SDK, not served): the "me" request answered from the signed-in device account, with the fields asked for.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** executeAsync: answers on the main thread. */
    public void j() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject object = me();
            if (callback != null) {
                callback.onCompleted(object, new GraphResponse(object));
            }
        });
    }

    /**
     * The reply is built on the device from the token's user id, not fetched from the Graph API as
     * the SDK does; unlike the SDK's executeAsync, nothing is returned to track or cancel.
     */
    private JSONObject me() {
        JSONObject all = new JSONObject();
        String name = accessToken.getUserId();
        String local = name.contains("@") ? name.substring(0, name.indexOf('@')) : name;
        String[] parts = local.split("[._ ]", 2);
        try {
            all.put("id", name);
            all.put("name", local);
            all.put("first_name", parts[0]);
            all.put("last_name", parts.length > 1 ? parts[1] : "");
            if (name.contains("@")) {
                all.put("email", name);
            }
            String fields = parameters.getString("fields");
            if (fields == null) {
                return all;
            }
            JSONObject object = new JSONObject();
            for (String field : fields.split(",")) {
                if (all.has(field.trim())) {
                    object.put(field.trim(), all.get(field.trim()));
                }
            }
            return object;
        } catch (JSONException e) {
            return all;
        }
    }
}
