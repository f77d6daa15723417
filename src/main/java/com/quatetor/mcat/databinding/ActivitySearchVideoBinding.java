/*
 * Gives typed access to five views of one layout through public final fields, assigned once by the
 * protected constructor from an implementing subclass. No bindable variable or setter is declared,
 * so callers reach the views directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_search_video.
 */
public abstract class ActivitySearchVideoBinding extends ViewDataBinding {
    /**
     * Typed as LoadMoreRecyclerView, so the layout must use that class here.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView stickyRecyclerView;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.EditText searchInput;

    @NonNull
    public final android.widget.TextView textView;

    /**
     * Most slot types differ, but EditText extends TextView, so an EditText passed as textView
     * still compiles.
     */
    protected ActivitySearchVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView stickyRecyclerView
        , android.widget.ImageView imageView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.EditText searchInput
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stickyRecyclerView = stickyRecyclerView;
        this.imageView = imageView;
        this.refreshLayout = refreshLayout;
        this.searchInput = searchInput;
        this.textView = textView;
    }
}
