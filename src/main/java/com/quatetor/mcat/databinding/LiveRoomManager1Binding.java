/*
 * Holds the eight views of the live-room manager layout and two bindable variables, an Integer
 * room level and an item-child click listener. The views are public final fields, set once in the
 * constructor in the order the subclass supplies them. The variables are protected, so subclasses
 * store them and apply them to the views during a rebind. Callers change them only through the two
 * abstract setters.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout live_room_manager1, and its roomLevel and roomInfo variables.
 */
public abstract class LiveRoomManager1Binding extends ViewDataBinding {
    /**
     * Fields follow the constructor's parameter order, from timeText to textUnMuteBtn.
     */
    @NonNull
    public final android.widget.TextView timeText;

    @NonNull
    public final android.widget.Button buttonList;

    /**
     * Declared as a LinearLayout, not a Button, so callers attach click handling to the layout
     * itself.
     */
    @NonNull
    public final android.widget.LinearLayout buttonConfirm;

    @NonNull
    public final android.widget.Button textCancel;

    @NonNull
    public final android.widget.TextView textHeaderTitle;

    /**
     * A RelativeLayout container, so code that needs text must look inside it.
     */
    @NonNull
    public final android.widget.RelativeLayout textMondy;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;

    @NonNull
    public final android.widget.TextView textUnMuteBtn;

    // variables
    @Bindable
    protected java.lang.Integer mRoomLevel;

    /**
     * Holds the click listener for the layout; null until setRoomInfo supplies one.
     */
    @Bindable
    protected com.zalveren.miaolive.base.OnItemChildClickListener mRoomInfo;

    /**
     * The eight views must arrive in exactly this order, since each is assigned to the field of
     * the same name.
     */
    protected LiveRoomManager1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView timeText
        , android.widget.Button buttonList
        , android.widget.LinearLayout buttonConfirm
        , android.widget.Button textCancel
        , android.widget.TextView textHeaderTitle
        , android.widget.RelativeLayout textMondy
        , com.facebook.drawee.view.SimpleDraweeView avatarView
        , android.widget.TextView textUnMuteBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeText;
        this.buttonList = buttonList;
        this.buttonConfirm = buttonConfirm;
        this.textCancel = textCancel;
        this.textHeaderTitle = textHeaderTitle;
        this.textMondy = textMondy;
        this.avatarView = avatarView;
        this.textUnMuteBtn = textUnMuteBtn;
    }

    /**
     * A null level is accepted, because the parameter is a boxed Integer marked Nullable.
     */
    public abstract void setRoomLevel(@Nullable java.lang.Integer roomLevel);

    /**
     * Accepts null, which leaves the layout with no listener to call.
     */
    public abstract void setRoomInfo(@Nullable com.zalveren.miaolive.base.OnItemChildClickListener roomInfo);
}
