/*
 * Holds a hot recommended anchor entry's single view and a bindable click listener; subclasses
 * decide which view gets the listener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout hot_rec_anchor_view, and its clickListener variable.
 */
public abstract class HotRecAnchorViewBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.HomeAnchorView videoView;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Only the view with an id passes through here.
     */
    protected HotRecAnchorViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.HomeAnchorView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
    }

    /**
     * Implementations keep the listener in mClickListener and schedule a rebind that applies it;
     * null is accepted.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
