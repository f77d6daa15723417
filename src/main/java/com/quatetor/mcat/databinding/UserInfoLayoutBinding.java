/*
 * Declares the view holder for the user info layout. It holds thirty-six views: a follow button,
 * guard and level images, name, sign, friend and fan count text, live and lock state views,
 * badges, an avatar and guestOnlyView. It also holds two bindable click listeners. The constructor
 * stores each view exactly as the subclass passes it, in slot order 1 to 36. The user center
 * binding embeds this one as userHeader, then invalidates, checks and executes it together with
 * its own bindings.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout user_info_layout, and its onClick and onClickListener variables.
 */
public abstract class UserInfoLayoutBinding extends ViewDataBinding {
    /**
     * Slot 1. Like every view field here, it is located by id through the subclass's table, and
     * the binding writes nothing to it.
     */
    @NonNull
    public final android.widget.Button btnFollow;

    /**
     * The three guard images take slots 2 to 4, in first, second, third order.
     */
    @NonNull
    public final android.widget.ImageView ivGuardFirst;

    @NonNull
    public final android.widget.ImageView ivGuardSecond;

    @NonNull
    public final android.widget.ImageView ivGuardThird;

    /**
     * Held as the custom GradeLevelView type, so callers reach its own methods without a cast.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView levelView;

    @NonNull
    public final android.widget.ImageView ivStarLevel;

    @NonNull
    public final android.widget.TextView tvSignedAnchor;

    /**
     * Slot 8, one of five ConstraintLayout fields, at slots 8, 14, 22, 23 and 26.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout liveStateLayout;

    @NonNull
    public final android.widget.ImageView ivBigPic;

    @NonNull
    public final android.widget.TextView tvAnchorName;

    @NonNull
    public final android.widget.TextView tvSign;

    @NonNull
    public final android.widget.TextView tvFriendNum;

    @NonNull
    public final android.widget.TextView tvFansNum;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout userActionLayout;

    @NonNull
    public final android.widget.ImageView voiceBadge;

    /**
     * ivLockBg and ivLockIcon (slots 16 and 17) are separate views from lockIcon in slot 21; each
     * is found by its own id.
     */
    @NonNull
    public final android.widget.ImageView ivLockBg;

    @NonNull
    public final android.widget.ImageView ivLockIcon;

    /**
     * This field and liveAvatarFrame (slot 24) are cast to PhotoView rather than ImageView, so
     * their slots must hold that custom type.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView liveStateAnim;

    @NonNull
    public final android.widget.TextView tvLiveState;

    @NonNull
    public final android.widget.ImageView voiceAnchorIcon;

    @NonNull
    public final android.widget.ImageView lockIcon;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lockLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout liveStatusLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView liveAvatarFrame;

    @NonNull
    public final android.widget.TextView roomTypeText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout badgeLayout;

    @NonNull
    public final android.widget.ImageView starLevelIcon;

    @NonNull
    public final android.widget.ImageView signIcon;

    @NonNull
    public final android.widget.ImageView visitTipIcon;

    /**
     * A Fresco SimpleDraweeView, typed as such so Fresco image calls need no cast.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView idText;

    @NonNull
    public final android.widget.TextView signText;

    @NonNull
    public final android.widget.TextView friendNumText;

    @NonNull
    public final android.widget.TextView fansNumText;

    /**
     * Slot 36, the highest. The subclass sizes its binding array at 37 so this index fits.
     */
    @NonNull
    public final android.view.View guestOnlyView;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClick;

    /**
     * A second listener, kept apart from mOnClick. The subclass flags its changes with bit 0x2,
     * against 0x1 for mOnClick.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;

    /**
     * The subclass passes 0 here, as this layout observes no fields.
     */
    protected UserInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnFollow
        , android.widget.ImageView ivGuardFirst
        , android.widget.ImageView ivGuardSecond
        , android.widget.ImageView ivGuardThird
        , com.zalveren.miaolive.ui.view.GradeLevelView levelView
        , android.widget.ImageView ivStarLevel
        , android.widget.TextView tvSignedAnchor
        , androidx.constraintlayout.widget.ConstraintLayout liveStateLayout
        , android.widget.ImageView ivBigPic
        , android.widget.TextView tvAnchorName
        , android.widget.TextView tvSign
        , android.widget.TextView tvFriendNum
        , android.widget.TextView tvFansNum
        , androidx.constraintlayout.widget.ConstraintLayout userActionLayout
        , android.widget.ImageView voiceBadge
        , android.widget.ImageView ivLockBg
        , android.widget.ImageView ivLockIcon
        , com.zalveren.miaolive.ui.view.PhotoView liveStateAnim
        , android.widget.TextView tvLiveState
        , android.widget.ImageView voiceAnchorIcon
        , android.widget.ImageView lockIcon
        , androidx.constraintlayout.widget.ConstraintLayout lockLayout
        , androidx.constraintlayout.widget.ConstraintLayout liveStatusLayout
        , com.zalveren.miaolive.ui.view.PhotoView liveAvatarFrame
        , android.widget.TextView roomTypeText
        , androidx.constraintlayout.widget.ConstraintLayout badgeLayout
        , android.widget.ImageView starLevelIcon
        , android.widget.ImageView signIcon
        , android.widget.ImageView visitTipIcon
        , com.facebook.drawee.view.SimpleDraweeView avatarImage
        , android.widget.TextView nameText
        , android.widget.TextView idText
        , android.widget.TextView signText
        , android.widget.TextView friendNumText
        , android.widget.TextView fansNumText
        , android.view.View guestOnlyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFollow = btnFollow;
        this.ivGuardFirst = ivGuardFirst;
        this.ivGuardSecond = ivGuardSecond;
        this.ivGuardThird = ivGuardThird;
        this.levelView = levelView;
        this.ivStarLevel = ivStarLevel;
        this.tvSignedAnchor = tvSignedAnchor;
        this.liveStateLayout = liveStateLayout;
        this.ivBigPic = ivBigPic;
        this.tvAnchorName = tvAnchorName;
        this.tvSign = tvSign;
        this.tvFriendNum = tvFriendNum;
        this.tvFansNum = tvFansNum;
        this.userActionLayout = userActionLayout;
        this.voiceBadge = voiceBadge;
        this.ivLockBg = ivLockBg;
        this.ivLockIcon = ivLockIcon;
        this.liveStateAnim = liveStateAnim;
        this.tvLiveState = tvLiveState;
        this.voiceAnchorIcon = voiceAnchorIcon;
        this.lockIcon = lockIcon;
        this.lockLayout = lockLayout;
        this.liveStatusLayout = liveStatusLayout;
        this.liveAvatarFrame = liveAvatarFrame;
        this.roomTypeText = roomTypeText;
        this.badgeLayout = badgeLayout;
        this.starLevelIcon = starLevelIcon;
        this.signIcon = signIcon;
        this.visitTipIcon = visitTipIcon;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.idText = idText;
        this.signText = signText;
        this.friendNumText = friendNumText;
        this.fansNumText = fansNumText;
        this.guestOnlyView = guestOnlyView;
    }

    /**
     * The subclass stores the listener, sets dirty bit 0x1, notifies property id 1 and requests a
     * rebind.
     */
    public abstract void setOnClick(@Nullable android.view.View.OnClickListener onClick);

    /**
     * Does the same steps as setOnClick, but with bit 0x2 and the mOnClickListener field.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);
}
