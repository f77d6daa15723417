/*
 * Declares a binding for the active-task layout that has no view references or variables; the
 * constructor only forwards the root and field count to the base binding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_task_active.
 */
public abstract class FragmentTaskActiveBinding extends ViewDataBinding {
    protected FragmentTaskActiveBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
