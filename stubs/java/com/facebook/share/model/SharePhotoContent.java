// Stand-in for the Facebook share SDK's SharePhotoContent (com.facebook.share.model): shared pictures.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the photos added, in order, and no other share fields.
 */
public class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
