/*
 * Base type for one gift list row, exposing the gift name, price, an image and a FrameLayout
 * container as public final fields. A subclass finds them and passes them to the protected
 * constructor, which sets each field once after ViewDataBinding is initialised.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout gift_list_item.
 */
public abstract class GiftListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvGiftName;

    @NonNull
    public final android.widget.TextView tvPrice;

    @NonNull
    public final android.widget.ImageView imageView2;

    /**
     * A FrameLayout, not the row's root, which the subclass keeps separately.
     */
    @NonNull
    public final android.widget.FrameLayout parentContainer;

    protected GiftListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvGiftName
        , android.widget.TextView tvPrice
        , android.widget.ImageView imageView2
        , android.widget.FrameLayout parentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvGiftName = tvGiftName;
        this.tvPrice = tvPrice;
        this.imageView2 = imageView2;
        this.parentContainer = parentContainer;
    }
}
