/*
 * Gives typed access to 46 views of the anchor_launch_game_fragment layout through final public
 * fields, plus one click listener property. The protected constructor receives every view, already
 * cast by a subclass, and assigns each to the field of the same name; the fields never change
 * afterwards. mClickListener is protected and is meant to be written through the abstract
 * setClickListener, so how the listener reaches the views depends on the concrete subclass.
 * Several field names suggest a view type other than the one they hold, so callers should rely on
 * the declared types.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout anchor_launch_game_fragment, and its clickListener variable.
 */
public abstract class AnchorLaunchGameFragmentBinding extends ViewDataBinding {
    /**
     * Held as a ConstraintLayout, so its contents are reached through child views rather than
     * through this field.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutSelectedUserList;

    /**
     * Typed as a ConstraintLayout, not a TextView, so setText is not available on this field.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout titleText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutInvite;

    /**
     * A ConstraintLayout, not a Button; a click handler attached here covers the whole container.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout startButton;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout moneyLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout36;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout17;

    /**
     * A ConstraintLayout container, so any text inside it must be reached through a child view.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout nicknameView;

    /**
     * A ConstraintLayout Barrier draws nothing; its position follows the views it references, so
     * it is only useful for reading or changing those references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier34;

    /**
     * Plain ImageView, unlike ivStakeIcon and ivAvatar, which are SimpleDraweeView.
     */
    @NonNull
    public final android.widget.ImageView ivGiftIcon;

    /**
     * A plain ImageView, whereas coverImage is a SimpleDraweeView; the two take images through
     * different APIs.
     */
    @NonNull
    public final android.widget.ImageView gameCover;

    @NonNull
    public final android.widget.ImageView ivCouponIcon;

    @NonNull
    public final android.widget.ImageView ivImmunity;

    @NonNull
    public final android.widget.ImageView closeButton;

    /**
     * A Fresco SimpleDraweeView, so images are loaded through its setImageURI or controller rather
     * than set as a bitmap.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivAvatar;

    @NonNull
    public final android.widget.ImageView ivNum;

    @NonNull
    public final android.widget.ImageView rulesButton;

    @NonNull
    public final android.widget.ImageView shareButton;

    /**
     * Also a SimpleDraweeView, loaded through the same Fresco API as ivAvatar.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivStakeIcon;

    @NonNull
    public final android.widget.ImageView priceButton;

    /**
     * Another SimpleDraweeView, kept under the name it has in the layout.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView simpleDraweeView30;

    @NonNull
    public final android.widget.ImageView cancelButton;

    @NonNull
    public final android.widget.ImageView imageView29;

    @NonNull
    public final android.widget.ImageView imageView22;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout39;

    /**
     * Typed only as View, so callers must cast it to use anything beyond View methods.
     */
    @NonNull
    public final android.view.View layoutLaunch;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout numGiftTitleLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout backLayout;

    /**
     * Nothing here sets an adapter or layout manager on this or the other RecyclerView fields; the
     * code that uses the binding must supply them.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvGift;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCoupon;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCq;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout23;

    /**
     * Like rvGift, this receives no adapter from the binding.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRoomUser;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tabContainer;

    /**
     * A ConstraintLayout, not a Button, like startButton.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout confirmButton;

    @NonNull
    public final android.widget.TextView tvMultiplier;

    @NonNull
    public final android.widget.TextView tvChooseUser;

    @NonNull
    public final android.widget.TextView tvTotalPrice;

    @NonNull
    public final android.widget.TextView tvCash;

    @NonNull
    public final android.widget.TextView tvCoin;

    /**
     * Declared as a TextView despite its name, so it can show text but cannot load an image
     * itself.
     */
    @NonNull
    public final android.widget.TextView avatarView;

    @NonNull
    public final android.widget.TextView textView44;

    @NonNull
    public final android.widget.TextView textView31;

