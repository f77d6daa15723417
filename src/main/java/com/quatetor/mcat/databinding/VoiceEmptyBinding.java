/*
 * Exposes an ImageView and a TextView of one layout and holds a bindable click listener in mClick,
 * which is assigned by the abstract setClick that a subclass implements.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout voice_empty, and its click variable.
 */
public abstract class VoiceEmptyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivCloseFinish;

    @NonNull
    public final android.widget.TextView tvCloseCompel;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClick;

    protected VoiceEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivCloseFinish
        , android.widget.TextView tvCloseCompel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCloseFinish = ivCloseFinish;
        this.tvCloseCompel = tvCloseCompel;
    }

    /**
     * Null is allowed, so an implementation that passes the value on to views must cope with a
     * missing listener.
     */
    public abstract void setClick(@Nullable android.view.View.OnClickListener click);
}
