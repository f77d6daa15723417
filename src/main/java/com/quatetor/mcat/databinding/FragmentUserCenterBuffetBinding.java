/*
 * Abstract binding for the user-center buffet layout. It exposes the load-more list, the
 * swipe-refresh container and a constraint layout as public final fields and carries no variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_user_center_buffet.
 */
public abstract class FragmentUserCenterBuffetBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView loadMoreList;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

    /**
     * Subclasses pass the three views they have already found in the inflated tree. The fields
     * keep them so callers can reach them without calling findViewById.
     */
    protected FragmentUserCenterBuffetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView loadMoreList
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.constraintlayout.widget.ConstraintLayout containerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadMoreList = loadMoreList;
        this.refreshLayout = refreshLayout;
        this.containerLayout = containerLayout;
    }
}
