/*
 * Implements the binding for a layout with a close button, a title, an avatar, a score and a name,
 * together with the clickListener variable. Setting the listener raises bit 0x1 and invalidateAll
 * raises bit 0x2, and each requests a rebind. executeBindings takes and clears the bits under the
 * lock; if either is set, it gives the listener to btnClose.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class PkResultBindingImpl extends PkResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title, avatar, score and name are found by id at indexes 2, 4, 5 and 6. The button
        // at index 1 is found by its binding tag.
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.avatarImage, 4);
        sViewsWithIds.put(R.id.scoreText, 5);
        sViewsWithIds.put(R.id.nameText, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0x1 means the listener changed and bit 0x2 means a full rebind. The value -1 keeps a
     * rebind pending until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PkResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 sets the array length, so the highest index used, 6, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PkResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            // The labelled close button is the one whose tap the dialog reads (btn_close).
            , (android.widget.Button) bindings[1]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag that mapBindings used to find the button at index 1.
        this.btnClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces pending bits, because a full rebind covers all of them.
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
        // Id 1 is the clickListener variable. A value of another type makes the cast throw
        // ClassCastException.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // Ids other than 1 are refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR keeps a pending 0x2. For example, flags of 0x2 become 0x3, and either bit applies
            // the listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks with id 1, the id setVariable accepts.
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
            // Reading and clearing under one lock means a listener set during this pass raises a
            // new bit instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Either bit in 0x3 applies the listener. For example, after invalidateAll and then
        // setClickListener, the flags are 0x3.
        if ((dirtyFlags & 0x3L) != 0) {

            // closeButton is the same object, so it receives this listener too; a null value
            // clears it.
            this.btnClose.setOnClickListener(clickListener);
        }
    }
}
