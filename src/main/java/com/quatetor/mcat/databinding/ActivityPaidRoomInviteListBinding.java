/*
 * Exposes five views of one layout as public final fields that are filled once by the protected
 * constructor from an implementing subclass. No bindable variable is declared, so the class gives
 * typed access to views and nothing more.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_paid_room_invite_list.
 */
public abstract class ActivityPaidRoomInviteListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout searchLayout;

    /**
     * Typed as LoadMoreRecyclerView, so the layout must declare that class at this view.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView inviteRecyclerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    @NonNull
    public final android.widget.ImageView backImage;

    /**
     * Argument order is the contract with subclasses; searchLayout and headerLayout are both
     * ConstraintLayout, so swapping them compiles yet crosses the two fields.
     */
    protected ActivityPaidRoomInviteListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.constraintlayout.widget.ConstraintLayout searchLayout
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView inviteRecyclerView
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.widget.ImageView backImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.searchLayout = searchLayout;
        this.inviteRecyclerView = inviteRecyclerView;
        this.headerLayout = headerLayout;
        this.backImage = backImage;
    }
}
