/*
 * Concrete binding for the contribution layout. mapBindings fills a 12-slot array. Slots 1 to 4
 * are the follow texts and contribution rows, located by their layout tags. Slots 5 to 11 are
 * located through the id table, and slot 0 is the root. setOnClick, or setVariable with id 1,
 * stores the listener, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the flags under the lock, then attaches the stored listener
 * to the four clickable views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class FragmentUserContributionBindingImpl extends FragmentUserContributionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 5 because the four clickable views in slots 1 to 4 are found by their
        // tags rather than by id.
        sViewsWithIds.put(R.id.ivAvatarUs, 5);
        sViewsWithIds.put(R.id.ivAvatarHer, 6);
        sViewsWithIds.put(R.id.tvNameUs, 7);
        sViewsWithIds.put(R.id.tvNameHer, 8);
        sViewsWithIds.put(R.id.levelUs, 9);
        sViewsWithIds.put(R.id.levelHer, 10);
        sViewsWithIds.put(R.id.rvContribution, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentUserContributionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 12 is the root, four tagged views and seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentUserContributionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[9]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[10]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[11]
            );
        // Clears the tags mapBindings used to find these four views, the same way the root's tag
        // is cleared.
        this.tvFollowUs.setTag(null);
        this.tvFollowHer.setTag(null);
        this.llContributionUs.setTag(null);
        this.llContributionHer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 marks a changed listener.
                // Assigning rather than OR-ing drops any pending 0x1, but the 0x3 mask in
                // executeBindings still rebinds the listener.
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
        // Id 1 is the only variable id accepted. Any other id returns false, and a value that is
        // not an OnClickListener throws ClassCastException.
        if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // ORed so that a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks under the same id 1 that setVariable accepts.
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
            // Copying and clearing inside the lock means a setter that runs after this point sets
            // fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the snapshot, so a listener set after this point is applied on the next pass.
        android.view.View.OnClickListener onClick = mOnClick;

        // Either bit triggers the update. After construction the flags are 0x2, so all four views
        // get the still-null listener. A later setOnClick on a clean binding makes the flags 0x1,
        // and 0x1 & 0x3 is nonzero, so the same four views receive the new listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvFollowUs.setOnClickListener(onClick);
            this.tvFollowHer.setOnClickListener(onClick);
            this.llContributionUs.setOnClickListener(onClick);
            this.llContributionHer.setOnClickListener(onClick);
        }
    }
}
