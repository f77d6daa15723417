package app.login;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import kh.a0_2;
import kh.c0_2;
import kh.c_2;
import kh.p_2;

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
        // Created on first login and reused, so a second login() call starts the flow on the same
        // client.
        if (twitterAuthClient == null) {
            twitterAuthClient = new TwitterAuthClient();
        }
        twitterAuthClient.authorize(activity, new c_2<c0_2>() {
            @Override
            public void a(a0_2 exception) {
                if (callback != null) {
                    callback.onLoginFailed(exception.getMessage());
                }
            }

            @Override
            public void b(p_2<c0_2> result) {
                TwitterAuthToken twitterAuthToken = result.a.a();
                if (callback != null) {
                    // Login name is "tw@" plus c(), e.g. "tw@42"; 3 tags this provider.
                    callback.onLoginSuccess(result.a.d(), "tw@" + result.a.c(), twitterAuthToken.b, "", 3);
                }
            }

        });
        return true;
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before any login() call are ignored.
        if (twitterAuthClient == null) {
            return;
        }
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }
}
