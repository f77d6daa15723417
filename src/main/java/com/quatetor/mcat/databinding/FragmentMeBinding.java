/*
 * Declares the view fields of one layout and the bindable click listener that its implementations
 * apply to those views. The constructor takes the binding component, the root view and the number
 * of observed local fields for ViewDataBinding. It then takes one view per field in a fixed order
 * and stores each in a public final field. An implementation supplies the views from its mapped
 * slots and must pass them in exactly this order. Many neighbouring parameters share a type, so a
 * swap compiles but leaves fields pointing at the wrong views. The listener is held in
 * mClickListener: setClickListener is left to implementations, and getClickListener only reads the
 * field.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * Rebinding, root tags and lifecycle handling come from ViewDataBinding. This type adds only the
 * view fields and the listener accessors.
 */
public abstract class FragmentMeBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView
        , android.widget.ImageView statusIcon10
        , android.widget.ImageView statusIcon17
        , android.widget.ImageView extraIcon3
        , com.zalveren.miaolive.ui.view.PhotoView profileImage
        , android.widget.ImageView frameIcon1
        , android.widget.ImageView statusIcon12
        , android.widget.ImageView statusIcon13
        , android.widget.ImageView dividerView
        , android.widget.ImageView footerIcon
        , android.widget.ImageView honorBadge8
        , android.widget.ImageView imageView199
        , android.widget.ImageView imageView191
        , com.facebook.drawee.view.SimpleDraweeView avatarView
        , com.facebook.drawee.view.SimpleDraweeView bannerView
        , com.facebook.drawee.view.SimpleDraweeView coverView
        , android.widget.ImageView imageView190
        , android.widget.ImageView frameIcon2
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
        , android.widget.ImageView statusIcon3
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
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.widget.LinearLayout llLevel
        , android.widget.RelativeLayout statText2
        , android.widget.RelativeLayout rowLayout16
        , android.widget.RelativeLayout statText3
        , androidx.constraintlayout.widget.ConstraintLayout rowLayout3
        , android.widget.RelativeLayout rowLayout8
        , android.widget.RelativeLayout rowLayout15
        , android.widget.RelativeLayout rowLayout12
        , androidx.constraintlayout.widget.ConstraintLayout panelLayout1
        , android.widget.RelativeLayout rowLayout17
        , android.widget.RelativeLayout rowLayout20
        , android.widget.RelativeLayout linearRow1
        , android.widget.RelativeLayout statText1
        , android.widget.RelativeLayout idText
        , android.widget.RelativeLayout rowLayout7
        , android.widget.RelativeLayout bottomRow1
        , android.widget.RelativeLayout rowLayout10
        , android.widget.RelativeLayout rowLayout11
        , android.widget.RelativeLayout rowLayout14
        , android.widget.RelativeLayout rowLayout9
        , android.widget.RelativeLayout rowLayout13
        , android.widget.RelativeLayout rowLayout18
        , android.widget.RelativeLayout rowLayout19
        , android.widget.TextView label7
        , android.widget.TextView label11
        , android.widget.TextView label4
        , android.widget.TextView label2
        , android.widget.TextView label1
        , android.widget.TextView add
        , android.widget.TextView label6
        , android.widget.TextView label12
        , android.widget.TextView label9
        , android.widget.TextView nameText
        , android.widget.TextView textView47
        , android.widget.TextView textView48
        , android.widget.TextView textView49
        , android.widget.TextView textView50
        , androidx.constraintlayout.widget.ConstraintLayout infoRow
        , android.view.View label8
        , android.widget.ImageView imageView27
        , androidx.constraintlayout.widget.ConstraintLayout panelLayout8
        , androidx.constraintlayout.widget.ConstraintLayout bottomRow2
        , android.widget.LinearLayout rowLayout2
        , android.widget.LinearLayout rowLayout1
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
        , android.widget.TextView panelLayout2
        , android.widget.TextView rowLayout6
        , android.widget.TextView rowLayout4
        , android.widget.TextView rowLayout5
        , android.widget.TextView textView58
        , android.widget.TextView textView59
        , android.widget.TextView textView60
        , android.widget.TextView textView61
        , android.widget.LinearLayout linearRow2
        , android.widget.LinearLayout linearLayout7
    ) {
        // The superclass is set up first, as Java requires, so the assignments below run on an
        // object whose base state is already in place.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies the parameter of the same name into its field, in parameter
        // order. Adding a view means adding the parameter, the field and this assignment together,
        // and updating every constructor call that passes the views.
        this.gradeLevelView = gradeLevelView;
        this.statusIcon10 = statusIcon10;
        this.statusIcon17 = statusIcon17;
        this.extraIcon3 = extraIcon3;
        this.profileImage = profileImage;
        this.frameIcon1 = frameIcon1;
        this.statusIcon12 = statusIcon12;
        this.statusIcon13 = statusIcon13;
        this.dividerView = dividerView;
        this.footerIcon = footerIcon;
        this.honorBadge8 = honorBadge8;
        this.imageView199 = imageView199;
        this.imageView191 = imageView191;
        this.avatarView = avatarView;
        this.bannerView = bannerView;
        this.coverView = coverView;
        this.imageView190 = imageView190;
        this.frameIcon2 = frameIcon2;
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
        this.statusIcon3 = statusIcon3;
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
        this.headerLayout = headerLayout;
        this.llLevel = llLevel;
        this.statText2 = statText2;
        this.rowLayout16 = rowLayout16;
        this.statText3 = statText3;
        this.rowLayout3 = rowLayout3;
        this.rowLayout8 = rowLayout8;
        this.rowLayout15 = rowLayout15;
        this.rowLayout12 = rowLayout12;
        this.panelLayout1 = panelLayout1;
        this.rowLayout17 = rowLayout17;
        this.rowLayout20 = rowLayout20;
        this.linearRow1 = linearRow1;
        this.statText1 = statText1;
        this.idText = idText;
        this.rowLayout7 = rowLayout7;
        this.bottomRow1 = bottomRow1;
        this.rowLayout10 = rowLayout10;
        this.rowLayout11 = rowLayout11;
        this.rowLayout14 = rowLayout14;
        this.rowLayout9 = rowLayout9;
        this.rowLayout13 = rowLayout13;
        this.rowLayout18 = rowLayout18;
        this.rowLayout19 = rowLayout19;
        this.label7 = label7;
        this.label11 = label11;
        this.label4 = label4;
        this.label2 = label2;
        this.label1 = label1;
        this.add = add;
        this.label6 = label6;
        this.label12 = label12;
        this.label9 = label9;
        this.nameText = nameText;
        this.textView47 = textView47;
        this.textView48 = textView48;
        this.textView49 = textView49;
        this.textView50 = textView50;
        this.infoRow = infoRow;
        this.label8 = label8;
        this.imageView27 = imageView27;
        this.panelLayout8 = panelLayout8;
        this.bottomRow2 = bottomRow2;
        this.rowLayout2 = rowLayout2;
        this.rowLayout1 = rowLayout1;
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
        this.panelLayout2 = panelLayout2;
        this.rowLayout6 = rowLayout6;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.textView58 = textView58;
        this.textView59 = textView59;
        this.textView60 = textView60;
        this.textView61 = textView61;
        this.linearRow2 = linearRow2;
        this.linearLayout7 = linearLayout7;
    }
    /**
     * Typed as a custom GradeLevelView rather than a platform widget, so code using it relies on
     * that class's own methods.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevelView;
    @NonNull
    public final android.widget.ImageView statusIcon10;
    @NonNull
    public final android.widget.ImageView statusIcon17;
    @NonNull
    public final android.widget.ImageView extraIcon3;
    /**
     * Typed as a custom PhotoView, not a plain ImageView.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView profileImage;
    @NonNull
    public final android.widget.ImageView frameIcon1;
    @NonNull
    public final android.widget.ImageView statusIcon12;
    @NonNull
    public final android.widget.ImageView statusIcon13;
    @NonNull
    public final android.widget.ImageView dividerView;
    @NonNull
    public final android.widget.ImageView footerIcon;
    @NonNull
    public final android.widget.ImageView honorBadge8;
    @NonNull
    public final android.widget.ImageView imageView199;
    @NonNull
    public final android.widget.ImageView imageView191;
    /**
     * avatarView, bannerView and coverView are Fresco SimpleDraweeViews, which usually receive
     * their images through setImageURI or a Drawee controller.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView bannerView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView coverView;
    @NonNull
    public final android.widget.ImageView imageView190;
    @NonNull
    public final android.widget.ImageView frameIcon2;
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
    public final android.widget.ImageView statusIcon3;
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
    /**
     * The constructor fills every field from its parameter exactly once. Being final, none can be
     * replaced after construction, so callers can keep these references for the binding's
     * lifetime.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout llLevel;
    /**
     * statText2, statText3 and statText1 are typed RelativeLayout despite their names, so TextView
     * methods are not available on them.
     */
    @NonNull
    public final android.widget.RelativeLayout statText2;
    @NonNull
    public final android.widget.RelativeLayout rowLayout16;
    @NonNull
    public final android.widget.RelativeLayout statText3;
    /**
     * rowLayout3 is a ConstraintLayout, while most other rowLayout fields in this group are
     * RelativeLayouts. Code that casts layout params must check the actual type.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rowLayout3;
    @NonNull
    public final android.widget.RelativeLayout rowLayout8;
    @NonNull
    public final android.widget.RelativeLayout rowLayout15;
    @NonNull
    public final android.widget.RelativeLayout rowLayout12;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout panelLayout1;
    @NonNull
    public final android.widget.RelativeLayout rowLayout17;
    @NonNull
    public final android.widget.RelativeLayout rowLayout20;
    /**
     * linearRow1 is typed RelativeLayout, whereas linearRow2 further down is a LinearLayout.
     */
    @NonNull
    public final android.widget.RelativeLayout linearRow1;
    @NonNull
    public final android.widget.RelativeLayout statText1;
    /**
     * idText is a RelativeLayout container, not a TextView.
     */
    @NonNull
    public final android.widget.RelativeLayout idText;
    @NonNull
    public final android.widget.RelativeLayout rowLayout7;
    @NonNull
    public final android.widget.RelativeLayout bottomRow1;
    @NonNull
    public final android.widget.RelativeLayout rowLayout10;
    @NonNull
    public final android.widget.RelativeLayout rowLayout11;
    @NonNull
    public final android.widget.RelativeLayout rowLayout14;
    @NonNull
    public final android.widget.RelativeLayout rowLayout9;
    @NonNull
    public final android.widget.RelativeLayout rowLayout13;
    @NonNull
    public final android.widget.RelativeLayout rowLayout18;
    @NonNull
    public final android.widget.RelativeLayout rowLayout19;
    /**
     * The label fields in this run are TextViews. label8, declared later, is only a plain View.
     */
    @NonNull
    public final android.widget.TextView label7;
    @NonNull
    public final android.widget.TextView label11;
    @NonNull
    public final android.widget.TextView label4;
    @NonNull
    public final android.widget.TextView label2;
    @NonNull
    public final android.widget.TextView label1;
    /**
     * add is a TextView like the labels around it.
     */
    @NonNull
    public final android.widget.TextView add;
    @NonNull
    public final android.widget.TextView label6;
    @NonNull
    public final android.widget.TextView label12;
    @NonNull
    public final android.widget.TextView label9;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView textView47;
    @NonNull
    public final android.widget.TextView textView48;
    @NonNull
    public final android.widget.TextView textView49;
    @NonNull
    public final android.widget.TextView textView50;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout infoRow;
    /**
     * Typed as a plain View, so only View methods such as visibility and click handling apply
     * without a cast.
     */
    @NonNull
    public final android.view.View label8;
    @NonNull
    public final android.widget.ImageView imageView27;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout panelLayout8;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomRow2;
    /**
     * rowLayout2 and rowLayout1 are LinearLayouts, unlike the RelativeLayout rowLayout fields
     * above.
     */
    @NonNull
    public final android.widget.LinearLayout rowLayout2;
    @NonNull
    public final android.widget.LinearLayout rowLayout1;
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
    /**
     * Typed as a custom CircleImageView rather than a platform widget.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView circleImageView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout8;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout9;
    @NonNull
    public final android.widget.TextView textView53;
    /**
     * panelLayout2, rowLayout6, rowLayout4 and rowLayout5 are TextViews here, whatever their names
     * suggest, so they take text directly.
     */
    @NonNull
    public final android.widget.TextView panelLayout2;
    @NonNull
    public final android.widget.TextView rowLayout6;
    @NonNull
    public final android.widget.TextView rowLayout4;
    @NonNull
    public final android.widget.TextView rowLayout5;
    @NonNull
    public final android.widget.TextView textView58;
    @NonNull
    public final android.widget.TextView textView59;
    @NonNull
    public final android.widget.TextView textView60;
    @NonNull
    public final android.widget.TextView textView61;
    @NonNull
    public final android.widget.LinearLayout linearRow2;
    @NonNull
    public final android.widget.LinearLayout linearLayout7;
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    /**
     * Returns whatever mClickListener currently holds, or null if no listener has been stored.
     */
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
