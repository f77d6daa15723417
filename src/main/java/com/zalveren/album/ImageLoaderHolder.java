package com.zalveren.album;

import com.bumptech.glide.Glide;

/**
 * Holds the album's {@link ImageLoader2}: Glide, which draws images and a video's first frame.
 */
public enum ImageLoaderHolder {
    INSTANCE;

    private final ImageLoader2 loader = (path, imageView) -> Glide.with(imageView).load(path).into(imageView);

    public ImageLoader2 getLoader() {
        return loader;
    }
}
