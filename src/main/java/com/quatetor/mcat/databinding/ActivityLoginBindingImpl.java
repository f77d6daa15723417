/*
 * Finds twenty-one views of one layout, passes them to ActivityLoginBinding and wires one shared
 * click listener onto ten of them. The constructor resolves the views once into a 22-slot array;
 * setClickListener or invalidateAll set a bit in dirtyFlags and request a rebind, and
 * executeBindings then reads and clears the bits and, if either was set, assigns clickListener to
 * each of the ten views. Flag state is guarded by synchronizing on this, while the view updates
 * run outside the lock.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 21 are located by view id; slots 1 to 10 have no entry here and are filled
        // by mapBindings from tags on the views.
        sViewsWithIds.put(2131361956, 11);
        sViewsWithIds.put(2131361963, 12);
        sViewsWithIds.put(2131361954, 13);
        sViewsWithIds.put(2131361959, 14);
        sViewsWithIds.put(2131363359, 15);
        sViewsWithIds.put(2131361945, 16);
        sViewsWithIds.put(2131361941, 17);
        sViewsWithIds.put(2131361944, 18);
        sViewsWithIds.put(2131361940, 19);
        sViewsWithIds.put(2131361939, 20);
        sViewsWithIds.put(2131361962, 21);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a new listener from setClickListener and bit 0x2 a full invalidation; the
     * initial -1 is replaced by 2 in the constructor's call to invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at 0, ten tag-located views at 1 to 10 and eleven id-mapped views at
        // 11 to 21.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order, so each cast must fit the view at that slot or
        // the constructor throws ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[2],
                (ImageView) bindings[6], (ImageView) bindings[13], (ImageView) bindings[1],
                (ImageView) bindings[11], (ImageView) bindings[3], (ImageView) bindings[4],
                (LinearLayout) bindings[14], (CheckBox) bindings[20], (EditText) bindings[19],
                (EditText) bindings[17], (ImageView) bindings[7], (LinearLayout) bindings[18],
                (LinearLayout) bindings[16], (TextView) bindings[8], (TextView) bindings[10],
                (TextView) bindings[9], (TextView) bindings[21], (View) bindings[12],
                (LinearLayout) bindings[15]);
        // Clears the tags that let mapBindings find these ten views, which are the same views that
        // receive the click listener.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.fifthImage.setTag(null);
        this.seventhImage.setTag(null);
        this.eighthImage.setTag(null);
        this.ninthImage.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass applies clickListener, which is null until set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setClickListener call during the
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Either bit triggers the update: after setClickListener the flags are 0x1 and 0x1 & 0x3 =
        // 1, after invalidateAll they are 0x2 and 0x2 & 0x3 = 2, so in both cases all ten views
        // get the current listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstImage.setOnClickListener(clickListener);
            this.secondImage.setOnClickListener(clickListener);
            this.thirdImage.setOnClickListener(clickListener);
            this.fifthImage.setOnClickListener(clickListener);
            this.seventhImage.setOnClickListener(clickListener);
            this.eighthImage.setOnClickListener(clickListener);
            this.ninthImage.setOnClickListener(clickListener);
            this.firstText.setOnClickListener(clickListener);
            this.secondText.setOnClickListener(clickListener);
            this.thirdText.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means a pass is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2; the 0x3 mask in
            // executeBindings covers both, so the listener is still applied.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable accepted; a value that is not a View.OnClickListener throws
        // ClassCastException here, and any other id returns false with no change.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // The field is stored before the bit is set, so the pass requested below reads the new
        // listener.
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the same id setVariable accepts, then schedules a
        // pass that applies the listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
