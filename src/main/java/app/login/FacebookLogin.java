/*
 * Runs a Facebook SDK login for the public profile, then fetches the user's Graph profile and
 * reports the result through a LoginCallback. loginWithFacebook starts the login and registers a
 * FacebookCallback on the CallbackManager made in the constructor. The host activity must forward
 * its results to onActivityResult so that manager can dispatch success, cancel or error. On
 * success the token goes to fetchProfile, whose asynchronous /me request supplies the id and name
 * for onLoginSuccess. When no callback is set, outcomes are dropped.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Facebook login.
 */
public class FacebookLogin implements LoginProvider {

    /**
     * Dispatches the SDK's login results to the registered FacebookCallback once onActivityResult
     * forwards them.
     */
    private CallbackManager callbackManager;
    private Activity activity;
    private LoginCallback callback;
    private AccessToken accessToken;

    public FacebookLogin(Activity activity) {
        this.callbackManager = CallbackManager.Factory.create();
        this.activity = activity;
    }

    @Override
    public void logout() {
        // The SDK is asked to log out only when it holds a current token.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public boolean login() {
        // Returns true at once; the outcome arrives later through the callback.
        loginWithFacebook();
        return true;
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Without this forwarding, the FacebookCallback registered in loginWithFacebook never receives
     * a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void loginWithFacebook() {
        // Only the public_profile read permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException exception) {
                if (callback != null) {
                    callback.onLoginFailed(exception.getMessage());
                }

            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                accessToken = loginResult.getAccessToken();
                fetchProfile(accessToken);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }


    private void fetchProfile(AccessToken accessToken) {
        // Comma-separated field list, sent below as the "fields" request parameter.
        String fields = "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name";
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object ends here and is reported to the callback as a failed login.
                if (object == null) {
                    if (callback != null) {
                        callback.onLoginFailed("login failed");
                    }
                    return;
                }
                String id = object.optString("id");
                String username = object.optString("name");
                String email = object.optString("email");
                JSONObject picture = object.optJSONObject("picture");
                JSONObject data = picture.optJSONObject("data");
                String pictureUrl = data.optString("url");
                if (callback != null) {
                    // Login name is "fb@" plus the Graph id, e.g. "fb@123". The token string is
                    // the third argument, the fourth is empty, and 2 tags this provider.
                    callback.onLoginSuccess(username, "fb@" + id, accessToken.getToken(), "", 2);
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", fields);
        request.setParameters(parameters);
        // The request runs asynchronously, and onCompleted fires when the response arrives.
        request.executeAsync();
    }

}
