/*
 * Exposes the single EditText of the fragment_room_setting_notify_name layout as a public final
 * field, assigned in the constructor after ViewDataBinding receives the binding component, root
 * view and local field count.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_room_setting_notify_name.
 */
public abstract class FragmentRoomSettingNotifyNameBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etRoomName;

    protected FragmentRoomSettingNotifyNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etRoomName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etRoomName = etRoomName;
    }
}
