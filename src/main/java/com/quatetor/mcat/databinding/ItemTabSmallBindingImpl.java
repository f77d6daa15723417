/*
 * Binds a small tab item in the same way as the large tab binding. Four slots are filled, the root
 * stays private, the icon, tab layout and label go to the base class, and the constructor tags the
 * root and marks the binding dirty. No variables or observed fields exist, so a rebind only clears
 * the flag.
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

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemTabSmallBindingImpl extends ItemTabSmallBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        INCLUDES = null;
        // Uses the same three id keys as ItemTabLargeBindingImpl: slot 1 is the icon, slot 2 the
        // tab layout and slot 3 the label.
        VIEW_INDEXES.put(2131364372, 1);
        VIEW_INDEXES.put(2131362396, 2);
        VIEW_INDEXES.put(2131364769, 3);
    }

    public ItemTabSmallBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_INDEXES));
    }

    private ItemTabSmallBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes the slots in the order 2, 1, 3 to match the base constructor's parameters; a slot
        // whose view has the wrong type throws ClassCastException here.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (SimpleDraweeView) bindings[1], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        // Reports pending work for any non-zero flag, including the all-bits initial value before
        // invalidateAll runs.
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