    /**
     * A SimpleDraweeView, loaded through Fresco, unlike the plain ImageView gameCover.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView coverImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout28;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout45;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The view parameters must arrive in exactly this order and already have these types, because
     * each is assigned to the field of the same name. _localFieldCount is passed to
     * ViewDataBinding, which sizes its field-change tracking from it. mClickListener is not set
     * here and stays null until setClickListener is called.
     */
    protected AnchorLaunchGameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layoutSelectedUserList
        , androidx.constraintlayout.widget.ConstraintLayout titleText
        , androidx.constraintlayout.widget.ConstraintLayout layoutInvite
        , androidx.constraintlayout.widget.ConstraintLayout startButton
        , androidx.constraintlayout.widget.ConstraintLayout moneyLayout
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout36
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout17
        , androidx.constraintlayout.widget.ConstraintLayout nicknameView
        , androidx.constraintlayout.widget.Barrier barrier34
        , android.widget.ImageView ivGiftIcon
        , android.widget.ImageView gameCover
        , android.widget.ImageView ivCouponIcon
        , android.widget.ImageView ivImmunity
        , android.widget.ImageView closeButton
        , com.facebook.drawee.view.SimpleDraweeView ivAvatar
        , android.widget.ImageView ivNum
        , android.widget.ImageView rulesButton
        , android.widget.ImageView shareButton
        , com.facebook.drawee.view.SimpleDraweeView ivStakeIcon
        , android.widget.ImageView priceButton
        , com.facebook.drawee.view.SimpleDraweeView simpleDraweeView30
        , android.widget.ImageView cancelButton
        , android.widget.ImageView imageView29
        , android.widget.ImageView imageView22
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout39
        , android.view.View layoutLaunch
        , androidx.constraintlayout.widget.ConstraintLayout numGiftTitleLayout
        , androidx.constraintlayout.widget.ConstraintLayout backLayout
        , androidx.recyclerview.widget.RecyclerView rvGift
        , androidx.recyclerview.widget.RecyclerView rvCoupon
        , androidx.recyclerview.widget.RecyclerView rvCq
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout23
        , androidx.recyclerview.widget.RecyclerView rvRoomUser
        , androidx.constraintlayout.widget.ConstraintLayout tabContainer
        , androidx.constraintlayout.widget.ConstraintLayout confirmButton
        , android.widget.TextView tvMultiplier
        , android.widget.TextView tvChooseUser
        , android.widget.TextView tvTotalPrice
        , android.widget.TextView tvCash
        , android.widget.TextView tvCoin
        , android.widget.TextView avatarView
        , android.widget.TextView textView44
        , android.widget.TextView textView31
        , com.facebook.drawee.view.SimpleDraweeView coverImage
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout28
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout45
    ) {
        // The superclass must be set up before any field is assigned, as Java requires super to
        // run first.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutSelectedUserList = layoutSelectedUserList;
        this.titleText = titleText;
        this.layoutInvite = layoutInvite;
        this.startButton = startButton;
        this.moneyLayout = moneyLayout;
        this.constraintLayout36 = constraintLayout36;
        this.constraintLayout17 = constraintLayout17;
        this.nicknameView = nicknameView;
        this.barrier34 = barrier34;
        this.ivGiftIcon = ivGiftIcon;
        this.gameCover = gameCover;
        this.ivCouponIcon = ivCouponIcon;
        this.ivImmunity = ivImmunity;
        this.closeButton = closeButton;
        this.ivAvatar = ivAvatar;
        this.ivNum = ivNum;
        this.rulesButton = rulesButton;
        this.shareButton = shareButton;
        this.ivStakeIcon = ivStakeIcon;
        this.priceButton = priceButton;
        this.simpleDraweeView30 = simpleDraweeView30;
        this.cancelButton = cancelButton;
        this.imageView29 = imageView29;
        this.imageView22 = imageView22;
        this.constraintLayout39 = constraintLayout39;
        this.layoutLaunch = layoutLaunch;
        this.numGiftTitleLayout = numGiftTitleLayout;
        this.backLayout = backLayout;
        this.rvGift = rvGift;
        this.rvCoupon = rvCoupon;
        this.rvCq = rvCq;
        this.constraintLayout23 = constraintLayout23;
        this.rvRoomUser = rvRoomUser;
        this.tabContainer = tabContainer;
        this.confirmButton = confirmButton;
        this.tvMultiplier = tvMultiplier;
        this.tvChooseUser = tvChooseUser;
        this.tvTotalPrice = tvTotalPrice;
        this.tvCash = tvCash;
        this.tvCoin = tvCoin;
        this.avatarView = avatarView;
        this.textView44 = textView44;
        this.textView31 = textView31;
        this.coverImage = coverImage;
        this.constraintLayout28 = constraintLayout28;
        this.constraintLayout45 = constraintLayout45;
    }

    /**
     * Abstract here, so the concrete subclass decides how the listener is stored in mClickListener
     * and applied to views; the Nullable annotation allows null.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
