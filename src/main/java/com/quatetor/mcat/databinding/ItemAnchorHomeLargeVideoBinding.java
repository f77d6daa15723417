/*
 * Gives the item_anchor_home_large_video layout a typed binding that has no view fields or
 * variables; the constructor just forwards to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_anchor_home_large_video.
 */
public abstract class ItemAnchorHomeLargeVideoBinding extends ViewDataBinding {
    protected ItemAnchorHomeLargeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
