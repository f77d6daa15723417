/*
 * Base binding for the fragment_discovery layout. It exposes an empty-state view, a
 * LoadMoreRecyclerView, a SwipeRefreshLayout and a StickyLayout as final fields, and holds one
 * bindable click listener. The subclass stores the listener through setOnClickListener and applies
 * it to a set of its own views during rebinds.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_discovery, and its onClickListener variable.
 */
public abstract class FragmentDiscoveryBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View emptyView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * A StickyLayout from the app's UI package; its behaviour is defined there.
     */
    @NonNull
    public final com.app.ui.view.StickyLayout stickyLayout;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;

    /**
     * Argument order follows slots 1 to 4 of the subclass's bindings array.
     */
    protected FragmentDiscoveryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View emptyView
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , com.app.ui.view.StickyLayout stickyLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stickyLayout = stickyLayout;
    }

    /**
     * Stores the listener and schedules a rebind that sets it on the clickable entries.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);
}
