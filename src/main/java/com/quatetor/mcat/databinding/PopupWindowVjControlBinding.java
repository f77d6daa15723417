/*
 * Abstract binding for a popup control layout that exposes two text views and a click-listener
 * variable. Subclasses implement setClickListener, which stores the listener in mClickListener.
 * The next rebind then attaches that listener to the views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout popup_window_vj_control, and its clickListener variable.
 */
public abstract class PopupWindowVjControlBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView thirdText;

    @NonNull
    public final android.widget.TextView secondText;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected PopupWindowVjControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView thirdText
        , android.widget.TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thirdText = thirdText;
        this.secondText = secondText;
    }

    /**
     * Implementations store the listener and schedule a rebind. Passing null is allowed, and
     * setOnClickListener(null) then removes the views' listeners.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
