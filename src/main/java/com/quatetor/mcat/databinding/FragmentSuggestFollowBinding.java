/*
 * Declares references to the follow and check-other buttons, a plain View, and a RecyclerView of
 * the suggestion layout, plus one bindable click listener. The constructor stores the views an
 * implementing subclass casts from its slot array and passes the root and field count on.
 * setOnClickListener is abstract, so the subclass records the listener and schedules the rebind
 * that applies it.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_suggest_follow, and its onClickListener variable.
 */
public abstract class FragmentSuggestFollowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button followButton;

    @NonNull
    public final android.widget.Button btnCheckOther;

    @NonNull
    public final android.view.View changeChange;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView suggestRecyclerView;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;

    protected FragmentSuggestFollowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button followButton
        , android.widget.Button btnCheckOther
        , android.view.View changeChange
        , androidx.recyclerview.widget.RecyclerView suggestRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followButton = followButton;
        this.btnCheckOther = btnCheckOther;
        this.changeChange = changeChange;
        this.suggestRecyclerView = suggestRecyclerView;
    }

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);
}
