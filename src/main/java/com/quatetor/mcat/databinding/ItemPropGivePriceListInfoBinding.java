/*
 * Holds typed references to three views of one list item: an outer and an inner constraint layout
 * and a title text view. A subclass constructor passes each view in once, and the fields are final
 * and marked non-null.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPropGivePriceListInfoBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ConstraintLayout rootLayout;

    protected ItemPropGivePriceListInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ConstraintLayout contentLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.tvTitle = tvTitle;
    }

}
