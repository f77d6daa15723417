/*
 * Exposes the manager item layout's name TextView as a final field. The class declares no bindable
 * variables, so there is nothing further to set.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout rv_manager_layout.
 */
public abstract class RvManagerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView managerName;

    protected RvManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView managerName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.managerName = managerName;
    }
}
