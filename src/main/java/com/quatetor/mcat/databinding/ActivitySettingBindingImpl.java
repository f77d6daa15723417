/*
 * Finds the settings layout's views and keeps one click listener applied to 15 of them.
 * mapBindings fills 28 slots. Slots 0 to 16 come from binding tags, which the constructor clears,
 * and slots 17 to 27 come from the id table. setClickListener or setVariable stores the listener
 * and sets dirty bit 0x1, while invalidateAll sets bit 0x2. Either bit makes the next
 * executeBindings pass hand the current listener to every wired row, label and container.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only slots 17 to 27 are found by id. Those views are switches, containers and plain
        // labels, and none of them is wired to the click listener below.
        sViewsWithIds.put(2131363613, 17);
        sViewsWithIds.put(2131363378, 18);
        sViewsWithIds.put(2131363379, 19);
        sViewsWithIds.put(2131364339, 20);
        sViewsWithIds.put(2131364327, 21);
        sViewsWithIds.put(2131363518, 22);
        sViewsWithIds.put(2131364622, 23);
        sViewsWithIds.put(2131364686, 24);
        sViewsWithIds.put(2131362824, 25);
        sViewsWithIds.put(2131364687, 26);
        sViewsWithIds.put(2131364962, 27);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    /**
     * The LinearLayout in slot 1, held privately because no public field exposes it. Like the
     * ScrollView in slot 0, it only has its tag cleared.
     */
    @NonNull
    private final android.widget.LinearLayout settingsContainer;

    /**
     * Passes 28 as the slot count: 17 tagged views in slots 0 to 16 plus 11 id-mapped views in
     * slots 17 to 27.
     */
    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must match the superclass parameter order. Slot 0 and slot 1 are not passed up,
     * because the two private view fields below take them.
     */
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Switch) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Switch) bindings[22]
            , (android.widget.Switch) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.Switch) bindings[27]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Every slot from 0 to 16 has its tag cleared here or just below. These are exactly the
        // views that were found by tag, so none keeps a leftover binding tag.
        this.firstRow.setTag(null);
        this.secondRow.setTag(null);
        this.thirdRow.setTag(null);
        this.fourthRow.setTag(null);
        this.fifthRow.setTag(null);
        this.firstLabel.setTag(null);
        this.sixthRow.setTag(null);
        this.secondLabel.setTag(null);
        this.seventhRow.setTag(null);
        this.secondContainer.setTag(null);
        // Slots 0 and 1 are read directly from the array because they have no public field in the
        // superclass.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.settingsContainer = (android.widget.LinearLayout) bindings[1];
        this.settingsContainer.setTag(null);
        this.thirdLabel.setTag(null);
        this.eighthRow.setTag(null);
        this.ninthRow.setTag(null);
        this.tenthRow.setTag(null);
        this.eleventhRow.setTag(null);
        setRootTag(root);
        // After construction mDirtyFlags is 0x2, so the first pass sets the still-null listener on
        // all 15 views.
        invalidateAll();
    }

    /**
     * Writes 0x2 rather than ORing it in, which drops any pending 0x1. No update is lost, because
     * the 0x3 mask in executeBindings still reapplies the stored listener.
     */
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

    /**
     * Variable id 1 is the click listener. Any other id returns false so the caller can tell the
     * variable belongs to another binding. An object that is not an OnClickListener fails the cast
     * and throws.
     */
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

    /**
     * The field is written outside the lock, while only the flag update is synchronized. A later
     * executeBindings reads whatever listener was stored last.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1, the same id that setVariable accepts, before the
        // rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and resets the flags under the lock, so a setter running during the pass sets a fresh
     * bit and gets its own pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so all 15 views receive the same listener even if the setter runs
        // mid-pass.
        android.view.View.OnClickListener clickListener = mClickListener;

        // For example, flags 0x1 from setClickListener give 0x1 & 0x3 = 1, and the listener is
        // reapplied. Flags 0 skip the whole block.
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstRow.setOnClickListener(clickListener);
            this.secondRow.setOnClickListener(clickListener);
            this.thirdRow.setOnClickListener(clickListener);
            this.fourthRow.setOnClickListener(clickListener);
            this.fifthRow.setOnClickListener(clickListener);
            this.firstLabel.setOnClickListener(clickListener);
            this.sixthRow.setOnClickListener(clickListener);
            this.secondLabel.setOnClickListener(clickListener);
            this.seventhRow.setOnClickListener(clickListener);
            this.secondContainer.setOnClickListener(clickListener);
            this.thirdLabel.setOnClickListener(clickListener);
            this.eighthRow.setOnClickListener(clickListener);
            this.ninthRow.setOnClickListener(clickListener);
            this.tenthRow.setOnClickListener(clickListener);
            this.eleventhRow.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
