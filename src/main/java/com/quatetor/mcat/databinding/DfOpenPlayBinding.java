/*
 * Base binding for the df_open_play layout. It exposes the left and right ConstraintLayout panes
 * as final fields, which a subclass fills once from its mapped views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout df_open_play.
 */
public abstract class DfOpenPlayBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout leftLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rightLayout;

    /**
     * _localFieldCount is the number of observable fields the subclass watches.
     * DfOpenPlayBindingImpl passes 0.
     */
    protected DfOpenPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout leftLayout
        , androidx.constraintlayout.widget.ConstraintLayout rightLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }
}
