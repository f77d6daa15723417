/*
 * Base type for a receiver-picking dialog layout, exposing its single RecyclerView as a public
 * final field that a subclass supplies through the protected constructor.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout gift_receiver_df.
 */
public abstract class GiftReceiverDfBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView receiverList;

    protected GiftReceiverDfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView receiverList
    ) {
        // Parent setup comes before the field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.receiverList = receiverList;
    }
}
