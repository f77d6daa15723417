/*
 * Exposes the three id-bearing views of the invite-list layout as final fields for callers. It
 * also declares the click-listener variable, which the concrete subclass stores and marks dirty.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout room_invite_user_list_layout, and its clickListener variable.
 */
public abstract class RoomInviteUserListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView userList;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    @NonNull
    public final android.widget.TextView confirmText;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Receives views that the subclass has already resolved and cast. The subclass passes 0 as the
     * local field count, so no observable fields are watched.
     */
    protected RoomInviteUserListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView userList
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.widget.TextView confirmText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userList = userList;
        this.headerLayout = headerLayout;
        this.confirmText = confirmText;
    }

    /**
     * Implemented to store the listener, flag it dirty and queue a rebind; null is accepted.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
