/*
 * Base type for a guard-rank dialog layout, exposing fourteen views as public final fields:
 * buttons, text fields, an avatar, two recycler lists, a badge image and a plain View. It declares
 * no bindable variable and no abstract setter. A subclass only locates the views and passes them
 * to the protected constructor in its parameter order.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout guard_rank_df.
 */
public abstract class GuardRankDfBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button joinButton;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final android.widget.TextView fanNumText;

    @NonNull
    public final android.widget.TextView countText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout otherPanel;

    /**
     * Declared as a TextView, so only TextView methods apply.
     */
    @NonNull
    public final android.widget.TextView editButton;

    @NonNull
    public final android.widget.TextView rankText;

    @NonNull
    public final android.widget.TextView nicknameText;

    /**
     * The project's PhotoView type, not a standard widget.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatar;

    /**
     * Plain View type, so only View methods such as visibility changes are available without a
     * cast.
     */
    @NonNull
    public final android.view.View emptyView;

    @NonNull
    public final android.widget.Button sendButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.ImageView badgeImage;

    /**
     * A second RecyclerView besides recyclerView; each needs its own adapter from the owning code.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView headerView;

    protected GuardRankDfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button joinButton
        , android.widget.TextView statusText
        , android.widget.TextView fanNumText
        , android.widget.TextView countText
        , androidx.constraintlayout.widget.ConstraintLayout otherPanel
        , android.widget.TextView editButton
        , android.widget.TextView rankText
        , android.widget.TextView nicknameText
        , com.zalveren.miaolive.ui.view.PhotoView avatar
        , android.view.View emptyView
        , android.widget.Button sendButton
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ImageView badgeImage
        , androidx.recyclerview.widget.RecyclerView headerView
    ) {
        // ViewDataBinding is initialised before any field is assigned; every field is final and
        // set exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.joinButton = joinButton;
        this.statusText = statusText;
        this.fanNumText = fanNumText;
        this.countText = countText;
        this.otherPanel = otherPanel;
        this.editButton = editButton;
        this.rankText = rankText;
        this.nicknameText = nicknameText;
        this.avatar = avatar;
        this.emptyView = emptyView;
        this.sendButton = sendButton;
        this.recyclerView = recyclerView;
        this.badgeImage = badgeImage;
        this.headerView = headerView;
    }
}
