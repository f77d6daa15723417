/*
 * Fills FragmentSelectLockRoomWayBinding from an inflated root view and keeps the onClick listener
 * applied to six selectable layouts. The public constructor has mapBindings collect nineteen
 * views, indexed 0 to 18. The private constructor casts them into the base fields, clears tags and
 * calls invalidateAll. A dirty mask, guarded by the instance lock, records bit 0x1 when setOnClick
 * stores a listener and bit 0x2 for a full invalidation. executeBindings snapshots and clears the
 * mask and, if either bit was set, passes the current listener to all six layouts.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class FragmentSelectLockRoomWayBindingImpl extends FragmentSelectLockRoomWayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 7 to 18 are found by resource id; indexes 1 to 6, the clickable layouts, are not
        // listed, so mapBindings fills them without this table.
        sViewsWithIds.put(R.id.autoLockLayout, 7);
        sViewsWithIds.put(R.id.passwordLayout, 8);
        sViewsWithIds.put(R.id.ticketLayout, 9);
        sViewsWithIds.put(R.id.publicChatLayout, 10);
        sViewsWithIds.put(R.id.passwordLine, 11);
        sViewsWithIds.put(R.id.ticketLine, 12);
        sViewsWithIds.put(R.id.publicChatLine, 13);
        sViewsWithIds.put(R.id.chatTipLayout, 14);
        sViewsWithIds.put(R.id.ticketTipLayout, 15);
        sViewsWithIds.put(R.id.ticketTitleText, 16);
        sViewsWithIds.put(R.id.closeFreeLayout, 17);
        sViewsWithIds.put(R.id.closeFreeLine, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1, then invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentSelectLockRoomWayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentSelectLockRoomWayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.view.View) bindings[18]
            );
        // Only the six layouts collected without an id, plus the root below, have their tags
        // cleared; the id-mapped views keep theirs.
        this.passwordPublicChatLayout.setTag(null);
        this.passwordPrivateChatLayout.setTag(null);
        this.ticketPublicChatLayout.setTag(null);
        this.ticketPrivateChatLayout.setTag(null);
        this.passwordPublicChatCloseFreeBuyLayout.setTag(null);
        this.passwordPrivateChatCloseFreeBuyLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts; any other id leaves state untouched and
        // returns false, telling the caller it was not applied.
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
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 1 that setVariable accepts, so observers of the property are told
        // before the rebind is requested.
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
            // Snapshot and clear happen under one lock, so a setOnClick during this pass sets a
            // new bit and gets its own pass rather than being lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // Example: after construction the snapshot is 0x2, and 0x2 & 0x3 = 0x2, so the branch runs
        // with a null listener. After setOnClick the snapshot is 0x1 and the branch runs again
        // with the new listener; with 0, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.passwordPublicChatLayout.setOnClickListener(onClick);
            this.passwordPrivateChatLayout.setOnClickListener(onClick);
            this.ticketPublicChatLayout.setOnClickListener(onClick);
            this.ticketPrivateChatLayout.setOnClickListener(onClick);
            this.passwordPublicChatCloseFreeBuyLayout.setOnClickListener(onClick);
            this.passwordPrivateChatCloseFreeBuyLayout.setOnClickListener(onClick);
        }
    }
}
