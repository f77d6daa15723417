/*
 * Exposes the seven views of the fragment_room_setting layout as public final fields. The
 * constructor assigns them once, after passing the binding component, root view and local field
 * count to ViewDataBinding. No bindable variables are declared, so the class only gives typed
 * access to the views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_room_setting.
 */
public abstract class FragmentRoomSettingBinding extends ViewDataBinding {
    /**
     * Despite the layout prefix this is an ImageView, and layoutRoomName is a TextView, so neither
     * is a generic container.
     */
    @NonNull
    public final android.widget.ImageView layoutRoomPhoto;

    @NonNull
    public final android.widget.TextView layoutRoomName;

    @NonNull
    public final android.view.View layoutRoomNotice;

    /**
     * Typed as SimpleDraweeView from the com.facebook.drawee package rather than as a plain
     * ImageView.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivRoomPhoto;

    @NonNull
    public final android.widget.TextView tvRoomName;

    @NonNull
    public final android.widget.TextView tvRoomState;

    @NonNull
    public final android.view.View layoutRoomLock;

    protected FragmentRoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView layoutRoomPhoto
        , android.widget.TextView layoutRoomName
        , android.view.View layoutRoomNotice
        , com.facebook.drawee.view.SimpleDraweeView ivRoomPhoto
        , android.widget.TextView tvRoomName
        , android.widget.TextView tvRoomState
        , android.view.View layoutRoomLock
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoomPhoto = layoutRoomPhoto;
        this.layoutRoomName = layoutRoomName;
        this.layoutRoomNotice = layoutRoomNotice;
        this.ivRoomPhoto = ivRoomPhoto;
        this.tvRoomName = tvRoomName;
        this.tvRoomState = tvRoomState;
        this.layoutRoomLock = layoutRoomLock;
    }
}
