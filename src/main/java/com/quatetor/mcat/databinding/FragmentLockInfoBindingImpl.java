/*
 * Binds an inflated layout of thirty-nine views and routes one View.OnClickListener to five of
 * them. Construction maps the view tree into slots, passes them to the superclass, clears the
 * binding tags of six views including the root, and calls invalidateAll. setClickListener and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object lock and sets the listener on the five views whenever either
 * bit is present.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.ui.view.PasswordInputView;
import com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout;

import io.rong.imkit.R;

public class FragmentLockInfoBindingImpl extends FragmentLockInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 through 38 are filled from these id entries, while slots 0 to 5 come from
        // binding tags. One id is read from the imported R class rather than written as a number,
        // so its slot depends on that class's value.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363672, 6);
        sViewsWithIds.put(2131362599, 7);
        sViewsWithIds.put(2131362598, 8);
        sViewsWithIds.put(2131362600, 9);
        sViewsWithIds.put(2131362306, 10);
        sViewsWithIds.put(2131362305, 11);
        sViewsWithIds.put(2131362304, 12);
        sViewsWithIds.put(2131361912, 13);
        sViewsWithIds.put(2131361908, 14);
        sViewsWithIds.put(2131361924, 15);
        sViewsWithIds.put(2131361917, 16);
        sViewsWithIds.put(R.id.line1, 17);
        sViewsWithIds.put(2131361920, 18);
        sViewsWithIds.put(2131363354, 19);
        sViewsWithIds.put(2131361910, 20);
        sViewsWithIds.put(2131361918, 21);
        sViewsWithIds.put(2131361909, 22);
        sViewsWithIds.put(2131364593, 23);
        sViewsWithIds.put(2131361923, 24);
        sViewsWithIds.put(2131361903, 25);
        sViewsWithIds.put(2131361905, 26);
        sViewsWithIds.put(2131361901, 27);
        sViewsWithIds.put(2131361904, 28);
        sViewsWithIds.put(2131361900, 29);
        sViewsWithIds.put(2131364509, 30);
        sViewsWithIds.put(2131361907, 31);
        sViewsWithIds.put(2131361911, 32);
        sViewsWithIds.put(2131361914, 33);
        sViewsWithIds.put(2131361913, 34);
        sViewsWithIds.put(2131361919, 35);
        sViewsWithIds.put(2131361916, 36);
        sViewsWithIds.put(2131361926, 37);
        sViewsWithIds.put(2131361925, 38);
    }

    /**
     * Bit 0x1 marks a new click listener and bit 0x2 a full invalidation. The initial -1 keeps
     * every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentLockInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 39 slots, one per view the superclass receives. Any slot whose view is absent
    // from the tree stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
}
    private FragmentLockInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing here is observed. Every cast must match the view type
        // at that slot, including the custom PasswordInputView and the two
        // SetVideoTitleGiftNumLayout views; a mismatch throws a ClassCastException while the
        // binding is built.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[27]
            , (SimpleDraweeView) bindings[3]
            , (SimpleDraweeView) bindings[25]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[29]
            , (TextView) bindings[26]
            , (TextView) bindings[4]
            , (TextView) bindings[31]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[32]
            , (ConstraintLayout) bindings[13]
            , (EditText) bindings[34]
            , (SimpleDraweeView) bindings[33]
            , (SimpleDraweeView) bindings[1]
            , (SimpleDraweeView) bindings[36]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[21]
            , (PasswordInputView) bindings[14]
            , (SimpleDraweeView) bindings[35]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[18]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[24]
            , (TextView) bindings[15]
            , (TextView) bindings[38]
            , (TextView) bindings[37]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (SimpleDraweeView) bindings[10]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[9]
            , (View) bindings[17]
            , (View) bindings[19]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[6]
            , (SetVideoTitleGiftNumLayout) bindings[30]
            , (SetVideoTitleGiftNumLayout) bindings[23]
        );
        // Only the six tagged views have their tags cleared. The views located by id never had a
        // binding tag.
        this.secondDraweeView.setTag(null);
        this.secondTextView.setTag(null);
        this.firstDraweeView.setTag(null);
        this.firstTextView.setTag(null);
        this.thirdTextView.setTag(null);
        this.rootLayout.setTag(null);
        // Records this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Sets the full-invalidation bit so the first executeBindings pass attaches the listener
        // to all five views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough because the 0x3 mask in executeBindings treats it the
                // same as a listener change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so a listener change not yet applied reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 routes through setClickListener. Any other id is rejected with false and
        // no state change.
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
        // Stored before the dirty bit is set, so the pass that the bit triggers reads this value
        // or a later one.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, then schedules the rebind that applies the
        // listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock. A listener set while the views are
        // updated raises a new bit and triggers one more pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Either bit passes the mask. For example, 0x2 & 0x3 is 2, so the first pass after
        // construction sets the listener, and a null listener removes it from all five views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.secondDraweeView.setOnClickListener(clickListener);
            this.secondTextView.setOnClickListener(clickListener);
            this.firstDraweeView.setOnClickListener(clickListener);
            this.firstTextView.setOnClickListener(clickListener);
            this.thirdTextView.setOnClickListener(clickListener);
        }
    }
}
