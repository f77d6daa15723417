/*
 * Exposes a SwipeRefreshLayout, a ConvenientBanner and a LoadMoreRecyclerView as public final
 * fields, set once by the protected constructor. It declares no bindable variable, so a caller can
 * reach nothing through it beyond these three views. The subclass passes them in the same order as
 * slots 1 to 3 of its mapBindings array.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_pk_home.
 */
public abstract class FragmentPkHomeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.ConvenientBanner banner;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    protected FragmentPkHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , com.zalveren.miaolive.ui.view.ConvenientBanner banner
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.banner = banner;
        this.recyclerView = recyclerView;
    }
}
