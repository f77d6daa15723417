// Stand-in for the Facebook share SDK's SharePhoto (com.facebook.share.model): one shared picture.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds only an image URL; this builder takes no bitmap or caption.
 */
public class SharePhoto {
    private final Uri imageUrl;

    private SharePhoto(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public static class Builder {
        private Uri imageUrl;

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(imageUrl);
        }
    }
}
