/*
 * Holds a screen's eleven views as public final fields, together with the bindable click listener
 * that subclasses apply. The constructor stores the views it receives, in parameter order.
 * setClickListener is left to the implementation, which records mClickListener and schedules the
 * rebind that puts the listener on the views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout watch_end_fragment, and its clickListener variable.
 */
public abstract class WatchEndFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvFollow;

    @NonNull
    public final android.widget.ImageView rlAvatar;

    @NonNull
    public final android.widget.TextView tvSwitchLiving;

    @NonNull
    public final android.widget.ImageView ivFollow;

    @NonNull
    public final android.widget.TextView tvNickname;

    @NonNull
    public final android.widget.TextView tvIdx;

    /**
     * A Fresco drawee view, so Fresco must be initialised before this layout inflates;
     * AppHolder.onCreate does that at start.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdvAvatar;

    @NonNull
    public final android.widget.LinearLayout llRecommend;

    @NonNull
    public final android.widget.LinearLayout llCountdown;

    @NonNull
    public final android.widget.TextView tvCountdown;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRecommend;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The parameter order must match the slot order that the implementation casts from its
     * bindings array.
     */
    protected WatchEndFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvFollow
        , android.widget.ImageView rlAvatar
        , android.widget.TextView tvSwitchLiving
        , android.widget.ImageView ivFollow
        , android.widget.TextView tvNickname
        , android.widget.TextView tvIdx
        , com.facebook.drawee.view.SimpleDraweeView sdvAvatar
        , android.widget.LinearLayout llRecommend
        , android.widget.LinearLayout llCountdown
        , android.widget.TextView tvCountdown
        , androidx.recyclerview.widget.RecyclerView rvRecommend
    ) {
        // Passes the observed-field count on to ViewDataBinding before the view fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFollow = tvFollow;
        this.rlAvatar = rlAvatar;
        this.tvSwitchLiving = tvSwitchLiving;
        this.ivFollow = ivFollow;
        this.tvNickname = tvNickname;
        this.tvIdx = tvIdx;
        this.sdvAvatar = sdvAvatar;
        this.llRecommend = llRecommend;
        this.llCountdown = llCountdown;
        this.tvCountdown = tvCountdown;
        this.rvRecommend = rvRecommend;
    }

    /**
     * The implementation stores the listener, sets dirty bit 0x1 and requests a rebind; a null
     * listener clears the views' listeners on the next bind.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
