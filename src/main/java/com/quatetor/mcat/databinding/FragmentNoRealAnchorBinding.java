/*
 * Exposes three views and one click-listener slot, each set once by the protected constructor.
 * rootNoReannounce is typed as plain View, so any kind of view in the layout can fill it.
 * FragmentNoRealAnchorBindingImpl attaches the bound listener to that view.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_no_real_anchor, and its clickListener variable.
 */
public abstract class FragmentNoRealAnchorBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View rootNoReannounce;

    @NonNull
    public final android.widget.TextView secondTextView;

    @NonNull
    public final android.widget.TextView firstTextView;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * secondTextView comes before firstTextView in the parameters, and both are TextView, so
     * swapped arguments would compile unnoticed.
     */
    protected FragmentNoRealAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View rootNoReannounce
        , android.widget.TextView secondTextView
        , android.widget.TextView firstTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootNoReannounce = rootNoReannounce;
        this.secondTextView = secondTextView;
        this.firstTextView = firstTextView;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
