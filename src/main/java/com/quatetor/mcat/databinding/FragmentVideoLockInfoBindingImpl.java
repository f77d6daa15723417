/*
 * Concrete binding for the video lock info layout. mapBindings fills a 15-slot array: slot 0 is
 * the root, slots 1 to 13 come from the id table, and slot 14 is an unnamed Button found by its
 * tag and kept in a private field. setClickListener, or setVariable with id 1, stores the
 * listener, sets dirty bit 0x1 and requests a rebind. invalidateAll sets 0x2. executeBindings
 * takes and clears the flags under the lock, then sets the listener on the button alone.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class FragmentVideoLockInfoBindingImpl extends FragmentVideoLockInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers match the casts in the private constructor. For example, R.id.tvConfirm
        // maps to slot 8, which is cast to PasswordInputView.
        sViewsWithIds.put(R.id.ivGiftIcon, 1);
        sViewsWithIds.put(R.id.tvGiftAmount, 2);
        sViewsWithIds.put(R.id.tvGiftPrice, 3);
        sViewsWithIds.put(R.id.tvTip, 4);
        sViewsWithIds.put(R.id.layoutTitle, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.layoutAction, 7);
        sViewsWithIds.put(R.id.tvConfirm, 8);
        sViewsWithIds.put(R.id.layoutPassword, 9);
        sViewsWithIds.put(R.id.layoutTicket, 10);
        sViewsWithIds.put(R.id.layoutLevel, 11);
        sViewsWithIds.put(R.id.layoutTime, 12);
        sViewsWithIds.put(R.id.layoutGift, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Reachable only inside this class; its sole job is to receive clickListener in
     * executeBindings.
     */
    @NonNull
    private final android.widget.Button mboundView14;

    private long mDirtyFlags = -1L;

    public FragmentVideoLockInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 15 is the root, thirteen id-mapped views and the tagged button in slot 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentVideoLockInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (com.zalveren.miaolive.ui.view.PasswordInputView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        // Clears the tag that mapBindings used to find the button.
        this.mboundView14.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind. Assigning it discards a pending 0x1, but the 0x3
                // mask still reapplies the listener.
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
        // Only id 1 is accepted; other ids return false, and a non-OnClickListener value throws
        // ClassCastException.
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
            // ORed so a pending 0x2 from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks under the same id 1 that setVariable uses.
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
            // Snapshot and clear happen under one lock, so a listener set after this point
            // triggers another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // The mask covers both bits. After construction the flags are 0x2, so the button gets the
        // still-null listener. After setClickListener on a clean binding they are 0x1, and 0x1 &
        // 0x3 is nonzero, so the button receives the new listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView14.setOnClickListener(clickListener);
        }
    }
}
