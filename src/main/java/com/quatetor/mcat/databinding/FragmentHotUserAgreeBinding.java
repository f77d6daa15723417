/*
 * Declares the confirm and cancel buttons of the hot-user agreement layout and a bindable click
 * listener. The subclass gives the same listener to both buttons, so a single listener receives
 * either click and can tell them apart only by the view passed to it.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_hot_user_agree, and its clickListener variable.
 */
public abstract class FragmentHotUserAgreeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnConfirmBtn;

    @NonNull
    public final android.widget.Button btnCancelBtn;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected FragmentHotUserAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnConfirmBtn
        , android.widget.Button btnCancelBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirmBtn = btnConfirmBtn;
        this.btnCancelBtn = btnCancelBtn;
    }

    /**
     * The implementation stores the value, sets dirty bit 0x1 and schedules a rebind. A null value
     * removes the listener from both buttons at that pass.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
