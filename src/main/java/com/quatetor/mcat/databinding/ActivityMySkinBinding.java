/*
 * Gives typed, non-null access to the skin layout's views, including back and recharge controls,
 * two recycler lists, a preview area, a pull-to-refresh container and an empty-state layout. It
 * also declares a bindable click listener. A subclass passes the views to the constructor and
 * applies the listener to some of them when bindings run.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_my_skin, and its clickListener variable.
 */
public abstract class ActivityMySkinBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backImage;

    @NonNull
    public final android.widget.TextView rechargeText;

    /**
     * The title list is a plain RecyclerView, while skinRecycler uses a custom subclass. Each one
     * needs an adapter supplied by the code that uses this binding.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView titleRecycler;

    @NonNull
    public final android.widget.ImageView previewImage;

    /**
     * A drawee view from an image-loading library. It sits alongside previewImage, and both are
     * exposed so callers can choose which one to show.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView previewView;

    @NonNull
    public final android.view.View placeholderView;

    /**
     * The refresh container's callbacks are not wired here; callers register them.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView skinRecycler;

    /**
     * The empty-state layout is exposed so callers can show or hide it. Its visibility is never
     * set by this class.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout emptyLayout;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Ten view arguments are assigned by name. The two ConstraintLayouts and two ImageViews share
     * types, so swapping them would compile but bind the wrong views.
     */
    protected ActivityMySkinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backImage
        , android.widget.TextView rechargeText
        , androidx.recyclerview.widget.RecyclerView titleRecycler
        , android.widget.ImageView previewImage
        , com.facebook.drawee.view.SimpleDraweeView previewView
        , android.view.View placeholderView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.constraintlayout.widget.ConstraintLayout topLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView skinRecycler
        , androidx.constraintlayout.widget.ConstraintLayout emptyLayout
    ) {
        // Passes the root, the component and the observable-field count to the superclass first.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.rechargeText = rechargeText;
        this.titleRecycler = titleRecycler;
        this.previewImage = previewImage;
        this.previewView = previewView;
        this.placeholderView = placeholderView;
        this.swipeRefresh = swipeRefresh;
        this.topLayout = topLayout;
        this.skinRecycler = skinRecycler;
        this.emptyLayout = emptyLayout;
    }

    /**
     * The listener is stored in the mClickListener field above. The annotation permits null.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
