/*
 * Base binding for the fragment_chat_level layout. It exposes an input EditText and a title
 * TextView as final fields, which a subclass sets once from its mapped views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_chat_level.
 */
public abstract class FragmentChatLevelBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText inputEdit;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Argument order follows slots 1 and 2. The subclass passes 0 observable fields.
     */
    protected FragmentChatLevelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText inputEdit
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputEdit = inputEdit;
        this.titleText = titleText;
    }
}
