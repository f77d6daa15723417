/*
 * Exposes the subtitle video fragment's four id-bearing views as final fields: a banner, a
 * swipe-refresh container, a load-more list and a plain RecyclerView. No bindable variables are
 * declared, so all setup of these views happens through the fields.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout subtitle_video_fragment.
 */
public abstract class SubtitleVideoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.ConvenientBanner banner;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView stickyList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Parameters arrive in the order of mapBindings slots 1 to 4, already cast by the subclass.
     */
    protected SubtitleVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.ConvenientBanner banner
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView stickyList
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.refreshLayout = refreshLayout;
        this.stickyList = stickyList;
        this.recyclerView = recyclerView;
    }
}
