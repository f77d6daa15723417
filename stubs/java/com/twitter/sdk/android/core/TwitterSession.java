// Stand-in for Twitter Kit's session (com.twitter.sdk.android.core.TwitterSession): the signed-in account, whose
// user name is also its id here.
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, String userName) {
        this.authToken = authToken;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public String getUserId() {
        return userName;
    }

    public String getUserName() {
        return userName;
    }
}
