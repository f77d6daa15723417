/*
 * Declares a small voice-room binding that holds no view fields and forwards its three constructor
 * arguments to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_voice_small_room.
 */
public abstract class ItemVoiceSmallRoomBinding extends ViewDataBinding {
    protected ItemVoiceSmallRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
