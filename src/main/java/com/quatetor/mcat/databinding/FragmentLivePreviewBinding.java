/*
 * Exposes sixteen views of one layout as public final fields, plus one click-listener slot. A
 * concrete subclass resolves the views and passes them to the protected constructor. That
 * constructor assigns each field exactly once. Callers reach the views through these fields
 * instead of looking them up by id. This class never reads mClickListener; binding it to a view
 * happens through the abstract setClickListener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_live_preview, and its clickListener variable.
 */
public abstract class FragmentLivePreviewBinding extends ViewDataBinding {
    /**
     * The first five fields are all ImageView. The subclass must pass them in parameter order,
     * because swapped arguments of the same type compile and then point a field at the wrong view.
     */
    @NonNull
    public final android.widget.ImageView ivSound;

    @NonNull
    public final android.widget.ImageView shareImageButton;

    @NonNull
    public final android.widget.ImageView hideImageButton;

    @NonNull
    public final android.widget.ImageView ivDisplaySwitch;

    @NonNull
    public final android.widget.ImageView editImageButton;

    /**
     * Eight TextView fields follow, and they share one type too, so the same ordering caution
     * applies to their arguments.
     */
    @NonNull
    public final android.widget.TextView ctlFollowLock;

    @NonNull
    public final android.widget.TextView ctlLike;

    @NonNull
    public final android.widget.TextView ctlCashLock;

    @NonNull
    public final android.widget.TextView ctlStartLock;

    @NonNull
    public final android.widget.TextView ctlPasswdLock;

    @NonNull
    public final android.widget.TextView ctlFansLock;

    @NonNull
    public final android.widget.TextView ctlGiftLock;

    @NonNull
    public final android.widget.TextView TextView08;

    /**
     * These two LinearLayout fields are also assigned by position in the constructor, so swapping
     * them is not caught by the compiler.
     */
    @NonNull
    public final android.widget.LinearLayout ctlRoomInvite;

    @NonNull
    public final android.widget.LinearLayout linearLayout15;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected FragmentLivePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivSound
        , android.widget.ImageView shareImageButton
        , android.widget.ImageView hideImageButton
        , android.widget.ImageView ivDisplaySwitch
        , android.widget.ImageView editImageButton
        , android.widget.TextView ctlFollowLock
        , android.widget.TextView ctlLike
        , android.widget.TextView ctlCashLock
        , android.widget.TextView ctlStartLock
        , android.widget.TextView ctlPasswdLock
        , android.widget.TextView ctlFansLock
        , android.widget.TextView ctlGiftLock
        , android.widget.TextView TextView08
        , android.widget.LinearLayout ctlRoomInvite
        , android.widget.LinearLayout linearLayout15
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSound = ivSound;
        this.shareImageButton = shareImageButton;
        this.hideImageButton = hideImageButton;
        this.ivDisplaySwitch = ivDisplaySwitch;
        this.editImageButton = editImageButton;
        this.ctlFollowLock = ctlFollowLock;
        this.ctlLike = ctlLike;
        this.ctlCashLock = ctlCashLock;
        this.ctlStartLock = ctlStartLock;
        this.ctlPasswdLock = ctlPasswdLock;
        this.ctlFansLock = ctlFansLock;
        this.ctlGiftLock = ctlGiftLock;
        this.TextView08 = TextView08;
        this.ctlRoomInvite = ctlRoomInvite;
        this.linearLayout15 = linearLayout15;
        this.rootLayout = rootLayout;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
