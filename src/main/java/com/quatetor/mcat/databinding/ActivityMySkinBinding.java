package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_my_skin.
 */
public abstract class ActivityMySkinBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView titleRecycler;

    @NonNull
    public final android.widget.ImageView previewImage;

    @NonNull
    public final android.view.View previewView;

    @NonNull
    public final android.view.View placeholderView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final android.view.View setClickListener;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView skinRecycler;

    protected ActivityMySkinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView titleRecycler
        , android.widget.ImageView previewImage
        , android.view.View previewView
        , android.view.View placeholderView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , android.view.View setClickListener
        , androidx.constraintlayout.widget.ConstraintLayout topLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView skinRecycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleRecycler = titleRecycler;
        this.previewImage = previewImage;
        this.previewView = previewView;
        this.placeholderView = placeholderView;
        this.swipeRefresh = swipeRefresh;
        this.setClickListener = setClickListener;
        this.topLayout = topLayout;
        this.skinRecycler = skinRecycler;
    }
}
