/*
 * Declares typed references to the four views of the purchase-success layout: a SimpleDraweeView
 * image, title and name texts, and a close image view. There are no bindable variables, so the
 * constructor just stores the views an implementing subclass casts from its slot array and passes
 * the root and field count to the base binding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_shop_purchase_success_df.
 */
public abstract class FragmentShopPurchaseSuccessDfBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView skinImage;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView skinNameText;

    @NonNull
    public final android.widget.ImageView closeButton;

    protected FragmentShopPurchaseSuccessDfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView skinImage
        , android.widget.TextView titleText
        , android.widget.TextView skinNameText
        , android.widget.ImageView closeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skinImage = skinImage;
        this.titleText = titleText;
        this.skinNameText = skinNameText;
        this.closeButton = closeButton;
    }
}
