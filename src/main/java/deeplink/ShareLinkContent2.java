package deeplink;

import android.net.Uri;

/**
 * A link made to be shared.
 */
public class ShareLinkContent2 {
    private final Uri contentUrl;

    public ShareLinkContent2(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }
}
