/*
 * Base type for a price-setting layout that holds two TextViews and one bindable click listener. A
 * subclass passes the found views to the protected constructor and implements setClickListener to
 * store mClickListener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout free_chat_price_set_layout, and its clickListener variable.
 */
public abstract class FreeChatPriceSetLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvUserHome;

    @NonNull
    public final android.widget.TextView secondText;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected FreeChatPriceSetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvUserHome
        , android.widget.TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvUserHome = tvUserHome;
        this.secondText = secondText;
    }

    /**
     * Accepts null, which the subclass applies to the view as a cleared listener.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
