/*
 * Gives typed access to six views of the activity_visit_log layout through final public fields:
 * two ConstraintLayouts, a TextView, a LoadMoreRecyclerView, its SwipeRefreshLayout and an
 * ImageView. A subclass finds them and passes them to the protected constructor, which assigns
 * each field once; nothing here sets adapters, refresh listeners or images.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_visit_log.
 */
public abstract class ActivityVisitLogBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * Arguments must come in field order and be cast to the listed types; _localFieldCount is
     * forwarded to ViewDataBinding, which uses it to size its field observation.
     */
    protected ActivityVisitLogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout topLayout
        , android.widget.TextView titleText
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.ImageView imageView
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
    }
}
