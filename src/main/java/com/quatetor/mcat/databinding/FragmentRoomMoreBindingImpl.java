/*
 * Fills FragmentRoomMoreBinding from an inflated root view and keeps its click listener applied to
 * eight of the menu views. The public constructor has mapBindings collect thirteen views, indexed
 * 0 to 12. The private constructor casts them into the base fields, clears tags and calls
 * invalidateAll. A dirty mask, guarded by the instance lock, records bit 0x1 for a new listener
 * and bit 0x2 for a full rebind. executeBindings takes and clears the mask, then reassigns the
 * listener if either bit was set.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class FragmentRoomMoreBindingImpl extends FragmentRoomMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only indexes 9 to 12 are looked up by resource id; indexes 0 to 8 are not listed, so
        // mapBindings fills them without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutRps, 9);
        sViewsWithIds.put(R.id.layoutMenuRow, 10);
        sViewsWithIds.put(R.id.layoutGame, 11);
        sViewsWithIds.put(R.id.ivUnreadDot, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1, with every bit set; invalidateAll in the constructor replaces it with 0x2
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentRoomMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 13 must exceed the highest index used, which is 12 for ivUnreadDot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentRoomMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[12]
            );
        // Tags are cleared only on the views collected without an id, plus the root below; views 9
        // to 12 keep theirs.
        this.layoutChat.setTag(null);
        this.layoutRecord.setTag(null);
        this.layoutDanmaku.setTag(null);
        this.layoutQuality.setTag(null);
        this.layoutPacket.setTag(null);
        this.layoutReport.setTag(null);
        this.layoutSettings.setTag(null);
        this.layoutPm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass applies the listener, which is still null at
        // this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1, which does no harm because 0x2 alone
                // passes the 0x3 test in executeBindings.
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
            // Example: from a clean mask of 0 this gives 0x1; after invalidateAll's 0x2 it gives
            // 0x3, and both values pass the 0x3 check.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id that setVariable routes to this setter.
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
            // Reading and clearing under one lock means a setter that runs during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutChat.setOnClickListener(clickListener);
            this.layoutRecord.setOnClickListener(clickListener);
            this.layoutDanmaku.setOnClickListener(clickListener);
            this.layoutQuality.setOnClickListener(clickListener);
            this.layoutPacket.setOnClickListener(clickListener);
            this.layoutReport.setOnClickListener(clickListener);
            this.layoutSettings.setOnClickListener(clickListener);
            this.layoutPm.setOnClickListener(clickListener);
        }
    }
}
