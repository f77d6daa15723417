/*
 * Exposes the single TextView of an inflated layout as a final public field, which the protected
 * constructor stores after forwarding the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout pk_choose_time_item_layout.
 */
public abstract class PkChooseTimeItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView timeText;

    protected PkChooseTimeItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeText;
    }
}
