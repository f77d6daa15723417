/*
 * Binds a layout that exposes no views or variables; construction only forwards the binding
 * component, root and local field count to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout package_viewpager.
 */
public abstract class PackageViewpagerBinding extends ViewDataBinding {
    protected PackageViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
