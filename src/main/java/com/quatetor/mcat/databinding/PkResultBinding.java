/*
 * Declares the typed handle for a layout exposing two close-button fields, a title, an avatar
 * PhotoView, a score and a name, plus a click-listener variable. The subclass maps the views and
 * hands all six to the constructor, which stores them in public final fields. The listener it
 * stores is applied by the subclass.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout pk_result, and its clickListener variable.
 */
public abstract class PkResultBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnClose;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.Button closeButton;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatarImage;

    @NonNull
    public final android.widget.TextView scoreText;

    @NonNull
    public final android.widget.TextView nameText;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected PkResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnClose
        , android.widget.TextView titleText
        , android.widget.Button closeButton
        , com.zalveren.miaolive.ui.view.PhotoView avatarImage
        , android.widget.TextView scoreText
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.avatarImage = avatarImage;
        this.scoreText = scoreText;
        this.nameText = nameText;
    }

    /**
     * The implementation stores the listener and rebinds, which attaches it to btnClose.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
