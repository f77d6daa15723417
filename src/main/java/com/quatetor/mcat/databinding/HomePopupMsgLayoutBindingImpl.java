/*
 * Binds the popup message layout and puts its click listener on an ImageView that has no id.
 * mapBindings fills four slots: slot 0 is the root, slots 1 and 2 come from the id table, and slot
 * 3 is the unnamed ImageView, kept as a private field. setClickListener sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings applies the listener when either bit is set.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class HomePopupMsgLayoutBindingImpl extends HomePopupMsgLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.magicIndicator, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Has no id, so the base class exposes no field for it; it is reached by slot 3 alone and is
     * the only view this class changes.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;

    /**
     * All bits are set until invalidateAll in the constructor narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public HomePopupMsgLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomePopupMsgLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        // Clears the mapping tag on this view as well, as is done for the root.
        this.mboundView3.setTag(null);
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
        // Any id other than 1 leaves the listener alone and returns false, so the caller knows the
        // value was not taken.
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
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            // Snapshot and clear under the lock; bits set by a later setter trigger a later pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // Example: setClickListener(null) after the first pass leaves the flags at 0x1; 0x1 & 0x3
        // is nonzero, so the ImageView's listener is replaced by null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView3.setOnClickListener(clickListener);
        }
    }
}
