package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout df_lucky_bag.
 */
public abstract class DfLuckyBagBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View apply;

    protected DfLuckyBagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View apply
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.apply = apply;
    }
}
