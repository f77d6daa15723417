/*
 * Binds a user-info options layout in which every non-root view carries a binding tag. With no id
 * table, mapBindings fills slots 1 to 10 from those tags and slot 0 with the root
 * ConstraintLayout. The only variable is a click listener: setClickListener sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings applies the stored listener to all ten option views
 * whenever either bit is set.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewUserInfoMoreBindingImpl extends ViewUserInfoMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // A null id table means mapBindings finds views only through their binding tags, so each
        // of the ten views must keep its tag in the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ViewUserInfoMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots are the root plus ten tagged views; a view without a tag cannot be reached
        // from this binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewUserInfoMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            );
        // Each tag is cleared after mapping; this covers the ten views that receive the listener
        // below, plus the root.
        this.followOption.setTag(null);
        this.ledOption.setTag(null);
        this.manageOption.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.extraManageOption.setTag(null);
        this.levelAnchorOption.setTag(null);
        this.highLevelOption.setTag(null);
        this.anchorOption.setTag(null);
        this.familyOption.setTag(null);
        this.thirdOptionText.setTag(null);
        this.eighthOptionText.setTag(null);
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
        // Id 1 is the listener; other ids return false and leave state untouched.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock means a setClickListener that races with this
            // pass sets 0x1 again and triggers its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener goes on all ten views; when it is null, each call removes the
            // view's click listener.
            this.followOption.setOnClickListener(clickListener);
            this.ledOption.setOnClickListener(clickListener);
            this.manageOption.setOnClickListener(clickListener);
            this.extraManageOption.setOnClickListener(clickListener);
            this.levelAnchorOption.setOnClickListener(clickListener);
            this.highLevelOption.setOnClickListener(clickListener);
            this.anchorOption.setOnClickListener(clickListener);
            this.familyOption.setOnClickListener(clickListener);
            this.thirdOptionText.setOnClickListener(clickListener);
            this.eighthOptionText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
