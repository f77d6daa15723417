/*
 * Finds the views of one layout and applies the bindable click listener to a single image view.
 * The constructor resolves a 10-slot array through mapBindings and passes it to
 * ActivityMeFansBinding. setClickListener and invalidateAll set bits in dirtyFlags and request a
 * rebind. executeBindings then copies and clears those bits under the lock before assigning the
 * listener to secondImage.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import io.rong.imlib.R;

public class ActivityMeFansBindingImpl extends ActivityMeFansBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 9 are found by view id; slot 1 has no entry, so it is filled from the view's
        // tag, which the constructor then clears.
        sViewsWithIds.put(2131364466, 2);
        sViewsWithIds.put(2131364461, 3);
        sViewsWithIds.put(2131363199, 4);
        // Uses R.id.title from the imported io.rong.imlib R class.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(2131364351, 6);
        sViewsWithIds.put(2131363599, 7);
        sViewsWithIds.put(2131362562, 8);
        sViewsWithIds.put(2131364046, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a changed listener and bit 0x2 a full invalidation.
     */
    private long dirtyFlags;

    public ActivityMeFansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0, one tag-located view at 1 and eight id-mapped views at 2 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityMeFansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot numbers, not parameter order: secondImage comes from slot 1 and
        // rootContainer from slot 2; a mismatched type throws ClassCastException.
        super(bindingComponent, root, 0, (LoadMoreRecyclerView) bindings[8], (ImageView) bindings[4],
                (ImageView) bindings[1], (LinearLayout) bindings[7], (RelativeLayout) bindings[9],
                (SwipeRefreshLayout) bindings[6], (TextView) bindings[5], (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[2]);
        // Clears the tag that let mapBindings find this view, the only child the listener is bound
        // to.
        this.secondImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaced at once by invalidateAll, which stores 2 so the first pass applies the
        // listener, which is null until set.
        dirtyFlags = -1L;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copied once so the same listener is used for the whole pass.
        View.OnClickListener clickListener = this.clickListener;
        // Example: after setClickListener alone the flags are 0x1 and 0x1 & 0x3 = 1, so the
        // listener is reassigned; with no bit set, the view is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            this.secondImage.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment replaces any pending 0x1 with 0x2, which the 0x3 mask still catches.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted; other ids return false and leave state unchanged, and an object
        // that is not a listener throws ClassCastException.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // Stored before the bit is set, so the pass requested below sees the new listener.
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces property id 1 to observers, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }

}
