/*
 * Locates twelve child views by id, plus the root, and hands them to ActivityMainVideoBinding; no
 * variables are bound, so rebinding only tracks a pending flag. The constructor fills a 13-slot
 * array through mapBindings and passes the entries to the base class, with the root as
 * headerLayout. Then invalidateAll marks the binding dirty and requests a pass, which
 * executeBindings ends by clearing the flag.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import io.rong.imkit.R;

public class ActivityMainVideoBindingImpl extends ActivityMainVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every slot from 1 to 12 is located by view id, so no child view is found through tags.
        sViewsWithIds.put(2131363597, 1);
        sViewsWithIds.put(2131364466, 2);
        sViewsWithIds.put(2131364461, 3);
        sViewsWithIds.put(2131363199, 4);
        // This id comes from the imported io.rong.imkit R class.
        sViewsWithIds.put(R.id.layout, 5);
        sViewsWithIds.put(2131362927, 6);
        sViewsWithIds.put(2131364373, 7);
        sViewsWithIds.put(2131363100, 8);
        sViewsWithIds.put(2131363352, 9);
        sViewsWithIds.put(2131361879, 10);
        sViewsWithIds.put(2131365001, 11);
        sViewsWithIds.put(2131363213, 12);
    }

    /**
     * Set to 1 by invalidateAll and back to 0 by executeBindings; nonzero means a pass is still
     * due.
     */
    private long dirtyFlags;

    public ActivityMainVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 and the twelve mapped ids at 1 to 12; with sIncludes null, no
        // included layouts are handled.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityMainVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed as headerLayout, and the other arguments are not in slot
        // order either, for example titleView comes from slot 10 and secondDivider from slot 1;
        // each cast must fit the view at its slot.
        super(bindingComponent, root, 0, (TextView) bindings[10], (ConstraintLayout) bindings[0],
                (HorizontalScrollView) bindings[6], (ImageView) bindings[8], (ImageView) bindings[4],
                (ImageView) bindings[12], (ConstraintLayout) bindings[5], (View) bindings[9], (View) bindings[1],
                (CommonTabLayout) bindings[7], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[2],
                (ViewPager) bindings[11]);
        // Clears the root's tag now that the root has been captured; this is the only tag cleared,
        // since every other view was found by id.
        this.headerLayout.setTag(null);
        setRootTag(root);
        // Overwritten at once by invalidateAll, which stores 1 and schedules the first pass.
        dirtyFlags = -1L;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing depends on variables, so the pass only clears the flag.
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
        // Returns true for any id without storing anything, as the class has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field ever requests a rebind.
        return false;
    }
}
