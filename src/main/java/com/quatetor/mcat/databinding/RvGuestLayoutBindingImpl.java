/*
 * Binds the guest item layout: mapBindings fills two slots, the root LinearLayout at 0 and the
 * view with id mic_avatar at 1, which becomes voiceTalkView. mDirtyFlags uses bit 0x1 for guest,
 * 0x2 for position and 0x4 for a full refresh. Each setter ORs in its bit under the lock, fires
 * notifyPropertyChanged with its id and queues a rebind. executeBindings binds nothing and just
 * clears the bits.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class RvGuestLayoutBindingImpl extends RvGuestLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mic_avatar takes slot 1, so the array mapBindings returns has 2 slots.
        sViewsWithIds.put(R.id.mic_avatar, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1L, every bit set, until invalidateAll in the constructor sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public RvGuestLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RvGuestLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.VoiceTalkView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two variable bits and marks every binding stale.
                mDirtyFlags = 0x4L;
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
        // Id 1 routes to setGuest and id 2 to setPosition. A position that is not an Integer
        // throws ClassCastException, while guest takes any object.
        if (1 == variableId) {
            setGuest((java.lang.Object) variable);
        }
        else if (2 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGuest(@Nullable java.lang.Object Guest) {
        this.mGuest = Guest;
        synchronized(this) {
            // Example: calling setGuest and then setPosition before a frame leaves 0x1 | 0x2 = 0x3
            // pending, which is handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, the pass only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
}
