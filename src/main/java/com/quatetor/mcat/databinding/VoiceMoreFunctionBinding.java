/*
 * Exposes four Buttons and one plain View of a layout, along with a bindable click listener held
 * in mOnClick. The protected constructor passes the binding component, root and observed-field
 * count to ViewDataBinding and stores the views. The abstract setOnClick, implemented by a
 * subclass, is the way to change the listener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout voice_more_function, and its onClick variable.
 */
public abstract class VoiceMoreFunctionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button muteButton;

    @NonNull
    public final android.widget.Button googleButton;

    @NonNull
    public final android.widget.Button shareButton;

    @NonNull
    public final android.widget.Button blockButton;

    /**
     * Typed only as View, so it exposes no Button methods even though it receives the same clicks
     * as the buttons.
     */
    @NonNull
    public final android.view.View voiceFilter;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClick;

    protected VoiceMoreFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button muteButton
        , android.widget.Button googleButton
        , android.widget.Button shareButton
        , android.widget.Button blockButton
        , android.view.View voiceFilter
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.muteButton = muteButton;
        this.googleButton = googleButton;
        this.shareButton = shareButton;
        this.blockButton = blockButton;
        this.voiceFilter = voiceFilter;
    }

    public abstract void setOnClick(@Nullable android.view.View.OnClickListener onClick);
}
