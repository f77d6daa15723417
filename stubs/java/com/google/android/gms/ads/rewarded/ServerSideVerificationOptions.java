// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded): the user id a rewarded ad
// reports to the app's server when it is watched.
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    private final String userId;

    private ServerSideVerificationOptions(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private String userId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(userId);
        }
    }
}
