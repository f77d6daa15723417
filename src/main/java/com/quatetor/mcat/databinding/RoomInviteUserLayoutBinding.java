/*
 * Abstract binding for an invite-user layout. It exposes two RecyclerViews, a submit text, a hint
 * text and an input field, plus a click-listener variable. Subclasses implement setClickListener,
 * and their rebind attaches the listener to five further text views that are not exposed here. The
 * lists and input carry no bound values, so callers set their adapters and content directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout room_invite_user_layout, and its clickListener variable.
 */
public abstract class RoomInviteUserLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView userList;

    @NonNull
    public final android.widget.TextView submitText;

    @NonNull
    public final android.widget.TextView hintText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView inviteList;

    @NonNull
    public final android.widget.EditText inputField;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Argument order follows slots 1 to 5. The two RecyclerViews and the two TextViews share
     * types, so swapping userList and inviteList here would still compile.
     */
    protected RoomInviteUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView userList
        , android.widget.TextView submitText
        , android.widget.TextView hintText
        , androidx.recyclerview.widget.RecyclerView inviteList
        , android.widget.EditText inputField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userList = userList;
        this.submitText = submitText;
        this.hintText = hintText;
        this.inviteList = inviteList;
        this.inputField = inputField;
    }

    /**
     * Implementations store the listener and request a rebind; null removes the listeners on that
     * rebind.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
