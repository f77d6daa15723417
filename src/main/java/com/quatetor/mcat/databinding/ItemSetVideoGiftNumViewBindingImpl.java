/*
 * Binds an item layout in which the root constraint layout is kept privately here and the single
 * gift image goes to the base class. mapBindings fills a two-slot array, and the constructor casts
 * both slots, tags the root and requests a first rebind, which only resets the dirty flag.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSetVideoGiftNumViewBindingImpl extends ItemSetVideoGiftNumViewBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    /**
     * Held only in this class and not exposed through the base binding; its one use is clearing
     * its tag in the constructor.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        INCLUDES = null;
        // Sends the one listed id to slot 1, the gift image; slot 0 holds the root.
        VIEW_INDEXES.put(2131363164, 1);
    }

    public ItemSetVideoGiftNumViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_INDEXES));
    }

    private ItemSetVideoGiftNumViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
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
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Always returns true without storing the value, so every variable id is reported as accepted.
     */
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
