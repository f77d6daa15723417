/*
 * Declares the constraint-layout container and image view of the live layout, which the
 * constructor stores as given. There is no bindable variable or setter, so the binding itself
 * applies nothing to these views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_live.
 */
public abstract class FragmentLiveBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout relativeLayout;

    @NonNull
    public final android.widget.ImageView imageView;

    protected FragmentLiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout relativeLayout
        , android.widget.ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout = relativeLayout;
        this.imageView = imageView;
    }
}
