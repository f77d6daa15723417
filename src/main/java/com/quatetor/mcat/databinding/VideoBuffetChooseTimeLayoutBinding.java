/*
 * Declares the view holder for a layout with a cancel text view, four edit fields (price, sell
 * time, expiry time and name) and one bindable click listener. The constructor only stores the
 * views the subclass passes. The subclass implements setOnClick.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout video_buffet_choose_time_layout, and its onClick variable.
 */
public abstract class VideoBuffetChooseTimeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvCancel;

    @NonNull
    public final android.widget.EditText etPrice;

    @NonNull
    public final android.widget.EditText etSellTime;

    @NonNull
    public final android.widget.EditText etExpiryTime;

    @NonNull
    public final android.widget.EditText etName;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClick;

    /**
     * The views arrive in the subclass's slot order, tvCancel first and etName last.
     */
    protected VideoBuffetChooseTimeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvCancel
        , android.widget.EditText etPrice
        , android.widget.EditText etSellTime
        , android.widget.EditText etExpiryTime
        , android.widget.EditText etName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.etPrice = etPrice;
        this.etSellTime = etSellTime;
        this.etExpiryTime = etExpiryTime;
        this.etName = etName;
    }

    /**
     * Lets outside code set mOnClick, which is protected. What the implementation does with the
     * listener is decided in the subclass.
     */
    public abstract void setOnClick(@Nullable android.view.View.OnClickListener onClick);
}
