/*
 * Exposes sixteen views of item_pk_contri as public final fields, in two matching sets of eight.
 * Each set has a top-rank text, a rank background, a rank text, a name, a contribution text, a
 * level view, a no-data text and an avatar; the names in the second set carry Other. The protected
 * constructor assigns each field once from views a subclass has already located.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_pk_contri.
 */
public abstract class ItemPkContriBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTopRank;

    /**
     * Typed as plain View, so any call specific to a subclass needs a cast.
     */
    @NonNull
    public final android.view.View rankBg;

    @NonNull
    public final android.widget.TextView tvRank;

    @NonNull
    public final android.widget.TextView tvOtherTopRank;

    @NonNull
    public final android.view.View otherRankBg;

    @NonNull
    public final android.widget.TextView tvOtherRank;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvContribution;

    /**
     * levelView and otherLevelView are plain View too, so reaching a level-specific API from them
     * needs a cast.
     */
    @NonNull
    public final android.view.View levelView;

    @NonNull
    public final android.widget.TextView tvNoData;

    @NonNull
    public final android.widget.TextView tvOtherName;

    @NonNull
    public final android.widget.TextView tvOtherContribution;

    @NonNull
    public final android.view.View otherLevelView;

    @NonNull
    public final android.widget.TextView tvOtherNoData;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivAvatar;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivOtherAvatar;

    /**
     * Parameters alternate between the two sets and many share the TextView type, so swapping two
     * of them compiles yet binds the wrong view; the order must follow the subclass's slot order 1
     * to 16.
     */
    protected ItemPkContriBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTopRank
        , android.view.View rankBg
        , android.widget.TextView tvRank
        , android.widget.TextView tvOtherTopRank
        , android.view.View otherRankBg
        , android.widget.TextView tvOtherRank
        , android.widget.TextView tvName
        , android.widget.TextView tvContribution
        , android.view.View levelView
        , android.widget.TextView tvNoData
        , android.widget.TextView tvOtherName
        , android.widget.TextView tvOtherContribution
        , android.view.View otherLevelView
        , android.widget.TextView tvOtherNoData
        , com.zalveren.miaolive.ui.view.PhotoView ivAvatar
        , com.zalveren.miaolive.ui.view.PhotoView ivOtherAvatar
    ) {
        // Each field is final, so these views cannot be replaced after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTopRank = tvTopRank;
        this.rankBg = rankBg;
        this.tvRank = tvRank;
        this.tvOtherTopRank = tvOtherTopRank;
        this.otherRankBg = otherRankBg;
        this.tvOtherRank = tvOtherRank;
        this.tvName = tvName;
        this.tvContribution = tvContribution;
        this.levelView = levelView;
        this.tvNoData = tvNoData;
        this.tvOtherName = tvOtherName;
        this.tvOtherContribution = tvOtherContribution;
        this.otherLevelView = otherLevelView;
        this.tvOtherNoData = tvOtherNoData;
        this.ivAvatar = ivAvatar;
        this.ivOtherAvatar = ivOtherAvatar;
    }
}
