package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * Base type for the binding of this layout. It holds one final reference per view and one bindable
 * click listener, and leaves the listener setter to the subclass.
 */
public abstract class FragmentMeBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Every argument is positional. The subclass must pass the views in exactly this order, and
     * because many neighbours share a type, such as the long runs of ImageView, RelativeLayout and
     * TextView, a swap compiles but silently binds the wrong view to a field. _localFieldCount is
     * the number of observable fields the subclass tracks, and it is handed straight to the
     * superclass.
     */
    protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView
        , android.widget.ImageView icon
        , android.widget.ImageView imageView23
        , android.widget.ImageView imageView19
        , android.widget.ImageView imageView192
        , android.widget.ImageView imageView193
        , android.widget.ImageView imageView194
        , android.widget.ImageView imageView195
        , android.widget.ImageView imageView196
        , android.widget.ImageView imageView197
        , android.widget.ImageView imageView198
        , android.widget.ImageView imageView199
        , android.widget.ImageView imageView191
        , com.facebook.drawee.view.SimpleDraweeView ivAvatar
        , com.facebook.drawee.view.SimpleDraweeView sdBanner
        , com.facebook.drawee.view.SimpleDraweeView sdCover
        , android.widget.ImageView imageView190
        , android.widget.ImageView earnings
        , android.widget.ImageView lotteryImg
        , android.widget.ImageView lotteryRecord
        , android.widget.ImageView myTask
        , android.widget.ImageView likeIcon
        , android.widget.ImageView followIcon
        , android.widget.ImageView followRecord
        , android.widget.ImageView icon17
        , android.widget.ImageView myAnnounce
        , android.widget.ImageView icon20
        , android.widget.ImageView icon23
        , android.widget.ImageView applyMCN
        , android.widget.ImageView joinBus
        , android.widget.ImageView icon22
        , android.widget.ImageView myBalance
        , android.widget.ImageView liveHistory
        , android.widget.ImageView activityIcon
        , android.widget.ImageView groupIcon
        , android.widget.ImageView imageView26
        , android.widget.ImageView imageView202
        , android.widget.ImageView openPrivilege
        , android.widget.ImageView blackListIity
        , android.widget.ImageView feedBack
        , android.widget.ImageView menuIcon
        , android.widget.ImageView imglockShare
        , android.widget.ImageView imageView11
        , android.widget.ImageView imgShare
        , android.widget.ImageView imageView24
        , android.widget.ImageView imgApplyAgentor
        , android.widget.ImageView imageView25
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout3
        , android.widget.LinearLayout llLevel
        , android.widget.RelativeLayout lotteryLayout
        , android.widget.RelativeLayout earningsLayout
        , android.widget.RelativeLayout myTaskLayout
        , androidx.constraintlayout.widget.ConstraintLayout myPropertyLayout
        , android.widget.RelativeLayout myProfileLayout
        , android.widget.RelativeLayout myHistoryLayout
        , android.widget.RelativeLayout sharePosterLayout
        , androidx.constraintlayout.widget.ConstraintLayout myFunctionLayout
        , android.widget.RelativeLayout blackLayout
        , android.widget.RelativeLayout feedbackLayout
        , android.widget.RelativeLayout checkUpdateLayout
        , android.widget.RelativeLayout closeLockLayout
        , android.widget.RelativeLayout checkOwnLikesLayout
        , android.widget.RelativeLayout diamondExchangeLayout
        , android.widget.RelativeLayout idCardLayout
        , android.widget.RelativeLayout slotMachineAccount
        , android.widget.RelativeLayout promoterLayout
        , android.widget.RelativeLayout priceToLiveDownAccountLayout
        , android.widget.RelativeLayout priceToLiveDownLayout
        , android.widget.RelativeLayout liveCover
        , android.widget.RelativeLayout traineeApplyZone
        , android.widget.RelativeLayout myFg
        , android.widget.TextView hwToken
        , android.widget.TextView title11
        , android.widget.TextView title5
        , android.widget.TextView textView46
        , android.widget.TextView informationNotificationText
        , android.widget.TextView add
        , android.widget.TextView qrCodeText
        , android.widget.TextView applyMCNText
        , android.widget.TextView textView232
        , android.widget.TextView applyAgentText
        , android.widget.TextView textView47
        , android.widget.TextView textView48
        , android.widget.TextView textView49
        , android.widget.TextView textView50
        , androidx.constraintlayout.widget.ConstraintLayout clInfo
        , android.view.View dividerView2
        , android.widget.ImageView imageView27
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout4
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout5
        , android.widget.LinearLayout linearLayout3
        , android.widget.LinearLayout linearLayout4
        , android.widget.LinearLayout linearLayout5
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout6
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout7
        , android.widget.ImageView imageView28
        , android.widget.TextView textView51
        , android.widget.ImageView imageView29
        , android.widget.ImageView imageView30
        , android.widget.TextView textView52
        , android.widget.ImageView imageView31
        , android.widget.ImageView imageView32
        , android.widget.ImageView imageView33
        , com.zalveren.miaolive.ui.view.CircleImageView circleImageView
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout8
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout9
        , android.widget.TextView textView53
        , android.widget.TextView textView54
        , android.widget.TextView textView55
        , android.widget.TextView textView56
        , android.widget.TextView textView57
        , android.widget.TextView textView58
        , android.widget.TextView textView59
        , android.widget.TextView textView60
        , android.widget.TextView textView61
        , android.widget.LinearLayout linearLayout6
        , android.widget.LinearLayout linearLayout7
    ) {
        // Called first, as Java requires. The view fields are only assigned afterwards, so code
        // run by the superclass constructor must not read them yet.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned once, here, from the matching parameter. Nothing in this class
        // checks for null, so the @NonNull promise on the fields rests entirely on what the
        // subclass passes in.
        this.gradeLevelView = gradeLevelView;
        this.icon = icon;
        this.imageView23 = imageView23;
        this.imageView19 = imageView19;
        this.imageView192 = imageView192;
        this.imageView193 = imageView193;
        this.imageView194 = imageView194;
        this.imageView195 = imageView195;
        this.imageView196 = imageView196;
        this.imageView197 = imageView197;
        this.imageView198 = imageView198;
        this.imageView199 = imageView199;
        this.imageView191 = imageView191;
        this.ivAvatar = ivAvatar;
        this.sdBanner = sdBanner;
        this.sdCover = sdCover;
        this.imageView190 = imageView190;
        this.earnings = earnings;
        this.lotteryImg = lotteryImg;
        this.lotteryRecord = lotteryRecord;
        this.myTask = myTask;
        this.likeIcon = likeIcon;
        this.followIcon = followIcon;
        this.followRecord = followRecord;
        this.icon17 = icon17;
        this.myAnnounce = myAnnounce;
        this.icon20 = icon20;
        this.icon23 = icon23;
        this.applyMCN = applyMCN;
        this.joinBus = joinBus;
        this.icon22 = icon22;
        this.myBalance = myBalance;
        this.liveHistory = liveHistory;
        this.activityIcon = activityIcon;
        this.groupIcon = groupIcon;
        this.imageView26 = imageView26;
        this.imageView202 = imageView202;
        this.openPrivilege = openPrivilege;
        this.blackListIity = blackListIity;
        this.feedBack = feedBack;
        this.menuIcon = menuIcon;
        this.imglockShare = imglockShare;
        this.imageView11 = imageView11;
        this.imgShare = imgShare;
        this.imageView24 = imageView24;
        this.imgApplyAgentor = imgApplyAgentor;
        this.imageView25 = imageView25;
        this.constraintLayout3 = constraintLayout3;
        this.llLevel = llLevel;
        this.lotteryLayout = lotteryLayout;
        this.earningsLayout = earningsLayout;
        this.myTaskLayout = myTaskLayout;
        this.myPropertyLayout = myPropertyLayout;
        this.myProfileLayout = myProfileLayout;
        this.myHistoryLayout = myHistoryLayout;
        this.sharePosterLayout = sharePosterLayout;
        this.myFunctionLayout = myFunctionLayout;
        this.blackLayout = blackLayout;
        this.feedbackLayout = feedbackLayout;
        this.checkUpdateLayout = checkUpdateLayout;
        this.closeLockLayout = closeLockLayout;
        this.checkOwnLikesLayout = checkOwnLikesLayout;
        this.diamondExchangeLayout = diamondExchangeLayout;
        this.idCardLayout = idCardLayout;
        this.slotMachineAccount = slotMachineAccount;
        this.promoterLayout = promoterLayout;
        this.priceToLiveDownAccountLayout = priceToLiveDownAccountLayout;
        this.priceToLiveDownLayout = priceToLiveDownLayout;
        this.liveCover = liveCover;
        this.traineeApplyZone = traineeApplyZone;
        this.myFg = myFg;
        this.hwToken = hwToken;
        this.title11 = title11;
        this.title5 = title5;
        this.textView46 = textView46;
        this.informationNotificationText = informationNotificationText;
        this.add = add;
        this.qrCodeText = qrCodeText;
        this.applyMCNText = applyMCNText;
        this.textView232 = textView232;
        this.applyAgentText = applyAgentText;
        this.textView47 = textView47;
        this.textView48 = textView48;
        this.textView49 = textView49;
        this.textView50 = textView50;
        this.clInfo = clInfo;
        this.dividerView2 = dividerView2;
        this.imageView27 = imageView27;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.constraintLayout6 = constraintLayout6;
        this.constraintLayout7 = constraintLayout7;
        this.imageView28 = imageView28;
        this.textView51 = textView51;
        this.imageView29 = imageView29;
        this.imageView30 = imageView30;
        this.textView52 = textView52;
        this.imageView31 = imageView31;
        this.imageView32 = imageView32;
        this.imageView33 = imageView33;
        this.circleImageView = circleImageView;
        this.constraintLayout8 = constraintLayout8;
        this.constraintLayout9 = constraintLayout9;
        this.textView53 = textView53;
        this.textView54 = textView54;
        this.textView55 = textView55;
        this.textView56 = textView56;
        this.textView57 = textView57;
        this.textView58 = textView58;
        this.textView59 = textView59;
        this.textView60 = textView60;
        this.textView61 = textView61;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
    }
    /**
     * The fields are public and final. Callers can read the views directly but cannot re-point
     * them, so a field always refers to the view given at construction for the whole life of the
     * binding.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.ImageView imageView23;
    @NonNull
    public final android.widget.ImageView imageView19;
    @NonNull
    public final android.widget.ImageView imageView192;
    @NonNull
    public final android.widget.ImageView imageView193;
    @NonNull
    public final android.widget.ImageView imageView194;
    @NonNull
    public final android.widget.ImageView imageView195;
    @NonNull
    public final android.widget.ImageView imageView196;
    @NonNull
    public final android.widget.ImageView imageView197;
    @NonNull
    public final android.widget.ImageView imageView198;
    @NonNull
    public final android.widget.ImageView imageView199;
    @NonNull
    public final android.widget.ImageView imageView191;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivAvatar;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdBanner;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdCover;
    @NonNull
    public final android.widget.ImageView imageView190;
    @NonNull
    public final android.widget.ImageView earnings;
    @NonNull
    public final android.widget.ImageView lotteryImg;
    @NonNull
    public final android.widget.ImageView lotteryRecord;
    @NonNull
    public final android.widget.ImageView myTask;
    @NonNull
    public final android.widget.ImageView likeIcon;
    @NonNull
    public final android.widget.ImageView followIcon;
    @NonNull
    public final android.widget.ImageView followRecord;
    @NonNull
    public final android.widget.ImageView icon17;
    @NonNull
    public final android.widget.ImageView myAnnounce;
    @NonNull
    public final android.widget.ImageView icon20;
    @NonNull
    public final android.widget.ImageView icon23;
    @NonNull
    public final android.widget.ImageView applyMCN;
    @NonNull
    public final android.widget.ImageView joinBus;
    @NonNull
    public final android.widget.ImageView icon22;
    @NonNull
    public final android.widget.ImageView myBalance;
    @NonNull
    public final android.widget.ImageView liveHistory;
    @NonNull
    public final android.widget.ImageView activityIcon;
    @NonNull
    public final android.widget.ImageView groupIcon;
    @NonNull
    public final android.widget.ImageView imageView26;
    @NonNull
    public final android.widget.ImageView imageView202;
    @NonNull
    public final android.widget.ImageView openPrivilege;
    @NonNull
    public final android.widget.ImageView blackListIity;
    @NonNull
    public final android.widget.ImageView feedBack;
    @NonNull
    public final android.widget.ImageView menuIcon;
    @NonNull
    public final android.widget.ImageView imglockShare;
    @NonNull
    public final android.widget.ImageView imageView11;
    @NonNull
    public final android.widget.ImageView imgShare;
    @NonNull
    public final android.widget.ImageView imageView24;
    @NonNull
    public final android.widget.ImageView imgApplyAgentor;
    @NonNull
    public final android.widget.ImageView imageView25;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout3;
    @NonNull
    public final android.widget.LinearLayout llLevel;
    @NonNull
    public final android.widget.RelativeLayout lotteryLayout;
    @NonNull
    public final android.widget.RelativeLayout earningsLayout;
    @NonNull
    public final android.widget.RelativeLayout myTaskLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout myPropertyLayout;
    @NonNull
    public final android.widget.RelativeLayout myProfileLayout;
    @NonNull
    public final android.widget.RelativeLayout myHistoryLayout;
    @NonNull
    public final android.widget.RelativeLayout sharePosterLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout myFunctionLayout;
    @NonNull
    public final android.widget.RelativeLayout blackLayout;
    @NonNull
    public final android.widget.RelativeLayout feedbackLayout;
    @NonNull
    public final android.widget.RelativeLayout checkUpdateLayout;
    @NonNull
    public final android.widget.RelativeLayout closeLockLayout;
    @NonNull
    public final android.widget.RelativeLayout checkOwnLikesLayout;
    @NonNull
    public final android.widget.RelativeLayout diamondExchangeLayout;
    @NonNull
    public final android.widget.RelativeLayout idCardLayout;
    @NonNull
    public final android.widget.RelativeLayout slotMachineAccount;
    @NonNull
    public final android.widget.RelativeLayout promoterLayout;
    @NonNull
    public final android.widget.RelativeLayout priceToLiveDownAccountLayout;
    @NonNull
    public final android.widget.RelativeLayout priceToLiveDownLayout;
    @NonNull
    public final android.widget.RelativeLayout liveCover;
    @NonNull
    public final android.widget.RelativeLayout traineeApplyZone;
    @NonNull
    public final android.widget.RelativeLayout myFg;
    @NonNull
    public final android.widget.TextView hwToken;
    @NonNull
    public final android.widget.TextView title11;
    @NonNull
    public final android.widget.TextView title5;
    @NonNull
    public final android.widget.TextView textView46;
    @NonNull
    public final android.widget.TextView informationNotificationText;
    @NonNull
    public final android.widget.TextView add;
    @NonNull
    public final android.widget.TextView qrCodeText;
    @NonNull
    public final android.widget.TextView applyMCNText;
    @NonNull
    public final android.widget.TextView textView232;
    @NonNull
    public final android.widget.TextView applyAgentText;
    @NonNull
    public final android.widget.TextView textView47;
    @NonNull
    public final android.widget.TextView textView48;
    @NonNull
    public final android.widget.TextView textView49;
    @NonNull
    public final android.widget.TextView textView50;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clInfo;
    @NonNull
    public final android.view.View dividerView2;
    @NonNull
    public final android.widget.ImageView imageView27;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout4;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout5;
    @NonNull
    public final android.widget.LinearLayout linearLayout3;
    @NonNull
    public final android.widget.LinearLayout linearLayout4;
    @NonNull
    public final android.widget.LinearLayout linearLayout5;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout6;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout7;
    @NonNull
    public final android.widget.ImageView imageView28;
    @NonNull
    public final android.widget.TextView textView51;
    @NonNull
    public final android.widget.ImageView imageView29;
    @NonNull
    public final android.widget.ImageView imageView30;
    @NonNull
    public final android.widget.TextView textView52;
    @NonNull
    public final android.widget.ImageView imageView31;
    @NonNull
    public final android.widget.ImageView imageView32;
    @NonNull
    public final android.widget.ImageView imageView33;
    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView circleImageView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout8;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout9;
    @NonNull
    public final android.widget.TextView textView53;
    @NonNull
    public final android.widget.TextView textView54;
    @NonNull
    public final android.widget.TextView textView55;
    @NonNull
    public final android.widget.TextView textView56;
    @NonNull
    public final android.widget.TextView textView57;
    @NonNull
    public final android.widget.TextView textView58;
    @NonNull
    public final android.widget.TextView textView59;
    @NonNull
    public final android.widget.TextView textView60;
    @NonNull
    public final android.widget.TextView textView61;
    @NonNull
    public final android.widget.LinearLayout linearLayout6;
    @NonNull
    public final android.widget.LinearLayout linearLayout7;
    /**
     * The subclass stores the listener in mClickListener, marks it dirty and schedules a rebind. A
     * null listener is allowed, and on the next pass it removes the listener from the bound views.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
