/*
 * Logs in through the LINE SDK. It reuses a stored session when its token verifies and otherwise
 * opens the LINE login screen. login runs loginWithLine on AsyncTask's thread pool, so the token
 * check, the profile request and the reuse-path callback all happen off the calling thread. The
 * screen path returns through onActivityResult with request code 1, which maps the result to
 * onLoginSuccess, onCancel or onLoginFailed. All instances share one lazily built LineApiClient.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.zalveren.miaolive.login.LoginActivity;

import java.util.Arrays;

public class LineLogin implements LoginProvider {

    /**
     * Static, so every instance uses the client built on the first getLineClient call.
     */
    private static LineApiClient lineClient;
    private LoginCallback callback;
    private Activity activity;

    public LineLogin(Activity activity) {
        this.activity = activity;
    }

    /**
     * Double-checked lazy build, locking on LoginActivity's class object. The first caller's
     * context builds the client, and later contexts are ignored.
     */
    public static LineApiClient getLineClient(Context context) {
        if (lineClient == null) {
            synchronized (LoginActivity.class) {
                if (lineClient == null) {
                    lineClient = new LineApiClientBuilder(context, "YOUR_LINE_CHANNEL_ID").build();
                }
            }
        }
        return lineClient;
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean login() {
        // Returns true at once; the outcome comes through the callback.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(LineLogin.this::loginWithLine);
        return true;
    }

    private void loginWithLine() {
        try {
            // When the stored token verifies, the stored token and profile are reused without showing a
            // login screen.
            if (getLineClient(activity).verifyToken().isSuccess() == true) {
                String lineToken = getLineClient(activity).getCurrentAccessToken().getResponseData().getTokenString();
                LineProfile lineProfile = getLineClient(activity).getProfile().getResponseData();
                String name = lineProfile.getDisplayName();
                String nickName = name;
                String iconUrl = lineProfile.getPictureUrl();
                String loginName = "ln@" + nickName;
                // The picture URL is passed as the first argument. The login name is "ln@" plus
                // the display name, e.g. "ln@Alice", and 11 tags this provider.
                callback.onLoginSuccess(iconUrl, loginName, lineToken, "", 11);
            } else {
                Intent loginIntent = LineLoginApi.getLoginIntent(activity, "YOUR_LINE_CHANNEL_ID", new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE)).build());
                // Request code 1 is the value onActivityResult checks.
                activity.startActivityForResult(loginIntent, 1);
            }
        } catch (Exception e) {
            // Any exception is logged and reported to the callback when one is set.
            Log.e("ERROR", e.toString());
            if (null != callback) {
                callback.onLoginFailed(e.toString());
            }
        }
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login flow
        if (requestCode == 1 && null != callback) {
            // Process the authorization result to retrieve the access token
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

            // SUCCESS counts only when both profile and credential are present; otherwise it is
            // reported as a failure.
            switch (result.getResponseCode()) {
                case SUCCESS: {
                    if (null != result.getLineProfile() && null != result.getLineCredential()) {

                        String lineToken = result.getLineCredential().getAccessToken().getTokenString();
                        String loginName = "ln@" + result.getLineProfile().getDisplayName();
                        String icon = result.getLineProfile().getPictureUrl();
                        callback.onLoginSuccess(icon, loginName, lineToken, "", 11);
                    } else {
                        callback.onLoginFailed("login failed");
                    }
                    break;
                }

                // A cancel is logged and passed to onCancel; the break after the block stops it
                // falling into default.
                case CANCEL: {
                    Log.e("ERROR", "LINE Login Canceled by user.");
                    callback.onCancel();
                }
                break;

                // Any other response code reports the SDK's error message.
                default: {
                    // Login FAILED!
                    Log.e("ERROR", "Login FAILED!");
                    callback.onLoginFailed(result.getErrorData().getMessage());
                }
            }
        } else {
            // Other request codes, or a missing callback, are only logged.
            Log.e("ERROR", "Unsupported Request");
        }

    }
}
