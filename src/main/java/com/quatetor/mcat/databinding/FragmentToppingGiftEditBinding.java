/*
 * Declares typed references to the message field, gift image, gift info text, and close and
 * confirm buttons of the gift-edit layout. It has no bindable variables, so the constructor only
 * stores the views an implementing subclass casts from its slot array and forwards the root and
 * field count to the base binding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_topping_gift_edit.
 */
public abstract class FragmentToppingGiftEditBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etMessage;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivGift;

    @NonNull
    public final android.widget.TextView tvGiftInfo;

    @NonNull
    public final android.widget.Button btnClose;

    @NonNull
    public final android.widget.Button btnConfirm;

    protected FragmentToppingGiftEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etMessage
        , com.zalveren.miaolive.ui.view.PhotoView ivGift
        , android.widget.TextView tvGiftInfo
        , android.widget.Button btnClose
        , android.widget.Button btnConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etMessage = etMessage;
        this.ivGift = ivGift;
        this.tvGiftInfo = tvGiftInfo;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
    }
}
