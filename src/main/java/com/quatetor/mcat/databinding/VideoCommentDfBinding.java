/*
 * Declares six public, final view references for the comment layout and fills them from its
 * constructor; a subclass supplies the views and the observable field count, and the count goes
 * straight to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout video_comment_df.
 */
public abstract class VideoCommentDfBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView commentList;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.ImageView rightIcon;

    @NonNull
    public final android.widget.Button sendButton;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final android.widget.EditText inputField;

    /**
     * Arguments must come in this order, since each is stored in the field at the same position; a
     * subclass casts them from its bindings array.
     */
    protected VideoCommentDfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView commentList
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.ImageView rightIcon
        , android.widget.Button sendButton
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.EditText inputField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentList = commentList;
        this.refreshLayout = refreshLayout;
        this.rightIcon = rightIcon;
        this.sendButton = sendButton;
        this.contentLayout = contentLayout;
        this.inputField = inputField;
    }
}
