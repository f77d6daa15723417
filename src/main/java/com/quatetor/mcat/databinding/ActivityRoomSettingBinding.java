/*
 * Wraps a layout that exposes no views and no variables, so the constructor only forwards its
 * three arguments to the base binding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_room_setting.
 */
public abstract class ActivityRoomSettingBinding extends ViewDataBinding {
    protected ActivityRoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
