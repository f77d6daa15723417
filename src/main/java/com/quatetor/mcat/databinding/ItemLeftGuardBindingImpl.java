/*
 * Binds item_left_guard's views into ItemLeftGuardBinding, with the root view itself serving as
 * the container field. mapBindings fills a seven-slot array from the tree; slot 0 goes to
 * container and slots 2 to 6 go to the five children that have ids. invalidateAll sets the dirty
 * flag, hasPendingBindings reads it and executeBindings clears it. executeBindings changes no
 * view, so after construction the item only passes through one empty binding pass.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class ItemLeftGuardBindingImpl extends ItemLeftGuardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 2 here; no entry in this table names slot 1.
        sViewsWithIds.put(R.id.iconImage, 2);
        sViewsWithIds.put(R.id.avatarImage, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.gradeLevel, 5);
        sViewsWithIds.put(R.id.titleText, 6);
    }
    private long mDirtyFlags = -1L;

    public ItemLeftGuardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemLeftGuardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // There is no mboundView0 field here: the root is reached as container, and its plain tag
        // is cleared before setRootTag attaches this binding to root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
