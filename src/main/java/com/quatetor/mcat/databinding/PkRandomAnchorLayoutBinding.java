/*
 * Declares the typed handle for a layout exposing cancel and confirm buttons and a status text
 * view, plus a click-listener variable. The subclass maps the three views and passes them to the
 * constructor. It applies the listener to both buttons, so callers can tell the taps apart by the
 * view passed to onClick.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout pk_random_anchor_layout, and its clickListener variable.
 */
public abstract class PkRandomAnchorLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button cancelButton;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.TextView statusText;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected PkRandomAnchorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancelButton
        , android.widget.Button confirmButton
        , android.widget.TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.statusText = statusText;
    }

    /**
     * The implementation stores the listener and rebinds, which attaches it to cancelButton and
     * confirmButton.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
