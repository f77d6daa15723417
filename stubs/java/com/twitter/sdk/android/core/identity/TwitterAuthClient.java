// Stand-in for Twitter Kit's sign-in client (com.twitter.sdk.android.core.identity.TwitterAuthClient): a plain
// sign-in with no Twitter behind it. Authorising answers, on the main thread, with a session of the account that
// the system property mcat.signin names, under a new token; with no account set, it fails as cancelled.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String account = System.getProperty("mcat.signin", "");
            if (account.isEmpty()) {
                callback.failure(new TwitterException("sign-in cancelled"));
                return;
            }
            TwitterAuthToken token = new TwitterAuthToken(UUID.randomUUID().toString());
            callback.success(new Result<>(new TwitterSession(token, account)));
        });
    }

    /**
     * The stand-in opens no Twitter screen, so no activity result is its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
