/*
 * Abstract base binding for a layout whose only tracked view is the root: it declares no view
 * fields and no variables, and just passes construction up to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout pk_user_contribution_activity.
 */
public abstract class PkUserContributionActivityBinding extends ViewDataBinding {
    protected PkUserContributionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
