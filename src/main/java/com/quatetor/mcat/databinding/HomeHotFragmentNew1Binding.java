/*
 * Declares the view fields and click-listener variable for a layout combining a tab list, a sticky
 * recycler view, a swipe-refresh container, a header, a view stub and two included anchor
 * bindings. The protected constructor receives every element from a subclass and stores it in a
 * public final field. The stub arrives already wrapped in a ViewStubProxy, and the two anchors
 * arrive as child binding objects rather than views. setClickListener is left to the subclass,
 * which decides which views receive the listener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class HomeHotFragmentNew1Binding extends ViewDataBinding {
@NonNull
    public final androidx.recyclerview.widget.RecyclerView tabRecyclerView;
/**
 * Wraps a ViewStub; the view and binding it inflates are available from the proxy only after
 * inflation.
 */
@NonNull
    public final androidx.databinding.ViewStubProxy viewStub;
@NonNull
    public final android.widget.TextView tabContainer;
@NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
@NonNull
    public final android.widget.ImageView toggleIcon;
@NonNull
    public final android.widget.RelativeLayout largeModeButton;
@NonNull
    public final com.app.ui.view.StickyRecyclerView anchorRecyclerView;
/**
 * A child binding for an included layout rather than a plain view, so that layout's views are
 * reached through this object; topAnchor2 is a second, separate instance of the same type.
 */
@NonNull
    public final com.quatetor.mcat.databinding.HotRecAnchorViewBinding topAnchor1;
@NonNull
    public final com.quatetor.mcat.databinding.HotRecAnchorViewBinding topAnchor2;
@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topAnchorLayout;
@NonNull
    public final com.app.ui.view.StickyLayout stickyLayout;
@NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
@NonNull
    public final android.widget.ImageView adWatchView;
@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    // variables
    @Bindable
    protected android.view.View.OnClickListener clickListener;

    /**
     * localFieldCount tells the parent how many observable fields to track; the subclass passes 2,
     * one for each included anchor binding.
     */
    protected HomeHotFragmentNew1Binding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView tabRecyclerView
        , androidx.databinding.ViewStubProxy viewStub
        , android.widget.TextView tabContainer
        , androidx.constraintlayout.widget.Barrier barrier
        , android.widget.ImageView toggleIcon
        , android.widget.RelativeLayout largeModeButton
        , com.app.ui.view.StickyRecyclerView anchorRecyclerView
        , com.quatetor.mcat.databinding.HotRecAnchorViewBinding topAnchor1
        , com.quatetor.mcat.databinding.HotRecAnchorViewBinding topAnchor2
        , androidx.constraintlayout.widget.ConstraintLayout topAnchorLayout
        , com.app.ui.view.StickyLayout stickyLayout
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , android.widget.ImageView adWatchView
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabRecyclerView = tabRecyclerView;
        this.viewStub = viewStub;
        this.tabContainer = tabContainer;
        this.barrier = barrier;
        this.toggleIcon = toggleIcon;
        this.largeModeButton = largeModeButton;
        this.anchorRecyclerView = anchorRecyclerView;
        this.topAnchor1 = topAnchor1;
        this.topAnchor2 = topAnchor2;
        this.topAnchorLayout = topAnchorLayout;
        this.stickyLayout = stickyLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.adWatchView = adWatchView;
        this.headerLayout = headerLayout;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
