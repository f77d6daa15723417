/*
 * Abstract binding for the video lock info layout. It exposes a gift icon and gift amount and
 * price texts, a tip, a title, a close image, a PasswordInputView field named tvConfirm, and
 * several plain views named as password, ticket, level, time, gift and action layouts. It holds
 * one bindable variable, mClickListener. The concrete subclass attaches that listener to a button
 * the base class does not expose.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_video_lock_info, and its clickListener variable.
 */
public abstract class FragmentVideoLockInfoBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivGiftIcon;

    @NonNull
    public final android.widget.TextView tvGiftAmount;

    @NonNull
    public final android.widget.TextView tvGiftPrice;

    @NonNull
    public final android.widget.TextView tvTip;

    @NonNull
    public final android.widget.TextView layoutTitle;

    /**
     * ivClose is exposed as a view only; clicks on it are not wired by the binding pass, so
     * callers must attach its listener themselves.
     */
    @NonNull
    public final android.widget.ImageView ivClose;

    /**
     * Typed as plain View, so callers get only View methods such as visibility without casting.
     */
    @NonNull
    public final android.view.View layoutAction;

    /**
     * A PasswordInputView despite its tv prefix; the subclass casts slot 8 to this type.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.PasswordInputView tvConfirm;

    @NonNull
    public final android.view.View layoutPassword;

    @NonNull
    public final android.view.View layoutTicket;

    @NonNull
    public final android.view.View layoutLevel;

    @NonNull
    public final android.widget.TextView layoutTime;

    @NonNull
    public final android.view.View layoutGift;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Arguments arrive in slot order 1 to 13 from the concrete subclass, and each is stored in the
     * field at the same position.
     */
    protected FragmentVideoLockInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView ivGiftIcon
        , android.widget.TextView tvGiftAmount
        , android.widget.TextView tvGiftPrice
        , android.widget.TextView tvTip
        , android.widget.TextView layoutTitle
        , android.widget.ImageView ivClose
        , android.view.View layoutAction
        , com.zalveren.miaolive.ui.view.PasswordInputView tvConfirm
        , android.view.View layoutPassword
        , android.view.View layoutTicket
        , android.view.View layoutLevel
        , android.widget.TextView layoutTime
        , android.view.View layoutGift
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGiftIcon = ivGiftIcon;
        this.tvGiftAmount = tvGiftAmount;
        this.tvGiftPrice = tvGiftPrice;
        this.tvTip = tvTip;
        this.layoutTitle = layoutTitle;
        this.ivClose = ivClose;
        this.layoutAction = layoutAction;
        this.tvConfirm = tvConfirm;
        this.layoutPassword = layoutPassword;
        this.layoutTicket = layoutTicket;
        this.layoutLevel = layoutLevel;
        this.layoutTime = layoutTime;
        this.layoutGift = layoutGift;
    }

    /**
     * Accepts null. The subclass stores the listener, marks it dirty and requests a rebind, and
     * applies it to the button only when executeBindings runs.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
