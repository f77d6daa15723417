/*
 * Finds the views of an inflated layout, hands them to the parent binding, and routes one
 * View.OnClickListener to thirteen of them. The constructor maps the view tree into sixteen slots,
 * passes them to the superclass, clears their binding tags and calls invalidateAll, so the first
 * pass always attaches the current listener. setClickListener and invalidateAll record work as
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and reassigns the listener when either bit is set.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class FragmentLivePreviewBindingImpl extends FragmentLivePreviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. The two LinearLayouts at slots 14 and
        // 15 carry no binding tag and are located through these entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363293, 14);
        sViewsWithIds.put(2131363294, 15);
    }

    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full invalidation. Starting at -1 keeps
     * every bit set until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentLivePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree and returns an array of 16 slots, filled from binding
    // tags and from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
}
    private FragmentLivePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, since nothing here is observed. Each cast
        // must match the view found at that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (ConstraintLayout) bindings[0]
        );
        // Clears the binding tags that mapBindings read, which leaves these views' tags free for
        // other uses.
        this.ivSound.setTag(null);
        this.ivDisplaySwitch.setTag(null);
        this.editImageButton.setTag(null);
        this.hideImageButton.setTag(null);
        this.shareImageButton.setTag(null);
        this.ctlPasswdLock.setTag(null);
        this.ctlStartLock.setTag(null);
        this.ctlLike.setTag(null);
        this.ctlFollowLock.setTag(null);
        this.ctlCashLock.setTag(null);
        this.ctlFansLock.setTag(null);
        this.ctlGiftLock.setTag(null);
        this.TextView08.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind sets the listener on all thirteen views, even
        // while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 0x2 alone already passes the 0x3 test
                // in executeBindings.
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
        // Only variable id 1 is accepted. Any other id changes nothing and returns false, so the
        // caller knows the variable is not part of this layout.
        boolean variableSet = true;
        // variable id 1 is the click listener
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
        // The field is written outside the lock. executeBindings reads it after taking the flags,
        // so the last value set before that pass is the one applied.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setClickListener call during a
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // For example, after setClickListener alone the flags are 0x1, and 0x1 & 0x3 is 1, so all
        // thirteen views receive the listener. A null listener removes their click handlers.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivSound.setOnClickListener(clickListener);
            this.ivDisplaySwitch.setOnClickListener(clickListener);
            this.editImageButton.setOnClickListener(clickListener);
            this.hideImageButton.setOnClickListener(clickListener);
            this.shareImageButton.setOnClickListener(clickListener);
            this.ctlPasswdLock.setOnClickListener(clickListener);
            this.ctlStartLock.setOnClickListener(clickListener);
            this.ctlLike.setOnClickListener(clickListener);
            this.ctlFollowLock.setOnClickListener(clickListener);
            this.ctlCashLock.setOnClickListener(clickListener);
            this.ctlFansLock.setOnClickListener(clickListener);
            this.ctlGiftLock.setOnClickListener(clickListener);
            this.TextView08.setOnClickListener(clickListener);
        }
    }
}
