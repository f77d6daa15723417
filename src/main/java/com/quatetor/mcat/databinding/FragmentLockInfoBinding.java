/*
 * Exposes thirty-nine views of one layout as public final fields, plus one click-listener slot,
 * all fixed once at construction. A concrete subclass resolves the views and passes them to the
 * protected constructor in parameter order. Nothing in this class sets text, loads an image or
 * reads input, so that work belongs to whoever holds the binding. Many fields share a type,
 * including five ConstraintLayout fields, seven SimpleDraweeView fields and many TextView fields.
 * A swapped argument among same-typed fields compiles silently and binds the field to the wrong
 * view.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_lock_info, and its clickListener variable.
 */
public abstract class FragmentLockInfoBinding extends ViewDataBinding {
    /**
     * This is the first of five ConstraintLayout fields. Since they share a type, only the order
     * of the constructor arguments decides which view lands in which field.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstGiftCountLayout;

    /**
     * SimpleDraweeView is the Fresco image view. Seven fields use it, and this class gives none of
     * them an image.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView firstDraweeView;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView secondGiftIcon;

    @NonNull
    public final android.widget.LinearLayout amountLayout;

    /**
     * The LinearLayout fields are likewise matched to views by argument position alone.
     */
    @NonNull
    public final android.widget.LinearLayout secondGiftLayout;

    @NonNull
    public final android.widget.TextView lockGiftCount;

    @NonNull
    public final android.widget.TextView firstTextView;

    @NonNull
    public final android.widget.TextView sendText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondGiftCountLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout passwordLayout;

    /**
     * This is the only EditText here. Text typed by the user is read through this field, because
     * the class keeps no copy of it.
     */
    @NonNull
    public final android.widget.EditText amountInput;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView firstGiftIcon;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView secondDraweeView;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView amountIcon;

    @NonNull
    public final android.widget.LinearLayout giftLayout;

    @NonNull
    public final android.widget.LinearLayout lastLockLayout;

    /**
     * PasswordInputView is a custom view type, and this class only holds the reference without
     * configuring it.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.PasswordInputView passwordInput;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView lastLockGiftIcon;

    @NonNull
    public final android.widget.LinearLayout lockGiftLayout;

    /**
     * titleText, secondTextView, thirdTextView and subtitleText are consecutive TextView
     * parameters, so their argument order must match exactly.
     */
    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView secondTextView;

    @NonNull
    public final android.widget.TextView thirdTextView;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.TextView lastLockTypeText;

    @NonNull
    public final android.widget.TextView lastLockAmount;

    @NonNull
    public final android.widget.TextView lastLockGiftCount;

    @NonNull
    public final android.widget.TextView lockAmountText;

    @NonNull
    public final android.widget.TextView paidLabel;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView lockGiftIcon;

    @NonNull
    public final android.widget.TextView passwordLabel;

    /**
     * relativeLayout7 is the only RelativeLayout field, so a misplaced argument here fails to
     * compile.
     */
    @NonNull
    public final android.widget.RelativeLayout relativeLayout7;

    @NonNull
    public final android.widget.TextView secondGiftLabel;

    /**
     * Both dividers are typed as plain View, so only View methods reach them without a cast.
     */
    @NonNull
    public final android.view.View firstDivider;

    @NonNull
    public final android.view.View secondDivider;

    /**
     * rootLayout is assigned like any other field. The constructor gives it no special handling as
     * the root.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.LinearLayout payAgainTipLayout;

    /**
     * The two SetVideoTitleGiftNumLayout fields come last and share a type. The same first/second
     * pairing caution applies to them as to firstGiftIcon/secondGiftIcon and
     * firstDraweeView/secondDraweeView.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout firstGiftCountView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout secondGiftCountView;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The view arguments follow the three ViewDataBinding arguments in field declaration order.
     * _localFieldCount sizes the base class's table of observed fields.
     */
    protected FragmentLockInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout firstGiftCountLayout
        , com.facebook.drawee.view.SimpleDraweeView firstDraweeView
        , com.facebook.drawee.view.SimpleDraweeView secondGiftIcon
        , android.widget.LinearLayout amountLayout
        , android.widget.LinearLayout secondGiftLayout
        , android.widget.TextView lockGiftCount
        , android.widget.TextView firstTextView
        , android.widget.TextView sendText
        , androidx.constraintlayout.widget.ConstraintLayout secondGiftCountLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.constraintlayout.widget.ConstraintLayout passwordLayout
        , android.widget.EditText amountInput
        , com.facebook.drawee.view.SimpleDraweeView firstGiftIcon
        , com.facebook.drawee.view.SimpleDraweeView secondDraweeView
        , com.facebook.drawee.view.SimpleDraweeView amountIcon
        , android.widget.LinearLayout giftLayout
        , android.widget.LinearLayout lastLockLayout
        , com.zalveren.miaolive.ui.view.PasswordInputView passwordInput
        , com.facebook.drawee.view.SimpleDraweeView lastLockGiftIcon
        , android.widget.LinearLayout lockGiftLayout
        , android.widget.TextView titleText
        , android.widget.TextView secondTextView
        , android.widget.TextView thirdTextView
        , android.widget.TextView subtitleText
        , android.widget.TextView lastLockTypeText
        , android.widget.TextView lastLockAmount
        , android.widget.TextView lastLockGiftCount
        , android.widget.TextView lockAmountText
        , android.widget.TextView paidLabel
        , com.facebook.drawee.view.SimpleDraweeView lockGiftIcon
        , android.widget.TextView passwordLabel
        , android.widget.RelativeLayout relativeLayout7
        , android.widget.TextView secondGiftLabel
        , android.view.View firstDivider
        , android.view.View secondDivider
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.LinearLayout payAgainTipLayout
        , com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout firstGiftCountView
        , com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout secondGiftCountView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstGiftCountLayout = firstGiftCountLayout;
        this.firstDraweeView = firstDraweeView;
        this.secondGiftIcon = secondGiftIcon;
        this.amountLayout = amountLayout;
        this.secondGiftLayout = secondGiftLayout;
        this.lockGiftCount = lockGiftCount;
        this.firstTextView = firstTextView;
        this.sendText = sendText;
        this.secondGiftCountLayout = secondGiftCountLayout;
        this.contentLayout = contentLayout;
        this.passwordLayout = passwordLayout;
        this.amountInput = amountInput;
        this.firstGiftIcon = firstGiftIcon;
        this.secondDraweeView = secondDraweeView;
        this.amountIcon = amountIcon;
        this.giftLayout = giftLayout;
        this.lastLockLayout = lastLockLayout;
        this.passwordInput = passwordInput;
        this.lastLockGiftIcon = lastLockGiftIcon;
        this.lockGiftLayout = lockGiftLayout;
        this.titleText = titleText;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.subtitleText = subtitleText;
        this.lastLockTypeText = lastLockTypeText;
        this.lastLockAmount = lastLockAmount;
        this.lastLockGiftCount = lastLockGiftCount;
        this.lockAmountText = lockAmountText;
        this.paidLabel = paidLabel;
        this.lockGiftIcon = lockGiftIcon;
        this.passwordLabel = passwordLabel;
        this.relativeLayout7 = relativeLayout7;
        this.secondGiftLabel = secondGiftLabel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.rootLayout = rootLayout;
        this.payAgainTipLayout = payAgainTipLayout;
        this.firstGiftCountView = firstGiftCountView;
        this.secondGiftCountView = secondGiftCountView;
    }

    /**
     * This is the subclass hook for the bound listener. This class declares mClickListener but
     * never reads it.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
