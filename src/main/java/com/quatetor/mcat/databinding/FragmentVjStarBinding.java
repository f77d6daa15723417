/*
 * Base type exposing four views of a list layout as public final fields: two recycler lists, a
 * swipe-to-refresh container and a header. A subclass locates the views and passes them to the
 * protected constructor, which first forwards the binding component, root and observed-field count
 * to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_vj_star.
 */
public abstract class FragmentVjStarBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView scrollList;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    protected FragmentVjStarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView scrollList
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
    ) {
        // The parent must be initialised first; each field is then set once and cannot be swapped
        // later.
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollList = scrollList;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
    }
}
