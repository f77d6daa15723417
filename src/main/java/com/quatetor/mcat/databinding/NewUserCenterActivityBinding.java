/*
 * Exposes the views of an inflated layout and one bindable click listener. Seventeen final fields
 * hold plain views, ConstraintLayouts, a tab strip, a pager and the binding of an included layout;
 * a subclass finds them and passes them to the protected constructor. The listener lives in
 * mOnClickListener and is set through the abstract setter. The subclass marks the listener dirty
 * in that setter so that six of the views receive it on the next rebind.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout new_user_center_activity, and its onClickListener variable.
 */
public abstract class NewUserCenterActivityBinding extends ViewDataBinding {
    /**
     * One of the six views that receive mOnClickListener in the subclass's executeBindings, along
     * with ivBack, layoutProgram, llRecentVisit, btnReport and ivShare.
     */
    @NonNull
    public final android.widget.Button roomButton;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.view.View layoutProgram;

    @NonNull
    public final android.widget.LinearLayout llRecentVisit;

    @NonNull
    public final android.widget.Button btnReport;

    @NonNull
    public final android.widget.ImageView ivShare;

    /**
     * Binding of the included layout rather than a view; the subclass forwards invalidation,
     * pending checks, the lifecycle owner and rebinds to it.
     */
    @NonNull
    public final UserInfoLayoutBinding userInfo;

    @NonNull
    public final android.widget.TextView tvFollow;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout followLayout;

    @NonNull
    public final android.widget.ImageView ivFollow;

    @NonNull
    public final android.widget.ImageView followIcon;

    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.NoSrcollViewPager viewPager;

    @NonNull
    public final android.view.View giftBottom;

    @NonNull
    public final android.widget.TextView giftText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout profileLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatLayout;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;

    /**
     * Argument order must match the slots 1 to 17 that the subclass casts in order; each argument
     * is stored as given.
     */
    protected NewUserCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button roomButton
        , android.widget.ImageView ivBack
        , android.view.View layoutProgram
        , android.widget.LinearLayout llRecentVisit
        , android.widget.Button btnReport
        , android.widget.ImageView ivShare
        , UserInfoLayoutBinding userInfo
        , android.widget.TextView tvFollow
        , androidx.constraintlayout.widget.ConstraintLayout followLayout
        , android.widget.ImageView ivFollow
        , android.widget.ImageView followIcon
        , com.flyco.tablayout.SlidingTabLayout tabLayout
        , com.zalveren.miaolive.ui.view.NoSrcollViewPager viewPager
        , android.view.View giftBottom
        , android.widget.TextView giftText
        , androidx.constraintlayout.widget.ConstraintLayout profileLayout
        , androidx.constraintlayout.widget.ConstraintLayout chatLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roomButton = roomButton;
        this.ivBack = ivBack;
        this.layoutProgram = layoutProgram;
        this.llRecentVisit = llRecentVisit;
        this.btnReport = btnReport;
        this.ivShare = ivShare;
        this.userInfo = userInfo;
        this.tvFollow = tvFollow;
        this.followLayout = followLayout;
        this.ivFollow = ivFollow;
        this.followIcon = followIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.giftBottom = giftBottom;
        this.giftText = giftText;
        this.profileLayout = profileLayout;
        this.chatLayout = chatLayout;
    }

    /**
     * The subclass stores the listener, marks its dirty bit, notifies property id 1 and requests a
     * rebind; null is accepted and is then set on the six views.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);
}
