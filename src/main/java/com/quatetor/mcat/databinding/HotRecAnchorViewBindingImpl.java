/*
 * Binds the hot anchor entry layout: the anchor view with an id goes to the base class, and the
 * root LinearLayout is kept here. A click listener given through setVariable or setClickListener
 * marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings sets the listener on the root
 * whenever either bit is dirty.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class HotRecAnchorViewBindingImpl extends HotRecAnchorViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1 so a pass is pending before the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public HotRecAnchorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HotRecAnchorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.HomeAnchorView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 1 is the id that selects clickListener; other ids are rejected with false and leave the
        // binding unchanged.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        // The lock keeps this OR from racing with the read-and-clear in executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets property-change callbacks know, then asks for a pass that will apply the listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are reset before the listener is applied, so a later setter is not lost.
            mDirtyFlags = 0;
        }
        // The whole entry takes the click listener, under the id its include gives it.
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setClickListener(l) leaves the flags at 0x1 or 0x3, and either one ANDed
            // with 0x3 is nonzero, so the root gets l; a null listener replaces the old one.
            this.mboundView0.setOnClickListener(mClickListener);
        }
    }
}
