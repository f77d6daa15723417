// Stand-in for LINE Login (com.linecorp.linesdk.auth.LineLoginApi): a plain sign-in with no LINE behind it. The
// login screen's answer, read from its result intent, is the account that the system property mcat.signin names
// (its display name), under a new access token that the device then keeps; with no account set, the user is
// taken to have cancelled.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClient;

import java.util.UUID;

public class LineLoginApi {

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN").putExtra("channelId", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        String account = System.getProperty("mcat.signin", "");
        if (account.isEmpty()) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null);
        }
        LineAccessToken token = new LineAccessToken(UUID.randomUUID().toString());
        LineProfile profile = new LineProfile(account, "");
        LineApiClient.keepLogin(token, profile);
        return new LineLoginResult(LineApiResponseCode.SUCCESS, profile, new LineCredential(token));
    }
}
