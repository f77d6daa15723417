/*
 * Stores four views passed in by a subclass and declares an abstract setter for the bindable click
 * listener, which leaves storing it and announcing the change to the subclass.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout video_watch_log_df, and its clickListener variable.
 */
public abstract class VideoWatchLogDfBinding extends ViewDataBinding {
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recordList;

    @NonNull
    public final android.widget.Button backButton;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected VideoWatchLogDfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recordList
        , android.widget.Button backButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.headerLayout = headerLayout;
        this.recordList = recordList;
        this.backButton = backButton;
    }

    /**
     * The implementation decides how the listener is stored and announced; the parameter is
     * nullable.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
