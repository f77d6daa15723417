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
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstGiftCountLayout;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView firstDraweeView;

    @NonNull
    public final android.widget.LinearLayout linearLayout25;

    @NonNull
    public final android.widget.LinearLayout linearLayout28;

    @NonNull
    public final android.widget.LinearLayout linearLayout29;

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

    @NonNull
    public final android.widget.EditText amountInput;

    @NonNull
    public final android.widget.ImageView lockGiftIcon;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView secondDraweeView;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView firstGiftIcon;

    @NonNull
    public final android.widget.LinearLayout linearLayout16;

    @NonNull
    public final android.widget.LinearLayout linearLayout21;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PasswordInputView passwordInput;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout35;

    @NonNull
    public final android.widget.LinearLayout linearLayout22;

    @NonNull
    public final android.widget.TextView paidLabel;

    @NonNull
    public final android.widget.TextView secondTextView;

    @NonNull
    public final android.widget.TextView thirdTextView;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView passwordLabel;

    @NonNull
    public final android.widget.TextView secondGiftLabel;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.TextView lastLockTypeText;

    @NonNull
    public final android.widget.TextView lastLockAmount;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView secondGiftIcon;

    @NonNull
    public final android.widget.TextView lastLockGiftCount;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout7;

    @NonNull
    public final android.widget.TextView lockAmountText;

    @NonNull
    public final android.view.View firstDivider;

    @NonNull
    public final android.view.View secondDivider;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.LinearLayout payAgainTipLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout firstGiftCountView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout secondGiftCountView;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected FragmentLockInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout firstGiftCountLayout
        , com.facebook.drawee.view.SimpleDraweeView firstDraweeView
        , android.widget.LinearLayout linearLayout25
        , android.widget.LinearLayout linearLayout28
        , android.widget.LinearLayout linearLayout29
        , android.widget.TextView lockGiftCount
        , android.widget.TextView firstTextView
        , android.widget.TextView sendText
        , androidx.constraintlayout.widget.ConstraintLayout secondGiftCountLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.constraintlayout.widget.ConstraintLayout passwordLayout
        , android.widget.EditText amountInput
        , android.widget.ImageView lockGiftIcon
        , com.facebook.drawee.view.SimpleDraweeView secondDraweeView
        , com.facebook.drawee.view.SimpleDraweeView firstGiftIcon
        , android.widget.LinearLayout linearLayout16
        , android.widget.LinearLayout linearLayout21
        , com.zalveren.miaolive.ui.view.PasswordInputView passwordInput
        , android.widget.RelativeLayout relativeLayout35
        , android.widget.LinearLayout linearLayout22
        , android.widget.TextView paidLabel
        , android.widget.TextView secondTextView
        , android.widget.TextView thirdTextView
        , android.widget.TextView titleText
        , android.widget.TextView passwordLabel
        , android.widget.TextView secondGiftLabel
        , android.widget.TextView subtitleText
        , android.widget.TextView lastLockTypeText
        , android.widget.TextView lastLockAmount
        , com.facebook.drawee.view.SimpleDraweeView secondGiftIcon
        , android.widget.TextView lastLockGiftCount
        , android.widget.RelativeLayout relativeLayout7
        , android.widget.TextView lockAmountText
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
        this.linearLayout25 = linearLayout25;
        this.linearLayout28 = linearLayout28;
        this.linearLayout29 = linearLayout29;
        this.lockGiftCount = lockGiftCount;
        this.firstTextView = firstTextView;
        this.sendText = sendText;
        this.secondGiftCountLayout = secondGiftCountLayout;
        this.contentLayout = contentLayout;
        this.passwordLayout = passwordLayout;
        this.amountInput = amountInput;
        this.lockGiftIcon = lockGiftIcon;
        this.secondDraweeView = secondDraweeView;
        this.firstGiftIcon = firstGiftIcon;
        this.linearLayout16 = linearLayout16;
        this.linearLayout21 = linearLayout21;
        this.passwordInput = passwordInput;
        this.relativeLayout35 = relativeLayout35;
        this.linearLayout22 = linearLayout22;
        this.paidLabel = paidLabel;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.titleText = titleText;
        this.passwordLabel = passwordLabel;
        this.secondGiftLabel = secondGiftLabel;
        this.subtitleText = subtitleText;
        this.lastLockTypeText = lastLockTypeText;
        this.lastLockAmount = lastLockAmount;
        this.secondGiftIcon = secondGiftIcon;
        this.lastLockGiftCount = lastLockGiftCount;
        this.relativeLayout7 = relativeLayout7;
        this.lockAmountText = lockAmountText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.rootLayout = rootLayout;
        this.payAgainTipLayout = payAgainTipLayout;
        this.firstGiftCountView = firstGiftCountView;
        this.secondGiftCountView = secondGiftCountView;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
