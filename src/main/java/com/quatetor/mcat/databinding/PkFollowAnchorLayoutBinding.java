/*
 * Declares the typed handle for a layout that exposes a container view and a RecyclerView, with no
 * variables. The subclass maps both views and passes them to the constructor, which keeps them in
 * public final fields for callers to configure.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout pk_follow_anchor_layout.
 */
public abstract class PkFollowAnchorLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View container;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected PkFollowAnchorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View container
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
