/*
 * Builds the lucky-bag binding by mapping eighteen view ids to slots 1 to 18 of a 19-element
 * array, with slot 0 kept for the root LinearLayout. Each slot is cast to the type the parent
 * expects. With no variables, setVariable accepts anything, and the dirty mask has a single bit
 * 0x1 set by invalidateAll. executeBindings only clears that bit, so a rebind makes
 * hasPendingBindings false without changing any view.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class DfLuckyBagBindingImpl extends DfLuckyBagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the parent constructor's order, so adding a view means a new slot
        // here, a larger count than 19 in mapBindings and a matching cast.
        sViewsWithIds.put(R.id.anchorAwardsText, 1);
        sViewsWithIds.put(R.id.bagNumText, 2);
        sViewsWithIds.put(R.id.levelText, 3);
        sViewsWithIds.put(R.id.nextLevelText, 4);
        sViewsWithIds.put(R.id.task1NameText, 5);
        sViewsWithIds.put(R.id.task1ProgressText, 6);
        sViewsWithIds.put(R.id.task2NameText, 7);
        sViewsWithIds.put(R.id.task2ProgressText, 8);
        sViewsWithIds.put(R.id.task3NameText, 9);
        sViewsWithIds.put(R.id.task3ProgressText, 10);
        sViewsWithIds.put(R.id.task1Progress, 11);
        sViewsWithIds.put(R.id.task2Progress, 12);
        sViewsWithIds.put(R.id.task3Progress, 13);
        sViewsWithIds.put(R.id.totalProgress, 14);
        sViewsWithIds.put(R.id.levelIcon, 15);
        sViewsWithIds.put(R.id.task1Image, 16);
        sViewsWithIds.put(R.id.task2Image, 17);
        sViewsWithIds.put(R.id.task3Image, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts as -1 so every bit reads dirty; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public DfLuckyBagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 is one root slot plus the 18 mapped ids, and it must be at least the highest slot
        // plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DfLuckyBagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the layout's view type at that id; a mismatch throws
        // ClassCastException here when the binding is created.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[16]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[17]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is reset before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
