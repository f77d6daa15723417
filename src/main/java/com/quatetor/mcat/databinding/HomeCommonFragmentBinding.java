/*
 * Holds the views of one fragment layout as public final fields, each set once by the constructor
 * from the array a subclass maps. It declares no variables, so a subclass only passes views and a
 * local field count through.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout home_common_fragment.
 */
public abstract class HomeCommonFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.ConvenientBanner banner;

    /**
     * A ViewStubProxy wraps a stub whose real view exists only after it is inflated, so that view
     * can be absent until then.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy hotListStub;

    @NonNull
    public final android.widget.RelativeLayout contentLayout;

    @NonNull
    public final com.app.ui.view.StickyRecyclerView recyclerView;

    @NonNull
    public final com.app.ui.view.StickyLayout stickyLayout;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    protected HomeCommonFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.ConvenientBanner banner
        , androidx.databinding.ViewStubProxy hotListStub
        , android.widget.RelativeLayout contentLayout
        , com.app.ui.view.StickyRecyclerView recyclerView
        , com.app.ui.view.StickyLayout stickyLayout
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        // super runs first and records the root and the local field count before any view field is
        // set.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.hotListStub = hotListStub;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.stickyLayout = stickyLayout;
        this.refreshLayout = refreshLayout;
    }
}
