/*
 * Gives direct access to four views of an inflated layout: a ConvenientBanner, a
 * SwipeRefreshLayout, a LoadMoreRecyclerView held as stickyRecyclerView, and a plain RecyclerView.
 * A subclass finds them and passes them to the protected constructor. The constructor stores each
 * in a final field and forwards the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout new_video_fragment.
 */
public abstract class NewVideoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.ConvenientBanner banner;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView stickyRecyclerView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Arguments follow the slot order 1 to 4 that the subclass casts.
     */
    protected NewVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.ConvenientBanner banner
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView stickyRecyclerView
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.stickyRecyclerView = stickyRecyclerView;
        this.recyclerView = recyclerView;
    }
}
