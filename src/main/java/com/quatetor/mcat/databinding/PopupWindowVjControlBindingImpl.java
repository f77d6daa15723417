/*
 * Binds the popup control layout. mapBindings fills four slots: the root, plus three text views
 * found by id. The listener given through setClickListener or setVariable(1, …) is attached to
 * those three views in executeBindings. setClickListener records the change as bit 0x1 and
 * invalidateAll as bit 0x2, and each then asks for a rebind. executeBindings does not test those
 * bits, so every pass reapplies the current listener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class PopupWindowVjControlBindingImpl extends PopupWindowVjControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot: vj_action_one to 1, vj_action_two to 2 and vj_close to 3,
        // with slot 0 left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vj_action_one, 1);
        sViewsWithIds.put(R.id.vj_action_two, 2);
        sViewsWithIds.put(R.id.vj_close, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView closeText;

    private long mDirtyFlags = -1L;

    public PopupWindowVjControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots cover indexes 0 to 3 as laid out in sViewsWithIds; a smaller count would leave
        // no room for vj_close.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PopupWindowVjControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes thirdText and slot 2 becomes secondText in the base class, so the
        // vj_action_one view is exposed as thirdText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Slot 3, the vj_close view, stays private as closeText and is reached only through
        // executeBindings.
        this.closeText = (android.widget.TextView) bindings[3];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind, because bit 0x1 is taken by the listener.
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
        // Id 1 is the only id handled and is routed to setClickListener; any other id returns
        // false so the caller knows it was ignored. A value of another type fails the cast.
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
        // The listener is stored before the rebind below is requested, so executeBindings reads
        // the new value.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the same id setVariable accepts, and then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the views are touched, so a setter called during this
            // pass sets a bit again and causes another rebind.
            mDirtyFlags = 0;
        }
        // The close and both actions take the click listener.
        thirdText.setOnClickListener(mClickListener);
        secondText.setOnClickListener(mClickListener);
        closeText.setOnClickListener(mClickListener);
    }
}
