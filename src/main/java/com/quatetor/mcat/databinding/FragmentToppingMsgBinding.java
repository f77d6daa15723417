/*
 * Abstract binding for a layout that exposes no child views or variables, so it only hands its
 * constructor arguments to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_topping_msg.
 */
public abstract class FragmentToppingMsgBinding extends ViewDataBinding {
    protected FragmentToppingMsgBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
