/*
 * Exposes a RecyclerView, a SwipeRefreshLayout, a LoadMoreRecyclerView and a LinearLayout as
 * public final fields, with no bindable variable. The protected constructor assigns each field
 * once. The subclass passes the views in the same order as slots 1 to 4 of its mapBindings array.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_premium.
 */
public abstract class FragmentPremiumBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView scrollRecyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView loadMoreRecyclerView;

    @NonNull
    public final android.widget.LinearLayout firstLinearLayout;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the view arguments are stored as
     * given.
     */
    protected FragmentPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView scrollRecyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView loadMoreRecyclerView
        , android.widget.LinearLayout firstLinearLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollRecyclerView = scrollRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.loadMoreRecyclerView = loadMoreRecyclerView;
        this.firstLinearLayout = firstLinearLayout;
    }
}
