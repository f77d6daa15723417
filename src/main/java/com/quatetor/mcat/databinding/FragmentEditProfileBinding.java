/*
 * Declares typed public references to thirteen views of the edit-profile layout and a bindable
 * click listener, and leaves the binding work to a concrete subclass. That subclass resolves each
 * view from the inflated layout and passes it to the constructor, which stores the views after the
 * base class has been set up. setClickListener is abstract so that the subclass can record the
 * listener, mark it dirty and schedule the pass that attaches it to the save button and the
 * clickable rows.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_edit_profile, and its clickListener variable.
 */
public abstract class FragmentEditProfileBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvOnlineTime;

    /**
     * Typed as the drawee view, not a plain ImageView, so callers work with that view's own
     * image-setting API.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivAvatar;

    @NonNull
    public final android.widget.TextView tvNickname;

    @NonNull
    public final android.widget.TextView tvUserId;

    @NonNull
    public final android.widget.TextView tvGender;

    @NonNull
    public final android.widget.TextView tvSign;

    @NonNull
    public final android.widget.TextView labelTitle;

    @NonNull
    public final android.widget.TextView labelContent;

    /**
     * This is the only editable view here, and no two-way binding is set up for it, so its text
     * has to be read from this reference.
     */
    @NonNull
    public final android.widget.EditText etIntroduce;

    @NonNull
    public final android.widget.TextView tvPhotoStatus;

    /**
     * The subclass fills this from slot 11 of its bindings array, and executeBindings gives it the
     * click listener.
     */
    @NonNull
    public final android.widget.Button btnSave;

    @NonNull
    public final android.widget.TextView tvIntroduceCount;

    @NonNull
    public final android.widget.TextView tvPayName;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * _localFieldCount sizes the table of observed fields, and the subclass passes 0. Each view
     * argument must already be cast to the declared type; otherwise the subclass constructor
     * throws ClassCastException before this runs.
     */
    protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvOnlineTime
        , com.facebook.drawee.view.SimpleDraweeView ivAvatar
        , android.widget.TextView tvNickname
        , android.widget.TextView tvUserId
        , android.widget.TextView tvGender
        , android.widget.TextView tvSign
        , android.widget.TextView labelTitle
        , android.widget.TextView labelContent
        , android.widget.EditText etIntroduce
        , android.widget.TextView tvPhotoStatus
        , android.widget.Button btnSave
        , android.widget.TextView tvIntroduceCount
        , android.widget.TextView tvPayName
    ) {
        // The base class keeps the root view and the binding component, which later rebinding and
        // lookups depend on.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOnlineTime = tvOnlineTime;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvUserId = tvUserId;
        this.tvGender = tvGender;
        this.tvSign = tvSign;
        this.labelTitle = labelTitle;
        this.labelContent = labelContent;
        this.etIntroduce = etIntroduce;
        this.tvPhotoStatus = tvPhotoStatus;
        this.btnSave = btnSave;
        this.tvIntroduceCount = tvIntroduceCount;
        this.tvPayName = tvPayName;
    }

    /**
     * The implementation stores the value, sets dirty bit 0x1 and requests a rebind. Null is
     * accepted and is applied to the views like any other listener.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
