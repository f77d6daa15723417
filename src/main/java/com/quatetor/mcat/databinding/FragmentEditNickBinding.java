/*
 * Base binding for the fragment_edit_nick layout, exposing its nickname EditText as a final field
 * that a subclass sets once.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_edit_nick.
 */
public abstract class FragmentEditNickBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText editNickInput;

    /**
     * The subclass passes 0 observable fields and the input from slot 1.
     */
    protected FragmentEditNickBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText editNickInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editNickInput = editNickInput;
    }
}
