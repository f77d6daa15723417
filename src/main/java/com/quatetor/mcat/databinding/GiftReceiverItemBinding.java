/*
 * Base type for one receiver row, holding its CheckBox and name TextView as public final fields
 * set once by the protected constructor. Nothing in this type tracks the box's checked state; that
 * lives in the view itself.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout gift_receiver_item.
 */
public abstract class GiftReceiverItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox selectBox;

    @NonNull
    public final android.widget.TextView nameText;

    protected GiftReceiverItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox selectBox
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectBox = selectBox;
        this.nameText = nameText;
    }
}
