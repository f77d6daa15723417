// Stand-in for the Facebook SDK's Graph API request (com.facebook.GraphRequest): the "me" request answers, on the
// main thread, with the profile of the account the current access token belongs to (id, name and an empty
// picture, as far as the request's "fields" ask for them), or with null for a token that is not current.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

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

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me(), new GraphResponse()));
    }

    private JSONObject me() {
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            return null;
        }
        List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
        try {
            JSONObject me = new JSONObject();
            if (fields.contains("id")) {
                me.put("id", accessToken.getUserId());
            }
            if (fields.contains("name")) {
                me.put("name", accessToken.getUserId());
            }
            if (fields.contains("picture")) {
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
            }
            return me;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
