/*
 * Declares the typed handle for a layout whose only exposed view is a RecyclerView, plus a
 * click-listener variable that subclasses store and apply. The constructor takes the view the
 * subclass has already found and passes the rest to ViewDataBinding.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout pk_choose_time_layout, and its clickListener variable.
 */
public abstract class PkChooseTimeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected PkChooseTimeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * The implementation stores the listener and schedules a rebind that attaches it to the
     * layout's clickable views.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
