/*
 * Gives the item_gg_list_ad_large layout a typed binding with no view fields or variables; the
 * constructor only forwards its arguments to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_gg_list_ad_large.
 */
public abstract class ItemGgListAdLargeBinding extends ViewDataBinding {
    protected ItemGgListAdLargeBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
