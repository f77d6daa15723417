/*
 * Builds the end-of-live binding from an inflated layout and keeps the click listener of four
 * tag-bound views up to date. mapBindings fills 20 slots: the root at 0, the tag-bound views at 1
 * to 4, and fifteen id-mapped views at 5 to 19 through the static table. One dirty mask is shared
 * by the setter, invalidateAll and executeBindings, and its later reads and writes happen under
 * the object's lock. Bit 0x1 flags a new listener and 0x2 a full refresh, and either bit makes the
 * next pass re-apply the listener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class FragmentEndLiveBindingImpl extends FragmentEndLiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so no nested bindings are created.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 5 because the tagged views take slots 1 to 4.
        sViewsWithIds.put(R.id.tvDate, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.tvUserCount, 7);
        sViewsWithIds.put(R.id.tvLiveTime, 8);
        sViewsWithIds.put(R.id.tvValidTime, 9);
        sViewsWithIds.put(R.id.tvUserExtra, 10);
        sViewsWithIds.put(R.id.tvTimeExtra, 11);
        sViewsWithIds.put(R.id.btnFollow, 12);
        sViewsWithIds.put(R.id.btnWatchAnchor, 13);
        sViewsWithIds.put(R.id.layoutValidTime, 14);
        sViewsWithIds.put(R.id.layoutGiftCount, 15);
        sViewsWithIds.put(R.id.tvGiftCount, 16);
        sViewsWithIds.put(R.id.tvMkingCount, 17);
        sViewsWithIds.put(R.id.tvRate, 18);
        sViewsWithIds.put(R.id.tvProfit, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits set at first, so a pass is pending until executeBindings clears the mask.
     */
    private long mDirtyFlags = -1L;

    public FragmentEndLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root, four tagged views and fifteen views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentEndLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.zalveren.miaolive.ui.view.ImageTextButton) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        // The tags can be cleared only here, after the base constructor has stored the four views
        // in the public fields read on these lines.
        this.start.setTag(null);
        this.finish.setTag(null);
        this.applyHost.setTag(null);
        this.follow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the root view to this binding for later lookup from the view.
        setRootTag(root);
        // Requests the first pass, so the listener is applied once even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 test, so it replaces any pending bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has taken and cleared every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is clickListener; any other id returns false so the caller knows the value was not
        // taken.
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
            // ORing keeps a pending refresh, so a mask of 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1 that the listener changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask in one locked step; a setter that runs afterwards sets its
            // bit again and causes a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Either bit triggers the pass: 0x2 from the constructor, 0x1 from a later setter, or 0x3
        // when both are pending.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener removes whatever listener these views held before.
            this.start.setOnClickListener(clickListener);
            this.finish.setOnClickListener(clickListener);
            this.applyHost.setOnClickListener(clickListener);
            this.follow.setOnClickListener(clickListener);
        }
    }
}
