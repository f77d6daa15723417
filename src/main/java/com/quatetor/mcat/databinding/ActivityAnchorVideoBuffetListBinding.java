/*
 * Holds direct references to the six views of the activity_anchor_video_buffet_list screen, so
 * screen code can use them without looking them up. The views include a header, a load-more list
 * inside a SwipeRefreshLayout, a title text and an image. Each field is final and set once in the
 * constructor, and ActivityAnchorVideoBuffetListBindingImpl finds the views in the inflated tree
 * and passes them in.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_anchor_video_buffet_list.
 */
public abstract class ActivityAnchorVideoBuffetListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.FrameLayout listContainer;

    @NonNull
    public final android.widget.ImageView image;

    /**
     * Callers must pass the views in parameter order; _localFieldCount is the number of observable
     * fields tracked, and the Impl passes 0.
     */
    protected ActivityAnchorVideoBuffetListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView titleText
        , android.widget.FrameLayout listContainer
        , android.widget.ImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.listContainer = listContainer;
    }
}
