package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_suggest_follow.
 */
public abstract class FragmentSuggestFollowBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View setOnClickListener;

    @NonNull
    public final android.widget.Button followButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView suggestRecyclerView;

    protected FragmentSuggestFollowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View setOnClickListener
        , android.widget.Button followButton
        , androidx.recyclerview.widget.RecyclerView suggestRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.setOnClickListener = setOnClickListener;
        this.followButton = followButton;
        this.suggestRecyclerView = suggestRecyclerView;
    }
}
