package com.zalveren.album;

import android.widget.ImageView;

/**
 * Loads a local image or video frame by path into an image view; {@link ImageLoaderHolder} holds the one in use.
 */
public interface ImageLoader2 {

    void load(String path, ImageView imageView);
}
