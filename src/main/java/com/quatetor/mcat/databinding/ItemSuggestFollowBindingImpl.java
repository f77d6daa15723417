/*
 * Binds a suggested follow item. It maps the root and three id-matched views into a four-slot
 * array, passes the avatar, badge and name views to the base class, and keeps the root constraint
 * layout privately. The constructor tags the root and triggers a first rebind; with no variables
 * or observed fields, later rebinds only clear the dirty flag.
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

import com.zalveren.miaolive.ui.view.CircleImageView;

public class ItemSuggestFollowBindingImpl extends ItemSuggestFollowBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        INCLUDES = null;
        // Slot 1 becomes badgeImage and slot 2 becomes avatarImage, the reverse of the base
        // constructor's parameter order, so both places must change together.
        VIEW_INDEXES.put(2131363216, 1);
        VIEW_INDEXES.put(2131363108, 2);
        VIEW_INDEXES.put(2131364678, 3);
    }

    public ItemSuggestFollowBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_INDEXES));
    }

    private ItemSuggestFollowBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[2], (ImageView) bindings[1], (TextView) bindings[3]);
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
     * Returns true for any id and ignores the value, so a caller cannot tell an unknown variable
     * from a known one here.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Never requests a rebind, since no local fields are registered (the count passed up is 0).
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
