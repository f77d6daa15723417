/*
 * Declares the typed handle for a layout exposing a subtitle text view and an avatar PhotoView,
 * plus a click-listener variable. The subclass finds the views and passes them in. The listener it
 * stores is attached to views that are not exposed here.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout pk_invite, and its clickListener variable.
 */
public abstract class PkInviteBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatarImage;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected PkInviteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView subtitleText
        , com.zalveren.miaolive.ui.view.PhotoView avatarImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
    }

    /**
     * The implementation stores the listener and rebinds, which attaches it to the layout's two
     * buttons.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
