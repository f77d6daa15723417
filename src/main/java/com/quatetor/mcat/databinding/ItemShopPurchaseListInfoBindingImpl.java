/*
 * Binds a purchase list item. mapBindings puts the linear layout root in slot 0 and the id-matched
 * price text in slot 1, and the constructor hands both to the base class, tags the root and
 * requests a rebind. No data reaches the views; executeBindings only resets the dirty flag.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemShopPurchaseListInfoBindingImpl extends ItemShopPurchaseListInfoBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    /**
     * Starts with every bit set. invalidateAll lowers it to 1, executeBindings lowers it to 0, and
     * hasPendingBindings reports true for any non-zero value.
     */
    private long mDirtyFlags = -1;

    static {
        INCLUDES = null;
        VIEW_INDEXES.put(2131364437, 1);
    }

    public ItemShopPurchaseListInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Two slots: the root plus the single id listed in the map.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_INDEXES));
    }

    private ItemShopPurchaseListInfoBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1]);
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
