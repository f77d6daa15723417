/*
 * Holds a tab list fragment's banner, refresh layout and list as public final fields, with no
 * bindable variables. The constructor sets each one from the view a subclass looked up, so the
 * views stay fixed for the life of the binding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout home_tab_list_fragment.
 */
public abstract class HomeTabListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.ConvenientBanner banner;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The parameter order matches the subclass's slots 1 to 3.
     */
    protected HomeTabListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.ConvenientBanner banner
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
