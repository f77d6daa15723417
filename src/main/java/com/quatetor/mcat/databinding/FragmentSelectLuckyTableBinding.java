/*
 * Exposes the three child views of the fragment_select_lucky_table layout (a ConstraintLayout
 * container, a title TextView and a RecyclerView) as public final fields. The constructor assigns
 * them once, after ViewDataBinding receives the binding component, root view and local field
 * count; no bindable variables are declared.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_select_lucky_table.
 */
public abstract class FragmentSelectLuckyTableBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected FragmentSelectLuckyTableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.TextView titleText
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }
}
