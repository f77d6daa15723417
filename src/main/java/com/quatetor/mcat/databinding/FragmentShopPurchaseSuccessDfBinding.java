package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_shop_purchase_success_df.
 */
public abstract class FragmentShopPurchaseSuccessDfBinding extends ViewDataBinding {
    protected FragmentShopPurchaseSuccessDfBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
