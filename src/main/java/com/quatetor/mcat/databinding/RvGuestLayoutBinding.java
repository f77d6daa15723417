/*
 * Exposes the single talk view of the guest item layout as a final field. It declares two bindable
 * variables, guest of any type and a nullable Integer position, whose setters the concrete
 * subclass implements.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout rv_guest_layout, and its guest and position variables.
 */
public abstract class RvGuestLayoutBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.VoiceTalkView voiceTalkView;

    // variables
    @Bindable
    protected java.lang.Object mGuest;

    @Bindable
    protected java.lang.Integer mPosition;

    protected RvGuestLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.VoiceTalkView voiceTalkView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.voiceTalkView = voiceTalkView;
    }

    /**
     * Accepts null; the subclass marks bit 0x1 dirty and queues a rebind.
     */
    public abstract void setGuest(@Nullable java.lang.Object guest);

    /**
     * Accepts null; the subclass marks bit 0x2 dirty and queues a rebind.
     */
    public abstract void setPosition(@Nullable java.lang.Integer position);
}
