/*
 * Gives direct access to three views of an inflated layout: a SwipeRefreshLayout, a
 * LoadMoreRecyclerView and a plain View named container. A subclass locates them and passes them
 * to the protected constructor, which stores each once and forwards the binding component, root
 * and local field count to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout my_purchase_video_fragment.
 */
public abstract class MyPurchaseVideoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final android.view.View container;

    protected MyPurchaseVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , android.view.View container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.container = container;
    }
}
