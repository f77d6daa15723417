/*
 * Resolves the views of one layout and passes them to ActivityMeFollowBinding without binding any
 * data. The constructor fills an 8-slot array through mapBindings, then invalidateAll sets the
 * pending flag and requests a pass. executeBindings only clears that flag, which
 * hasPendingBindings reports.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import io.rong.imlib.R;

public class ActivityMeFollowBindingImpl extends ActivityMeFollowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All child slots 1 to 7 are found by view id, so no tags need clearing apart from the
        // root's.
        sViewsWithIds.put(2131364466, 1);
        sViewsWithIds.put(2131364461, 2);
        sViewsWithIds.put(2131363199, 3);
        // Uses R.id.title from the imported io.rong.imlib R class.
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(2131364352, 5);
        sViewsWithIds.put(2131363599, 6);
        sViewsWithIds.put(2131362562, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Once constructed, it holds 1 between invalidateAll and the next pass, and 0 otherwise.
     */
    private long dirtyFlags;

    public ActivityMeFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 and seven id-mapped views at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityMeFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are not in slot order, for example recyclerView comes from slot 7 and
        // rootContainer from slot 1; every cast must fit the view at its slot.
        super(bindingComponent, root, 0, (LoadMoreRecyclerView) bindings[7], (ImageView) bindings[3],
                (LinearLayout) bindings[6], (SwipeRefreshLayout) bindings[5], (TextView) bindings[4],
                (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwritten straight away by invalidateAll, which stores 1.
        dirtyFlags = -1L;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables, the pass has nothing to apply and just clears the flag.
            this.dirtyFlags = 0;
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing, as the class holds no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this never triggers a rebind.
        return false;
    }
}
