/*
 * Base binding for the follow_anchor_fragment layout. It exposes a FrameLayout container, a
 * RecyclerView, the SwipeRefreshLayout and a title TextView as final fields. A subclass sets these
 * fields once, in constructor order, from the views it maps, and binds no data into them.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout follow_anchor_fragment.
 */
public abstract class FollowAnchorFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout linearContainer;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * The parameter order must match the slot order used by the subclass's casts. _localFieldCount
     * is 0 there, since no observable fields are watched.
     */
    protected FollowAnchorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout linearContainer
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearContainer = linearContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }
}
