/*
 * Exposes the views of the fragment_select_lock_room_way layout as public final fields, plus a
 * bindable click listener whose setter subclasses implement. The constructor passes the binding
 * component, root view and local field count to ViewDataBinding. It then stores eighteen views in
 * a fixed parameter order that a subclass must follow. Thirteen fields are ConstraintLayout
 * containers; passwordLine, ticketLine, publicChatLine and closeFreeLine are plain Views, and
 * ticketTitleText is a TextView.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_select_lock_room_way, and its onClick variable.
 */
public abstract class FragmentSelectLockRoomWayBinding extends ViewDataBinding {
    /**
     * This field and the five after it, through passwordPrivateChatCloseFreeBuyLayout, receive the
     * onClick listener in the implementation; the remaining twelve fields get none.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout passwordPublicChatLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout passwordPrivateChatLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout ticketPublicChatLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout ticketPrivateChatLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout passwordPublicChatCloseFreeBuyLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout passwordPrivateChatCloseFreeBuyLayout;

    /**
     * From this field on, the implementation finds the views by resource id, at indexes 7 to 18.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout autoLockLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout passwordLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout ticketLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout publicChatLayout;

    /**
     * A plain View, like the other three Line fields, so only View methods are available without a
     * cast.
     */
    @NonNull
    public final android.view.View passwordLine;

    @NonNull
    public final android.view.View ticketLine;

    @NonNull
    public final android.view.View publicChatLine;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatTipLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout ticketTipLayout;

    /**
     * The only TextView among the fields, so text can be set on it without a cast.
     */
    @NonNull
    public final android.widget.TextView ticketTitleText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout closeFreeLayout;

    @NonNull
    public final android.view.View closeFreeLine;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClick;

    /**
     * Parameters map one-to-one, in order, to the fields; swapping two ConstraintLayout arguments
     * would compile but bind the wrong views.
     */
    protected FragmentSelectLockRoomWayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout passwordPublicChatLayout
        , androidx.constraintlayout.widget.ConstraintLayout passwordPrivateChatLayout
        , androidx.constraintlayout.widget.ConstraintLayout ticketPublicChatLayout
        , androidx.constraintlayout.widget.ConstraintLayout ticketPrivateChatLayout
        , androidx.constraintlayout.widget.ConstraintLayout passwordPublicChatCloseFreeBuyLayout
        , androidx.constraintlayout.widget.ConstraintLayout passwordPrivateChatCloseFreeBuyLayout
        , androidx.constraintlayout.widget.ConstraintLayout autoLockLayout
        , androidx.constraintlayout.widget.ConstraintLayout passwordLayout
        , androidx.constraintlayout.widget.ConstraintLayout ticketLayout
        , androidx.constraintlayout.widget.ConstraintLayout publicChatLayout
        , android.view.View passwordLine
        , android.view.View ticketLine
        , android.view.View publicChatLine
        , androidx.constraintlayout.widget.ConstraintLayout chatTipLayout
        , androidx.constraintlayout.widget.ConstraintLayout ticketTipLayout
        , android.widget.TextView ticketTitleText
        , androidx.constraintlayout.widget.ConstraintLayout closeFreeLayout
        , android.view.View closeFreeLine
    ) {
        // ViewDataBinding is initialised first; the assignments after it only store references and
        // change no view state.
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordPublicChatLayout = passwordPublicChatLayout;
        this.passwordPrivateChatLayout = passwordPrivateChatLayout;
        this.ticketPublicChatLayout = ticketPublicChatLayout;
        this.ticketPrivateChatLayout = ticketPrivateChatLayout;
        this.passwordPublicChatCloseFreeBuyLayout = passwordPublicChatCloseFreeBuyLayout;
        this.passwordPrivateChatCloseFreeBuyLayout = passwordPrivateChatCloseFreeBuyLayout;
        this.autoLockLayout = autoLockLayout;
        this.passwordLayout = passwordLayout;
        this.ticketLayout = ticketLayout;
        this.publicChatLayout = publicChatLayout;
        this.passwordLine = passwordLine;
        this.ticketLine = ticketLine;
        this.publicChatLine = publicChatLine;
        this.chatTipLayout = chatTipLayout;
        this.ticketTipLayout = ticketTipLayout;
        this.ticketTitleText = ticketTitleText;
        this.closeFreeLayout = closeFreeLayout;
        this.closeFreeLine = closeFreeLine;
    }

    /**
     * Implementations store the listener and schedule a rebind; null is accepted and leaves the
     * clickable layouts with no listener.
     */
    public abstract void setOnClick(@Nullable android.view.View.OnClickListener onClick);
}
