/*
 * Abstract binding that exposes five views of an item layout as public final fields, set once in
 * the constructor. It has no bindable variables, so callers fill the cover, lock, count, name and
 * rate views directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout recommend_anchor_item_adapter.
 */
public abstract class RecommendAnchorItemAdapterBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivCover;

    @NonNull
    public final android.widget.ImageView ivLock;

    @NonNull
    public final android.widget.TextView tvNum;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivRate;

    /**
     * Arguments arrive in slot order 1 to 5. Two pairs share a type (the two image views and the
     * two text views), so swapping tvNum and tvName here would still compile but expose the wrong
     * views.
     */
    protected RecommendAnchorItemAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView ivCover
        , android.widget.ImageView ivLock
        , android.widget.TextView tvNum
        , android.widget.TextView tvName
        , com.facebook.drawee.view.SimpleDraweeView ivRate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.ivLock = ivLock;
        this.tvNum = tvNum;
        this.tvName = tvName;
        this.ivRate = ivRate;
    }
}
