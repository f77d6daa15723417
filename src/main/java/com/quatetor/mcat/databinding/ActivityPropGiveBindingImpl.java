/*
 * Builds the binding for one layout and keeps a shared click listener on five of its views:
 * selectFansTab, selectSearchTab, back, buyIcon and searchIcon. The constructor fills a
 * fifteen-slot array, clears the tags on the five tagged views and calls invalidateAll. A dirty
 * mask under the instance lock tracks changes, 0x1 for the listener and 0x2 for a full refresh;
 * setClickListener and invalidateAll set bits, and executeBindings reads, clears and applies them.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class ActivityPropGiveBindingImpl extends ActivityPropGiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 6 to 14 are found by id; slots 1 to 5 are the tagged clickable views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.purchaseRecycler, 7);
        sViewsWithIds.put(R.id.fansRecycler, 8);
        sViewsWithIds.put(R.id.searchRecycler, 9);
        sViewsWithIds.put(R.id.searchLayout, 10);
        sViewsWithIds.put(R.id.skinNameText, 11);
        sViewsWithIds.put(R.id.skinImage, 12);
        sViewsWithIds.put(R.id.searchEdit, 13);
        sViewsWithIds.put(R.id.detailText, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityPropGiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root at 0, five tagged views and nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPropGiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[8]
            , (com.zalveren.miaolive.ui.view.LoadMoreRecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Tags used to locate these views are cleared once they are mapped.
        this.selectFansTab.setTag(null);
        this.selectSearchTab.setTag(null);
        this.back.setTag(null);
        this.buyIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 test, so the first pass sets mClickListener, null if
                // none was set, on all five views.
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
        // Id 1 is clickListener; the cast throws ClassCastException if some other object is
        // passed.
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
            // ORing keeps a pending 0x2 bit rather than replacing it.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear of property 1 before the rebind is scheduled.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock, so a listener stored just now can be applied in this pass while
        // its bit waits for the next, which sets the same listener again.
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: after only setClickListener the mask is 0x1, and 0x1 & 0x3 is 1, so the block
        // runs; a mask of 0 skips it.
        if ((dirtyFlags & 0x3L) != 0) {

            this.selectFansTab.setOnClickListener(clickListener);
            this.selectSearchTab.setOnClickListener(clickListener);
            this.back.setOnClickListener(clickListener);
            this.buyIcon.setOnClickListener(clickListener);
            this.searchIcon.setOnClickListener(clickListener);
        }
    }
}
