/*
 * Abstract binding for an invite-response layout. It exposes two buttons, a name, an avatar, a
 * title and a price view, plus a click-listener variable. Subclasses implement setClickListener,
 * and their rebind attaches the listener to both buttons. The other four views carry no bound
 * values, so callers set their content directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout room_invite_response_df, and its clickListener variable.
 */
public abstract class RoomInviteResponseDfBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button refuseBtn;

    @NonNull
    public final android.widget.Button agreeBtn;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatar;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView priceText;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Argument order follows slots 1 to 6. The two buttons come first, and the text views at 3, 5
     * and 6 share a type, so a swap here would still compile.
     */
    protected RoomInviteResponseDfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button refuseBtn
        , android.widget.Button agreeBtn
        , android.widget.TextView nameText
        , com.zalveren.miaolive.ui.view.PhotoView avatar
        , android.widget.TextView titleText
        , android.widget.TextView priceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refuseBtn = refuseBtn;
        this.agreeBtn = agreeBtn;
        this.nameText = nameText;
        this.avatar = avatar;
        this.titleText = titleText;
        this.priceText = priceText;
    }

    /**
     * Implementations store the listener and request a rebind; null removes the buttons' listeners
     * on that rebind.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
