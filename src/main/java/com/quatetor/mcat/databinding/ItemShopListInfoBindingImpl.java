/*
 * Binds a shop list item whose base class is declared elsewhere. mapBindings gathers the root plus
 * eight id-matched views into nine slots, and the private constructor casts them in the base
 * constructor's order, which is not slot order. The binding starts dirty, accepts any variable,
 * ignores field changes and clears its flag when bindings run.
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

import io.rong.imkit.R;

public class ItemShopListInfoBindingImpl extends ItemShopListInfoBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        INCLUDES = null;
        VIEW_INDEXES.put(2131364253, 1);
        VIEW_INDEXES.put(2131364255, 2);
        VIEW_INDEXES.put(2131364252, 3);
        // Slots 4, 5 and 8 are keyed by R.id fields of the imported resource classes rather than
        // by literals. A view in the inflated layout must carry that same id for its slot to be
        // filled.
        VIEW_INDEXES.put(R.id.tv_title, 4);
        VIEW_INDEXES.put(io.rong.sight.R.id.tv_content, 5);
        VIEW_INDEXES.put(2131363764, 6);
        VIEW_INDEXES.put(2131364237, 7);
        VIEW_INDEXES.put(R.id.animated_tag, 8);
    }

    public ItemShopListInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 9 slots: the root plus eight mapped ids.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_INDEXES));
    }

    private ItemShopListInfoBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each slot has a fixed type: 0 and 1 are constraint layouts, 2 and 8 image views, 3 a
        // drawee view, and 4 to 7 text views. If the layout does not match these casts, a
        // ClassCastException is thrown at construction.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[7], (SimpleDraweeView) bindings[3], (ConstraintLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (ImageView) bindings[8]);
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
