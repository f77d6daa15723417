/*
 * Abstract binding for the user-center clip layout. It gives direct typed access to nine views: a
 * load-more list inside a swipe-refresh container, level and name texts, badge and avatar images,
 * and three constraint layouts named info, profile and tab. It declares no variables, so any
 * content these views show has to be set by the code that holds the binding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_user_center_mclip.
 */
public abstract class FragmentUserCenterMclipBinding extends ViewDataBinding {
    /**
     * Typed as LoadMoreRecyclerView, so the subclass cast fails at construction if the layout
     * places a different class under this id.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.TextView levelText;

    @NonNull
    public final android.widget.ImageView badgeImage;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.ImageView avatarImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout infoLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout profileLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tabLayout;

    /**
     * Argument order must match the casts in the concrete subclass: each view is stored in the
     * field whose parameter sits at the same position.
     */
    protected FragmentUserCenterMclipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView levelText
        , android.widget.ImageView badgeImage
        , android.widget.TextView nameText
        , android.widget.ImageView avatarImage
        , androidx.constraintlayout.widget.ConstraintLayout infoLayout
        , androidx.constraintlayout.widget.ConstraintLayout profileLayout
        , androidx.constraintlayout.widget.ConstraintLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.levelText = levelText;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.infoLayout = infoLayout;
        this.profileLayout = profileLayout;
        this.tabLayout = tabLayout;
    }
}
