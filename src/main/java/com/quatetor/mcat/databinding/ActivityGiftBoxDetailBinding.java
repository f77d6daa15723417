/*
 * Holds references to four views of activity_gift_box_detail: a load-more list, its
 * SwipeRefreshLayout, a cover ImageView and a ConstraintLayout named infoLayout. The fields are
 * final. ActivityGiftBoxDetailBindingImpl looks the views up in the inflated layout and passes
 * them to the constructor, which stores each one once.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_gift_box_detail.
 */
public abstract class ActivityGiftBoxDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.ImageView coverImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout infoLayout;

    /**
     * Parameters follow slot order 1 to 4 of the Impl's bindings array.
     */
    protected ActivityGiftBoxDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.ImageView coverImage
        , androidx.constraintlayout.widget.ConstraintLayout infoLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
    }
}
