/*
 * Exposes the circular placeholder image of the video-anchor row as a public final field. The
 * subclass locates the view in the inflated tree and passes it to this constructor, which stores
 * it unchanged.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_video_anchor_view.
 */
public abstract class ItemVideoAnchorViewBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView placeHolderView;

    protected ItemVideoAnchorViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.CircleImageView placeHolderView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeHolderView = placeHolderView;
    }
}
