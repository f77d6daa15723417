/*
 * Gives the item_ad_anchor_large layout a typed binding with no view fields or variables; the
 * constructor only forwards its arguments to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_ad_anchor_large.
 */
public abstract class ItemAdAnchorLargeBinding extends ViewDataBinding {
    protected ItemAdAnchorLargeBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
