/*
 * Exposes the two EditText fields of the fragment_room_setting_notify layout, assigned once in the
 * constructor after ViewDataBinding receives the binding component, root view and local field
 * count; no bindable variables are declared.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_room_setting_notify.
 */
public abstract class FragmentRoomSettingNotifyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etNotifyTitle;

    @NonNull
    public final android.widget.EditText etNotifyContent;

    protected FragmentRoomSettingNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etNotifyTitle
        , android.widget.EditText etNotifyContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etNotifyTitle = etNotifyTitle;
        this.etNotifyContent = etNotifyContent;
    }
}
