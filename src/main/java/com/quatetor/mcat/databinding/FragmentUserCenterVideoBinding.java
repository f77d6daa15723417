/*
 * Abstract binding for the user-center video layout. It exposes a load-more list inside a
 * swipe-refresh container, a SimpleDraweeView cover image and a constraint layout named
 * emptyLayout as public final fields, and it has no variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_user_center_video.
 */
public abstract class FragmentUserCenterVideoBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView coverImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout emptyLayout;

    /**
     * The concrete subclass supplies the four views in this parameter order, and each one is
     * stored in the matching field.
     */
    protected FragmentUserCenterVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , com.facebook.drawee.view.SimpleDraweeView coverImage
        , androidx.constraintlayout.widget.ConstraintLayout emptyLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.coverImage = coverImage;
        this.emptyLayout = emptyLayout;
    }
}
