/*
 * Exposes five views of one layout as public final fields and declares the clickListener variable
 * that an implementing subclass stores and later applies to its views. A subclass passes the views
 * through the protected constructor, and callers change the listener only through
 * setClickListener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_opinion, and its clickListener variable.
 */
public abstract class ActivityOpinionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvSubmit;

    @NonNull
    public final android.widget.EditText etContent;

    @NonNull
    public final android.widget.EditText etContact;

    @NonNull
    public final android.widget.TextView titleLayout;

    @NonNull
    public final android.widget.ImageView ivBack;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * View order is fixed here; two EditText and two TextView parameters share a type, so a
     * swapped argument would still compile but fill the wrong field.
     */
    protected ActivityOpinionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvSubmit
        , android.widget.EditText etContent
        , android.widget.EditText etContact
        , android.widget.TextView titleLayout
        , android.widget.ImageView ivBack
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSubmit = tvSubmit;
        this.etContent = etContent;
        this.etContact = etContact;
        this.titleLayout = titleLayout;
        this.ivBack = ivBack;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
