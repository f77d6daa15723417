/*
 * Exposes the shop video layout's alpha video view and cover image as final fields. No bindable
 * variables are declared, so callers drive both views directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout shop_video_view_df.
 */
public abstract class ShopVideoViewDfBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.AlphaVideoView videoView;

    @NonNull
    public final android.widget.ImageView coverImage;

    /**
     * Views arrive already cast by the subclass from mapBindings slots 1 and 2.
     */
    protected ShopVideoViewDfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.AlphaVideoView videoView
        , android.widget.ImageView coverImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
        this.coverImage = coverImage;
    }
}
