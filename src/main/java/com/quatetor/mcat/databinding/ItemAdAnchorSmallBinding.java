/*
 * Gives the item_ad_anchor_small layout a typed binding with no view fields or variables; the
 * constructor only forwards its arguments to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_ad_anchor_small.
 */
public abstract class ItemAdAnchorSmallBinding extends ViewDataBinding {
    protected ItemAdAnchorSmallBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
