/*
 * Declares typed references to the six views of the shop purchase layout: a SimpleDraweeView
 * image, name and detail texts, a RecyclerView, a buy text view and a close image view. It has no
 * bindable variables, so the constructor only stores the views an implementing subclass casts from
 * its slot array and forwards the root and field count to the base binding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_shop_purchase_df.
 */
public abstract class FragmentShopPurchaseDfBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView skinImage;

    @NonNull
    public final android.widget.TextView skinNameText;

    @NonNull
    public final android.widget.TextView detailText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView purchaseRecycler;

    @NonNull
    public final android.widget.TextView buyButton;

    @NonNull
    public final android.widget.ImageView closeButton;

    /**
     * Argument order must match the slot order 1 to 6 the subclass casts from.
     */
    protected FragmentShopPurchaseDfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView skinImage
        , android.widget.TextView skinNameText
        , android.widget.TextView detailText
        , androidx.recyclerview.widget.RecyclerView purchaseRecycler
        , android.widget.TextView buyButton
        , android.widget.ImageView closeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skinImage = skinImage;
        this.skinNameText = skinNameText;
        this.detailText = detailText;
        this.purchaseRecycler = purchaseRecycler;
        this.buyButton = buyButton;
        this.closeButton = closeButton;
    }
}
