/*
 * Declares the typed handle for a list-item layout that exposes a SimpleDraweeView and a text
 * view, with no variables. The subclass finds both views and hands them to the constructor, which
 * keeps them in public final fields.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout pk_follow_anchor_item_layout.
 */
public abstract class PkFollowAnchorItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;

    @NonNull
    public final android.widget.TextView nameText;

    protected PkFollowAnchorItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarView
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameText = nameText;
    }
}
