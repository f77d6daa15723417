/*
 * Exposes two views of item_my_skin_list_info, a FrameLayout container and a SimpleDraweeView
 * image, as public final fields that the protected constructor sets once.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_my_skin_list_info.
 */
public abstract class ItemMySkinListInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout infoContainer;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView skinImage;

    protected ItemMySkinListInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout infoContainer
        , com.facebook.drawee.view.SimpleDraweeView skinImage
    ) {
        // Java requires super to run before the fields are assigned; the count tells
        // ViewDataBinding how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.infoContainer = infoContainer;
        this.skinImage = skinImage;
    }
}
