/*
 * Exposes a PhotoView, an EditText and a TextView of an inflated layout, plus one bindable click
 * listener held in mClickListener. A subclass finds the views for the protected constructor and
 * implements the setter that stores the listener and schedules it onto a view.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout paid_album_set_price_layout, and its clickListener variable.
 */
public abstract class PaidAlbumSetPriceLayoutBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivImage;

    @NonNull
    public final android.widget.EditText etPrice;

    @NonNull
    public final android.widget.TextView tvPriceUnit;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected PaidAlbumSetPriceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.PhotoView ivImage
        , android.widget.EditText etPrice
        , android.widget.TextView tvPriceUnit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.etPrice = etPrice;
        this.tvPriceUnit = tvPriceUnit;
    }

    /**
     * The subclass applies the listener, null included, to a view with no public field at the next
     * rebind.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
