/*
 * Holds five views of one layout as public final fields for callers, assigned once by the
 * protected constructor from a subclass; with no bindable variable, it declares no setter.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_pay_video_log.
 */
public abstract class ActivityPayVideoLogBinding extends ViewDataBinding {
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linearLayout;

    /**
     * A LoadMoreRecyclerView, so the layout must use that class for this view.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final android.widget.ImageView imageView;

    /**
     * Subclasses must pass views in this order; linearLayout and contentLayout share the
     * ConstraintLayout type, so a swap compiles but misassigns them.
     */
    protected ActivityPayVideoLogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.constraintlayout.widget.ConstraintLayout linearLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
    }
}
