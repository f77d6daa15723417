/*
 * Exposes the single cash text view of the lucky-bag cash layout, supplied by the subclass, with
 * no binding variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout df_lucky_bag_cash.
 */
public abstract class DfLuckyBagCashBinding extends ViewDataBinding {
    /**
     * Filled from slot 1 of the subclass's mapped array.
     */
    @NonNull
    public final android.widget.TextView cashText;

    protected DfLuckyBagCashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cashText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cashText = cashText;
    }
}
