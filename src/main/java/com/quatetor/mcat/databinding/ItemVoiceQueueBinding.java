/*
 * Exposes the number text, the avatar photo view and the name text of a voice-queue row as public
 * final fields. The subclass takes them from the inflated layout in that order and passes them to
 * this constructor. The constructor forwards the binding component, the root and the field count
 * to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_voice_queue.
 */
public abstract class ItemVoiceQueueBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView numberText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView avatarImage;

    @NonNull
    public final android.widget.TextView nameText;

    /**
     * Parameter order must follow the casts of bindings[1] to bindings[3] in
     * ItemVoiceQueueBindingImpl.
     */
    protected ItemVoiceQueueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView numberText
        , com.zalveren.miaolive.ui.view.PhotoView avatarImage
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.numberText = numberText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }
}
