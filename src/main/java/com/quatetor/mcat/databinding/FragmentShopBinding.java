/*
 * Gives callers typed references to the six views of the shop layout plus one bindable click
 * listener, which an implementing subclass applies to its views. The constructor only stores views
 * the subclass has already pulled from the inflated tree, and hands the root and field count to
 * the base binding. setClickListener is abstract, so the subclass decides how a new listener is
 * recorded and when it reaches the views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_shop, and its clickListener variable.
 */
public abstract class FragmentShopBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvPoint;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView scrollList;

    @NonNull
    public final android.widget.ImageView backImage;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView loadMoreList;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Parameter order must match the slot order the subclass casts from; swapping two views of
     * different types fails a cast, and swapping two of the same type binds the wrong view.
     */
    protected FragmentShopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvPoint
        , androidx.recyclerview.widget.RecyclerView scrollList
        , android.widget.ImageView backImage
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView loadMoreList
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPoint = tvPoint;
        this.scrollList = scrollList;
        this.backImage = backImage;
        this.loadMoreList = loadMoreList;
        this.refreshLayout = refreshLayout;
        this.footerLayout = footerLayout;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
