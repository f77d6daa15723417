/*
 * Abstract binding for a price-setting layout that exposes a count view, a hint view, a price
 * input and a price-unit view, plus a click-listener variable. Subclasses implement
 * setClickListener, and their rebind attaches the listener to three further views that are not
 * exposed here.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout room_invite_set_price_layout, and its clickListener variable.
 */
public abstract class RoomInviteSetPriceLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView countText;

    @NonNull
    public final android.widget.TextView hintText;

    @NonNull
    public final android.widget.EditText priceInput;

    @NonNull
    public final android.view.View priceUnit;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Argument order follows slots 1 to 4: countText, hintText, priceInput, priceUnit.
     */
    protected RoomInviteSetPriceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView countText
        , android.widget.TextView hintText
        , android.widget.EditText priceInput
        , android.view.View priceUnit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.hintText = hintText;
        this.priceInput = priceInput;
        this.priceUnit = priceUnit;
    }

    /**
     * Implementations store the listener and request a rebind; null removes the listeners on that
     * rebind.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
