/*
 * Exposes the delete button and the agree check box of activity_account_delete as public fields.
 * The generated subclass finds them and passes them through the constructor, which gives
 * ViewDataBinding the count of observed fields.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_account_delete.
 */
public abstract class ActivityAccountDeleteBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button deleteButton;

    @NonNull
    public final android.widget.CheckBox agreeCheckBox;

    protected ActivityAccountDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button deleteButton
        , android.widget.CheckBox agreeCheckBox
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.agreeCheckBox = agreeCheckBox;
    }
}
