/*
 * Holds direct references to the three named views of the activity_buffet screen: a load-more
 * list, a plain View named container and a SwipeRefreshLayout. The fields are final and filled
 * once by the constructor, which ActivityBuffetBindingImpl calls with views it found in the
 * inflated tree.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_buffet.
 */
public abstract class ActivityBuffetBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final android.view.View container;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    protected ActivityBuffetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , android.view.View container
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.container = container;
        this.refreshLayout = refreshLayout;
    }
}
