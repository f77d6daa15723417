/*
 * Binds a gift-drawing layout, giving one click listener to its five clickable views. The private
 * constructor passes slots 1 to 13 of the mapBindings array to the parent, clears the tags of
 * slots 1 to 5 and calls invalidateAll. setClickListener sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings applies the listener to all five views when either bit is present.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class GiftDrawLayoutBindingImpl extends GiftDrawLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 are not listed; mapBindings locates those five by their binding tags
        // instead of ids.
        sViewsWithIds.put(R.id.photoThree, 6);
        sViewsWithIds.put(R.id.customView, 7);
        sViewsWithIds.put(R.id.optionGroup, 8);
        sViewsWithIds.put(R.id.pager, 9);
        sViewsWithIds.put(R.id.titleText, 10);
        sViewsWithIds.put(R.id.countText, 11);
        sViewsWithIds.put(R.id.nameText, 12);
        sViewsWithIds.put(R.id.subtitleText, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0x1 marks a changed listener and bit 0x2 a full rebind; -1 means everything is pending
     * until the constructor resets it.
     */
    private long mDirtyFlags = -1L;

    public GiftDrawLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GiftDrawLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (com.zalveren.miaolive.ui.view.CustomView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Runs after super has filled the fields; clears the binding tags of the five listener
        // targets once mapBindings has used them.
        this.actionButton.setTag(null);
        this.photoOne.setTag(null);
        this.giftWidgetTitle.setTag(null);
        this.topUp.setTag(null);
        this.giftWidgetClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, dropping a pending 0x1 that 0x2 already covers in
                // executeBindings.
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
            // A non-null value of another type throws ClassCastException here; null ends up
            // clearing the listener on all five views.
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
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id setVariable dispatches on.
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
            // Copy and reset under the lock so a change arriving mid-update gets its own later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: a setter leaves 0x1, and 0x1 & 0x3 = 1; invalidateAll leaves 0x2, and 0x2 & 0x3
        // = 2. A result of 0 means nothing changed and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener object serves all five views, so it has to tell them apart by the
            // clicked view itself, such as its id.
            this.actionButton.setOnClickListener(clickListener);
            this.photoOne.setOnClickListener(clickListener);
            this.giftWidgetTitle.setOnClickListener(clickListener);
            this.topUp.setOnClickListener(clickListener);
            this.giftWidgetClose.setOnClickListener(clickListener);
        }
    }
}
