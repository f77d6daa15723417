package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide loads of a path or url into an image view, or into a view's background.
 */
public class ImageLoader2 {

    public static void load(String path, ImageView imageView, RequestOptions options) {
        Glide.with(imageView).load(path).apply(options).into(imageView);
    }

    /** Decodes at size by size pixels. */
    public static void load(String path, ImageView imageView, int size) {
        load(path, imageView, new RequestOptions().override(size, size));
    }

    public static void loadImage(String url, View view, int defaultResId) {
        loadBackgroundFile(url, view, defaultResId);
    }

    /** Sets the loaded image as the view's background; defaultResId stays there while loading and when it fails. */
    public static void loadBackgroundFile(String path, View view, int defaultResId) {
        view.setBackgroundResource(defaultResId);
        Glide.with(view).load(path).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getView().setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                getView().setBackgroundResource(defaultResId);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                getView().setBackgroundResource(defaultResId);
            }
        });
    }
}
