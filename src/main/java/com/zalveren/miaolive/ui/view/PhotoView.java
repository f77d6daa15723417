/*
 * An image view that routes its loads through Glide. Static images use placeholder, fallback and
 * error drawables read from XML attributes. Animated WebP loads attach a listener that sets the
 * loop count and keeps the drawable, so replaceRunningDrawable can later swap it out. loadImage,
 * loadImageResized and setDrawable are skipped when the hosting Activity is destroyed or
 * finishing. setImageURI is redirected to the same path-based loading, so URIs set from layouts or
 * code also go through Glide.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.quatetor.mcat.R;

import app.util.ImageLoader2;

public class PhotoView extends AppCompatImageView {

    /**
     * Last animated WebP handed over by Glide, set in onResourceReady; null until a WebP load
     * succeeds.
     */
    private WebpDrawable webpDrawable;
    private int placeHolderBgId;
    private int placeHolderId;
    private int errorId;
    /**
     * When false, getPlaceHolderOption and getAnchorBgPlaceHolderOption return empty
     * RequestOptions, so no placeholder, fallback or error drawable is set.
     */
    private boolean needPlaceHolder;

    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private RequestListener<WebpDrawable> createWebpCallback(int loopCount, @Nullable Animatable2Compat.AnimationCallback animationCallback) {
        return new RequestListener<WebpDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<WebpDrawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(WebpDrawable resource, Object model, Target<WebpDrawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Loop count and callback are applied here because the listener runs before the
                // target receives the drawable and starts it on the view.
                resource.setLoopCount(loopCount);
                webpDrawable = resource;
                if (animationCallback != null) {
                    resource.registerAnimationCallback(animationCallback);
                }
                // Returning false leaves display to Glide's target, which then shows the drawable
                // in this view.
                return false;
            }
        };
    }

    /**
     * A destroyed or finishing Activity fails the check; any other non-null context, such as the
     * application, passes.
     */
    private static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Every drawable attribute falls back to no_img_bank when unset, and need_placeholder
        // defaults to true; the TypedArray is recycled once the values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.C1);
        placeHolderId = typedArray.getResourceId(R.styleable.C1_placeholder_image, R.drawable.no_img_bank);
        placeHolderBgId = typedArray.getResourceId(R.styleable.C1_placeholder_bg, R.drawable.no_img_bank);
        errorId = typedArray.getResourceId(R.styleable.C1_error_image, R.drawable.no_img_bank);
        needPlaceHolder = typedArray.getBoolean(R.styleable.C1_need_placeholder, true);
        typedArray.recycle();
    }

    public void loadImage(String url) {
        RequestOptions requestOptions = getPlaceHolderOption();
        if (isContextAlive(getContext())) {
            // Decoded as a Bitmap, so an animated source shows only as a still image here.
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(this);
        }
    }

    public void loadImageResized(String url, int width, int heitht) {
        // override makes Glide decode at width by height pixels instead of the view's measured
        // size, and the cross-fade blends the new image in over the placeholder.
        RequestOptions requestOptions = getPlaceHolderOption().override(width, heitht);
        if (isContextAlive(getContext())) {
            Glide.with(getContext())
                    .load(url)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this);
        }
    }

    public void playWebpAnim(@DrawableRes int drawableId, int loopCount) {
        playWebpAnimWithCallback(drawableId, loopCount, null);
    }

    public void playWebpAnimWithCallback(@DrawableRes int drawableId, int loopCount, @Nullable Animatable2Compat.AnimationCallback animationCallback) {
        // Requesting WebpDrawable makes Glide keep the animated frames instead of a still bitmap.
        Glide.with(this)
                .as(WebpDrawable.class)
                .listener(createWebpCallback(loopCount, animationCallback))
                .load(drawableId)
                .into(this);
    }

    public RequestOptions getAnchorBgPlaceHolderOption() {
        if (needPlaceHolder) {
            // Uses the shape_cccccc_bg drawable for placeholder, fallback and error, ignoring the
            // XML attributes.
            return new RequestOptions().placeholder(R.drawable.shape_cccccc_bg)
                    .fallback(R.drawable.shape_cccccc_bg)
                    .error(R.drawable.shape_cccccc_bg);
        } else {
            return new RequestOptions();
        }
    }

    public RequestOptions getPlaceHolderOption() {
        if (needPlaceHolder) {
            // Glide shows the placeholder while loading, the fallback when the model is null and
            // the error drawable when the load fails.
            return new RequestOptions().placeholder(placeHolderId)
                    .fallback(placeHolderBgId)
                    .error(errorId);
        } else {
            return new RequestOptions();
        }
    }

    public void playWebpUrl(String url, int loopCount) {
        Glide.with(this)
                .as(WebpDrawable.class)
                .listener(createWebpCallback(loopCount, null))
                .load(url)
                .into(this);
    }

    public void replaceRunningDrawable(Drawable bitmapDrawable) {
        // Acts only while a WebP animation is still running; a finished or never-started animation
        // leaves the view as it is. The new load replaces the WebP in this view.
        if (webpDrawable != null && webpDrawable.isRunning()) {
            Glide.with(this)
                    .load(bitmapDrawable)
                    .into(this);
        }
    }

    public void setAnchorImage(String path) {
        ImageLoader2.load(path, this, getAnchorBgPlaceHolderOption());
    }

    public void setDrawable(int drawableId) {
        RequestOptions requestOptions = getPlaceHolderOption();
        if (isContextAlive(getContext())) {
            Glide.with(getContext())
                    .asDrawable()
                    .load(drawableId)
                    .apply(requestOptions)
                    .into(this);
        }
    }

    public void setImage(String path) {
        ImageLoader2.load(path, this, getPlaceHolderOption());
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        // A null URI is ignored and leaves the current image in place, whereas ImageView itself
        // would clear it.
        if (uri != null) {
            setImage(uri.toString());
        }
    }

    public void setNeedPlaceHolder(boolean needPlaceHolder) {
        this.needPlaceHolder = needPlaceHolder;
    }

    public void setWebpAnim(@DrawableRes int drawableId) {
        // -1 is passed straight to WebpDrawable.setLoopCount through the listener.
        playWebpAnim(drawableId, -1);
    }

    public void setWebpAnim(String url) {
        playWebpUrl(url, -1);
    }

}
