/*
 * Binds the price-setting layout and wires its click listener. Construction has mapBindings fill
 * eleven slots: the root at 0, the eight id-bearing views at 1 to 8, and two unnamed TextViews at
 * 9 and 10 that carry the listener binding. setClickListener stores the listener, sets dirty bit
 * 0x1 and queues a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears
 * the bits under the lock, then applies the current listener to both unnamed TextViews when either
 * bit is set.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class SetChatPriceLayoutBindingImpl extends SetChatPriceLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 follow this order, matching the base constructor's parameters.
        sViewsWithIds.put(R.id.tvChatPriceRange, 1);
        sViewsWithIds.put(R.id.tvVoicePriceRange, 2);
        sViewsWithIds.put(R.id.tvVideoPriceRange, 3);
        sViewsWithIds.put(R.id.tvPicturePriceRange, 4);
        sViewsWithIds.put(R.id.etChatPrice, 5);
        sViewsWithIds.put(R.id.etVoicePrice, 6);
        sViewsWithIds.put(R.id.etVideoPrice, 7);
        sViewsWithIds.put(R.id.etPicturePrice, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Absent from the id map, this view fills slot 9 as a view with a binding expression; it and
     * mboundView10 receive the listener.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;

    private long mDirtyFlags = -1L;

    public SetChatPriceLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: one root, eight mapped ids and two unnamed bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SetChatPriceLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which the 0x3 mask in executeBindings also
                // covers, so the first pass applies the listener even if none was set.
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
            // Copying and then clearing under the lock means a setter running during the pass sets
            // a fresh bit and queues another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so both views get
        // mClickListener, which is still null if unset. After setClickListener alone the flags are
        // 0x1 and the same happens.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView9.setOnClickListener(mClickListener);
            this.mboundView10.setOnClickListener(mClickListener);
        }
    }
}
