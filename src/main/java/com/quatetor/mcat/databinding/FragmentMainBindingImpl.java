/*
 * Binds a layout with one included layout that has its own binding, mainAnchor, and routes a
 * View.OnClickListener to two image views. The included binding is watched as local field 0, so
 * its changes arrive through onFieldChange. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each pass on to it as well. In mDirtyFlags, bit 0x1 marks a change in the
 * included binding, 0x2 a new listener and 0x4 a full invalidation.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMainBindingImpl extends FragmentMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include inside the root at index 0 is recorded by layout name and layout id. Its
        // binding object is placed in slot 3 of the ten slots.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"view_main_anchor"},
            new int[] {3},
            new int[] {2131559168});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131365041, 4);
        sViewsWithIds.put(2131364807, 5);
        sViewsWithIds.put(2131364555, 6);
        sViewsWithIds.put(2131364554, 7);
        sViewsWithIds.put(2131364992, 8);
        sViewsWithIds.put(2131362575, 9);
    }

    private long mDirtyFlags = -1L;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
}
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1 because the included binding is watched as field 0. Slot 3 holds
        // a binding object rather than a view, hence the ViewMainAnchorBinding cast.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.zalveren.miaolive.ui.view.CountAnimatorView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (ViewMainAnchorBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
        );
        this.liveIcon.setTag(null);
        this.actionIcon.setTag(null);
        // Marks mainAnchor as contained in this binding, so its rebind requests are handled
        // through this one and both are rebound in the same pass.
        setContainedBinding(this.mainAnchor);
        this.topLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is the full-invalidation state; it passes the 0x6 test in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child first so the rebind requested next also refreshes the included
        // layout.
        mainAnchor.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (mainAnchor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the click listener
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both layouts follow one
        // lifecycle.
        mainAnchor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewMainAnchor((ViewMainAnchorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewMainAnchor(ViewMainAnchorBinding binding, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // The 0x6 mask covers a new listener and a full invalidation. A value of 0x1 alone, from a
        // change in mainAnchor, gives 0x1 & 0x6 = 0, so the two listeners are not reassigned.
        if ((dirtyFlags & 0x6L) != 0) {

            this.liveIcon.setOnClickListener(clickListener);
            this.actionIcon.setOnClickListener(clickListener);
        }
        // The included binding is executed on every pass, after this layout's own listeners are
        // handled.
        executeBindingsOn(mainAnchor);
    }
}
