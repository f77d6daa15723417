/*
 * Exposes the seven id'd views of activity_anchor_choose_video_buffet as public fields: a header
 * layout, an image, a LoadMoreRecyclerView, a frame, a swipe refresh layout and the ok and title
 * texts. The generated subclass finds each view and passes it in.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_anchor_choose_video_buffet.
 */
public abstract class ActivityAnchorChooseVideoBuffetBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final android.widget.FrameLayout listContainer;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.TextView okText;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Takes the views in the order the subclass reads them from its bindings array, slots 1 to 7,
     * so the two orders must stay matched. _localFieldCount goes to ViewDataBinding as the number
     * of observed fields.
     */
    protected ActivityAnchorChooseVideoBuffetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.widget.ImageView image
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , android.widget.FrameLayout listContainer
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView okText
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.image = image;
        this.recyclerView = recyclerView;
        this.listContainer = listContainer;
        this.refreshLayout = refreshLayout;
        this.okText = okText;
        this.titleText = titleText;
    }
}
