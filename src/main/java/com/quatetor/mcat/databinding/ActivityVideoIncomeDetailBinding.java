/*
 * Gives typed access to four views of the activity_video_income_detail layout, including a
 * LoadMoreRecyclerView and its enclosing SwipeRefreshLayout. The protected constructor is the only
 * place the final fields are set, so a subclass must locate the views before calling it.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_video_income_detail.
 */
public abstract class ActivityVideoIncomeDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * Arguments follow field order and must already have the declared types; _localFieldCount is
     * forwarded to ViewDataBinding.
     */
    protected ActivityVideoIncomeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView titleText
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
    }
}
