/*
 * Concrete binding for the skin layout. It locates eleven views and passes ten to the abstract
 * parent, keeping the root for itself. Only backImage and rechargeText receive the click listener.
 * mDirtyFlags uses 0x1 for "listener set" and 0x2 for "full refresh". setClickListener and
 * invalidateAll raise bits and request a rebind, and executeBindings consumes the mask under the
 * object's lock. It applies the listener to the two views when either bit is set. No observable
 * fields are tracked.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class ActivityMySkinBindingImpl extends ActivityMySkinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The map starts at slot 3. Slots 1 and 2, backImage and rechargeText, are not listed here
        // and are located by their binding tags instead, which is why the constructor clears those
        // tags.
        sViewsWithIds.put(R.id.titleRecycler, 3);
        sViewsWithIds.put(R.id.previewImage, 4);
        sViewsWithIds.put(R.id.previewView, 5);
        sViewsWithIds.put(R.id.placeholderView, 6);
        sViewsWithIds.put(R.id.swipeRefresh, 7);
        sViewsWithIds.put(R.id.topLayout, 8);
        sViewsWithIds.put(R.id.skinRecycler, 9);
        sViewsWithIds.put(R.id.emptyLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the mask with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMySkinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, the two tagged views at 1 and 2, and the eight mapped views
        // at 3 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMySkinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers above, and their order must match the parent
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        // Clears the tags used to locate the two listener targets and the root, so those tags are
        // free once mapping is done.
        this.backImage.setTag(null);
        this.rechargeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Makes the first pass set the listener on both views, which is null if setClickListener
        // has not yet been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits, because a full refresh covers them.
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
        // Only variable id 1 is recognised; any other id returns false. A value that is not an
        // OnClickListener fails at the cast.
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
        // The listener is stored before the dirty bit is raised, so the pass that sees the bit
        // reads this value.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and reset under a single lock, so a bit set concurrently is either
            // seen now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so both views in this pass receive the same listener.
        android.view.View.OnClickListener clickListener = mClickListener;

        // For example, after setClickListener alone the mask is 0x1, and 0x1 & 0x3 = 0x1, so both
        // views are updated; a mask of 0 skips the update.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backImage.setOnClickListener(clickListener);
            this.rechargeText.setOnClickListener(clickListener);
        }
    }
}
