/*
 * Runs Twitter's authorization and reports the user name, user id and token to a LoginCallback.
 * login creates the TwitterAuthClient on first use and starts authorize. The host activity's
 * results must be passed to onActivityResult so the SDK can finish and call success or failure.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterLogin implements LoginProvider {

    private TwitterAuthClient twitterAuthClient;
    private Activity activity;
    private LoginCallback callback;

    public TwitterLogin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean login() {
        // Created lazily and reused by later login calls.
        if (twitterAuthClient == null) {
            twitterAuthClient = new TwitterAuthClient();
        }
        twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void failure(TwitterException exception) {
                if (callback != null) {
                    callback.onLoginFailed(exception.getMessage());
                }
            }

            @Override
            public void success(Result<TwitterSession> result) {
                // Only the token string is passed on; the token's secret is not.
                TwitterAuthToken twitterAuthToken = result.data.getAuthToken();
                if (callback != null) {
                    // Login name is "tw@" plus the user id, e.g. "tw@42"; 3 tags this provider.
                    callback.onLoginSuccess(result.data.getUserName(), "tw@" + result.data.getUserId(), twitterAuthToken.token, "", 3);
                }
            }

        });
        // Returns true before authorization finishes.
        return true;
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before the first login there is no client, so results are ignored.
        if (twitterAuthClient == null) {
            return;
        }
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }
}
