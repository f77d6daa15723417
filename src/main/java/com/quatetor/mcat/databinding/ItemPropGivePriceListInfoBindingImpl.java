/*
 * Builds the price list item binding from an inflated view. mapBindings collects the root and two
 * id-matched views into a three-slot array, the private constructor casts them into the base
 * fields, and the binding then marks itself dirty. No variables or observables are bound, so
 * executeBindings only clears the dirty flag.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemPropGivePriceListInfoBindingImpl extends ItemPropGivePriceListInfoBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    /**
     * Starts with every bit set until the constructor's invalidateAll lowers it to 1; any non-zero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = -1;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the first id fills contentLayout and the second fills tvTitle.
        VIEW_INDEXES.put(2131363748, 1);
        VIEW_INDEXES.put(2131363749, 2);
    }

    public ItemPropGivePriceListInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_INDEXES));
    }

    private ItemPropGivePriceListInfoBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (TextView) bindings[2]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
