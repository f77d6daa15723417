/*
 * Exposes a layout's single RecyclerView as a public final field, stored once by the protected
 * constructor after ViewDataBinding is set up.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout voice_bs_layout.
 */
public abstract class VoiceBsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * A subclass supplies the RecyclerView it found in the inflated layout.
     */
    protected VoiceBsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
