/*
 * Exposes the view with id container in the activity_voice layout as a final public field, typed
 * only as View, so callers must cast it to reach anything more specific.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout activity_voice.
 */
public abstract class ActivityVoiceBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View container;

    /**
     * The view is stored as given; _localFieldCount goes to ViewDataBinding.
     */
    protected ActivityVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
