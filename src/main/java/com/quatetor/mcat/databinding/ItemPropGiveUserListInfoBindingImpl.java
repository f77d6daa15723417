/*
 * Binds a user row layout. It collects the root and six id-matched views into a seven-slot array,
 * casts each slot to the type the base constructor expects, and marks the binding dirty. Nothing
 * is written into the views: setVariable accepts any input, field changes never trigger a rebind,
 * and executeBindings only clears the flag.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public class ItemPropGiveUserListInfoBindingImpl extends ItemPropGiveUserListInfoBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        INCLUDES = null;
        // Slot numbers follow this map, not the base constructor's parameter order. Slot 1 becomes
        // userLayout, 2 avatarImage, 3 nameText, 4 genderImage, 5 gradeLevelView and 6 levelImage.
        VIEW_INDEXES.put(2131363758, 1);
        VIEW_INDEXES.put(2131363760, 2);
        VIEW_INDEXES.put(2131363759, 3);
        VIEW_INDEXES.put(2131363761, 4);
        VIEW_INDEXES.put(2131363757, 5);
        VIEW_INDEXES.put(2131363762, 6);
    }

    public ItemPropGiveUserListInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_INDEXES));
    }

    private ItemPropGiveUserListInfoBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Any index changed here must also change in the map above. A slot holding a view of
        // another type throws ClassCastException at construction.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (GradeLevelView) bindings[5], (ConstraintLayout) bindings[1], (TextView) bindings[3], (SimpleDraweeView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[6]);
        // Clears the root's plain tag, which mapBindings reads to find bound views, before
        // setRootTag attaches this binding to the root.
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
