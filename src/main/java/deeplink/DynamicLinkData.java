package deeplink;

import android.net.Uri;

/**
 * The deep link the app was opened with.
 */
public class DynamicLinkData {
    private final Uri uri;

    public DynamicLinkData(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
