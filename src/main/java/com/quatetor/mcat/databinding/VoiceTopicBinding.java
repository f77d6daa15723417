/*
 * Exposes a layout's two text views, titleText and contentText, as public final fields that
 * subclasses fill through the constructor; it declares no binding variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout voice_topic.
 */
public abstract class VoiceTopicBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView contentText;

    /**
     * _localFieldCount is the number of observed fields handed to ViewDataBinding; the
     * implementation passes 0.
     */
    protected VoiceTopicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView contentText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentText = contentText;
    }
}
