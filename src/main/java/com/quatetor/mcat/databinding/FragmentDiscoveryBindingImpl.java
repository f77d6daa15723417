/*
 * Binds the discovery screen. The screen's list and refresh views go to the base class, and five
 * rank and game entries share one click listener. The constructor maps ten slots, keeps slots 5 to
 * 9 in clickViews and marks itself dirty. setOnClickListener and invalidateAll each set a flag bit
 * and request a rebind. executeBindings then copies the flags, clears them, and sets the listener
 * on every entry whenever either bit is set.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class FragmentDiscoveryBindingImpl extends FragmentDiscoveryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.stickyLayout, 4);
        // Slots 5 to 9 are not exposed in the base class; the constructor gathers them into
        // clickViews.
        sViewsWithIds.put(R.id.discovery_rank_star, 5);
        sViewsWithIds.put(R.id.discovery_rank_anchor, 6);
        sViewsWithIds.put(R.id.discovery_rank_consume, 7);
        sViewsWithIds.put(R.id.discovery_rank_family, 8);
        sViewsWithIds.put(R.id.discovery_game, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** The rank and game entries, which the onClickListener variable is set on. */
    @NonNull
    private final android.view.View[] clickViews;

    /**
     * Bit 0x1 marks a changed listener and bit 0x2 marks a full invalidation. The starting -1 has
     * both set.
     */
    private long mDirtyFlags = -1L;

    public FragmentDiscoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 10: the root at slot 0 and nine ids in slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDiscoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (com.app.ui.view.StickyLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Every entry in clickViews is dereferenced in executeBindings, so each of these ids must
        // be present in the layout.
        this.clickViews = new android.view.View[] {(android.view.View) bindings[5], (android.view.View) bindings[6],
            (android.view.View) bindings[7], (android.view.View) bindings[8], (android.view.View) bindings[9]};
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This uses bit 0x2, not 0x1, so a full invalidation still passes the 0x3 mask in
                // executeBindings and reapplies the current listener.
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
        // Variable id 1 is the onClickListener variable; the same id is passed to
        // notifyPropertyChanged. Any other id returns false.
        if (1 == variableId) {
            // A non-listener value passed with id 1 fails this cast with ClassCastException.
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // The field is written before the flag, so the rebind that follows reads the new listener.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // An OR keeps any pending 0x2 invalidation bit. For example, 0x2 becomes 0x3, and both
            // causes are handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that id 1 changed, before the rebind is requested.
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
            // The flags are copied and zeroed in one locked step, so a listener set after this
            // point leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read into a local once, so all five views get the same listener even if
        // setOnClickListener runs mid-loop.
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // 0x3 covers both bits. Example: right after construction the flags are 0x2, 0x2 & 0x3 =
        // 2, so each entry gets the listener, or null if none has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            for (android.view.View view : clickViews) {
                view.setOnClickListener(onClickListener);
            }
        }
    }
}
