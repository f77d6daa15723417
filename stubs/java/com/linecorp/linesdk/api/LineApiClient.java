// Stand-in for the LINE SDK's API client (com.linecorp.linesdk.api.LineApiClient): no LINE behind it. It keeps the
// login that the stand-in sign-in screen (LineLoginApi) gave on this device: its token verifies, and its token and
// profile are handed back, until logout.
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineProfile;

public class LineApiClient {

    private static LineAccessToken accessToken;
    private static LineProfile profile;

    /**
     * Keeps a login of the sign-in screen as this device's LINE login.
     */
    public static void keepLogin(LineAccessToken accessToken, LineProfile profile) {
        LineApiClient.accessToken = accessToken;
        LineApiClient.profile = profile;
    }

    public LineApiResponse<LineAccessToken> verifyToken() {
        return new LineApiResponse<>(accessToken);
    }

    public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
        return new LineApiResponse<>(accessToken);
    }

    public LineApiResponse<LineProfile> getProfile() {
        return new LineApiResponse<>(accessToken == null ? null : profile);
    }

    public LineApiResponse<Boolean> logout() {
        keepLogin(null, null);
        return new LineApiResponse<>(true);
    }
}
