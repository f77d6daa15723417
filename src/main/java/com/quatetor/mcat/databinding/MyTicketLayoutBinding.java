/*
 * Binds a layout that exposes no views or variables, so construction only forwards the binding
 * component, root and local field count to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout my_ticket_layout.
 */
public abstract class MyTicketLayoutBinding extends ViewDataBinding {
    protected MyTicketLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
