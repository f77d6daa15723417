/*
 * Declares typed references to the gift image, price, name and count texts, and close and send
 * buttons of the gift-send layout. There are no bindable variables, so the constructor only stores
 * the views an implementing subclass casts from its slot array and forwards the root and field
 * count to the base binding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_topping_gift_send.
 */
public abstract class FragmentToppingGiftSendBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivGift;

    @NonNull
    public final android.widget.TextView tvPrice;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvCount;

    @NonNull
    public final android.widget.Button btnClose;

    @NonNull
    public final android.widget.Button btnSend;

    /**
     * Parameter order matches the slot order 1 to 6 used by the subclass.
     */
    protected FragmentToppingGiftSendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView ivGift
        , android.widget.TextView tvPrice
        , android.widget.TextView tvName
        , android.widget.TextView tvCount
        , android.widget.Button btnClose
        , android.widget.Button btnSend
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGift = ivGift;
        this.tvPrice = tvPrice;
        this.tvName = tvName;
        this.tvCount = tvCount;
        this.btnClose = btnClose;
        this.btnSend = btnSend;
    }
}
