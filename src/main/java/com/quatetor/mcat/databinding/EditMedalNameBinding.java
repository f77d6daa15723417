/*
 * Base binding for the edit_medal_name layout. It exposes a title TextView, an icon ImageView and
 * a name EditText as final fields, which a subclass sets once from its mapped views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout edit_medal_name.
 */
public abstract class EditMedalNameBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.ImageView iconImage;

    @NonNull
    public final android.widget.EditText nameEdit;

    /**
     * The subclass passes 0 for _localFieldCount because it watches no observable fields.
     */
    protected EditMedalNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.ImageView iconImage
        , android.widget.EditText nameEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.nameEdit = nameEdit;
    }
}
