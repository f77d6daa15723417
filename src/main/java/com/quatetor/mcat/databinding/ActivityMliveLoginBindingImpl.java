/*
 * Locates fourteen views of one layout, passes them to ActivityMliveLoginBinding and wires one
 * shared click listener onto four of them. mapBindings fills a 15-slot array in the constructor.
 * setClickListener and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings
 * then copies and clears the bits under the lock and, if either bit was set, assigns the listener
 * to the four views.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityMliveLoginBindingImpl extends ActivityMliveLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 14 are found by view id; slots 1 to 4 have no entry and are filled from the
        // views' tags.
        sViewsWithIds.put(2131361946, 5);
        sViewsWithIds.put(2131363352, 6);
        sViewsWithIds.put(2131361954, 7);
        sViewsWithIds.put(2131361945, 8);
        sViewsWithIds.put(2131361941, 9);
        sViewsWithIds.put(2131361944, 10);
        sViewsWithIds.put(2131361940, 11);
        sViewsWithIds.put(2131361939, 12);
        sViewsWithIds.put(2131361947, 13);
        sViewsWithIds.put(2131361952, 14);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a changed listener and bit 0x2 a full invalidation; the initial -1 is replaced
     * by 2 in the constructor.
     */
    private long dirtyFlags = -1L;

    public ActivityMliveLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0, four tag-located views at 1 to 4 and ten id-mapped views at 5
        // to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityMliveLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot numbers rather than parameter order; a view whose type does not match
        // its slot throws ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[14], (ImageView) bindings[7],
                (CheckBox) bindings[12], (EditText) bindings[11], (EditText) bindings[9],
                (ImageView) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[10],
                (LinearLayout) bindings[8], (RelativeLayout) bindings[5], (TextView) bindings[13],
                (TextView) bindings[3], (TextView) bindings[4], (View) bindings[6]);
        // Clears the tags of the four views that are later given the click listener.
        this.thirdImage.setTag(null);
        this.fourthImage.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass assigns the listener, which is null until set.
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // Stored before the dirty bit, so the pass requested below reads the new value.
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 1 is the id that setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock means a bit set during the pass is kept for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Example: after invalidateAll the flags are 0x2 and 0x2 & 0x3 = 2, so all four views get
        // the current listener, even if it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.thirdImage.setOnClickListener(clickListener);
            this.fourthImage.setOnClickListener(clickListener);
            this.secondText.setOnClickListener(clickListener);
            this.thirdText.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment replaces a pending 0x1 with 0x2; the 0x3 mask catches both.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled; any other id returns false, and a value that is not a
        // View.OnClickListener throws ClassCastException.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never request a rebind.
        return false;
    }
}
