/*
 * Declares the view holder for the user center screen. It holds eighteen bound views: buttons,
 * plain views and a ConstraintLayout that serve as tap targets, text views, and the nested binding
 * of an included user info layout. It also holds one bindable click listener. The constructor
 * stores whatever the subclass passes, in slot order. UserCenterActivityBindingImpl implements
 * setOnClick, which records the listener and schedules the bind that attaches it to the tap
 * targets.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout user_center_activity, and its onClick variable.
 */
public abstract class UserCenterActivityBinding extends ViewDataBinding {
    /**
     * First of the seven fields, through ironFans, to which UserCenterActivityBindingImpl gives
     * the onClick listener in executeBindings.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout familyInfoLayout;

    @NonNull
    public final android.widget.Button followBtn;

    /**
     * Typed as plain View, yet it still receives the click listener like the buttons do.
     */
    @NonNull
    public final android.view.View userBack;

    @NonNull
    public final android.widget.Button copyBtn;

    @NonNull
    public final android.widget.Button btnEnter;

    @NonNull
    public final android.view.View wordReport;

    @NonNull
    public final android.view.View ironFans;

    /**
     * Holds a nested binding, not a view. UserCenterActivityBindingImpl invalidates it, checks it
     * for pending work and executes it together with its own bindings.
     */
    @NonNull
    public final UserInfoLayoutBinding userHeader;

    /**
     * This field and the nine after it, through tvRoomId, are found only by id; the binding
     * assigns them no listener or value.
     */
    @NonNull
    public final android.widget.TextView tvLocation;

    @NonNull
    public final android.widget.TextView tvFamilyName;

    @NonNull
    public final android.widget.TextView tvTitleName;

    @NonNull
    public final android.widget.TextView tvUserIdx;

    @NonNull
    public final android.widget.TextView tvGender;

    @NonNull
    public final android.widget.TextView tvConsume;

    @NonNull
    public final android.widget.TextView tvCatFood;

    @NonNull
    public final android.widget.TextView voiceRoomLabel;

    @NonNull
    public final android.view.View voiceRoomDivider;

    @NonNull
    public final android.widget.TextView tvRoomId;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClick;

    /**
     * UserCenterActivityBindingImpl passes 1 here, which gives onFieldChange one observed slot,
     * its case 0.
     */
    protected UserCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout familyInfoLayout
        , android.widget.Button followBtn
        , android.view.View userBack
        , android.widget.Button copyBtn
        , android.widget.Button btnEnter
        , android.view.View wordReport
        , android.view.View ironFans
        , UserInfoLayoutBinding userHeader
        , android.widget.TextView tvLocation
        , android.widget.TextView tvFamilyName
        , android.widget.TextView tvTitleName
        , android.widget.TextView tvUserIdx
        , android.widget.TextView tvGender
        , android.widget.TextView tvConsume
        , android.widget.TextView tvCatFood
        , android.widget.TextView voiceRoomLabel
        , android.view.View voiceRoomDivider
        , android.widget.TextView tvRoomId
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.familyInfoLayout = familyInfoLayout;
        this.followBtn = followBtn;
        this.userBack = userBack;
        this.copyBtn = copyBtn;
        this.btnEnter = btnEnter;
        this.wordReport = wordReport;
        this.ironFans = ironFans;
        this.userHeader = userHeader;
        this.tvLocation = tvLocation;
        this.tvFamilyName = tvFamilyName;
        this.tvTitleName = tvTitleName;
        this.tvUserIdx = tvUserIdx;
        this.tvGender = tvGender;
        this.tvConsume = tvConsume;
        this.tvCatFood = tvCatFood;
        this.voiceRoomLabel = voiceRoomLabel;
        this.voiceRoomDivider = voiceRoomDivider;
        this.tvRoomId = tvRoomId;
    }

    /**
     * The subclass stores the listener, sets dirty bit 0x2 and requests a rebind. The listener
     * reaches the views only when executeBindings runs.
     */
    public abstract void setOnClick(@Nullable android.view.View.OnClickListener onClick);
}
