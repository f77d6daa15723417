/*
 * Exposes the OK text view of the notice-tip layout and holds the bindable listener that the
 * implementation attaches to that view during a rebind.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout chat_price_notice_tip_layout, and its clickListener variable.
 */
public abstract class ChatPriceNoticeTipLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvOk;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The subclass passes tvOk from slot 1 of its mapped array, and the local field count goes
     * unchanged to ViewDataBinding.
     */
    protected ChatPriceNoticeTipLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvOk
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOk = tvOk;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
