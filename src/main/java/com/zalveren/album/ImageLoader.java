package com.zalveren.album;

import android.widget.ImageView;

import java.util.Objects;

/**
 *
 * @describe 图片加载类, 调用 {@link #loadImage(String, ImageView)}加载图片,
 *          使用前需先在 {@link ImageLoaderHolder} 中提供 {@link ImageLoader2} 的实现
 *
 */
class ImageLoader {
    private static ImageLoader2 getImageLoader() {
        // Throws NullPointerException with the given message if no ImageLoader2 has been provided
        // to ImageLoaderHolder.
        return Objects.requireNonNull(ImageLoaderHolder.INSTANCE.getLoader(), "请先初始化");
    }

    public static void loadImage(String path, ImageView imageView) {
        getImageLoader().load(path, imageView);
    }
}
