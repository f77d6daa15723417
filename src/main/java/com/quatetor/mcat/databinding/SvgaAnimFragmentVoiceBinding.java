/*
 * Declares the view holder for a layout whose one bound child is a FrameLayout named container; a
 * subclass finds that view during binding and passes it in.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout svga_anim_fragment_voice.
 */
public abstract class SvgaAnimFragmentVoiceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the only subclass shown passes 0.
     */
    protected SvgaAnimFragmentVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
