/*
 * Maps the list item layout into HomeLatestListItemAdapterBinding. mapBindings fills a twelve-slot
 * array, with slot 0 as the root and slots 1 to 11 found by id, and the private constructor casts
 * each slot into the parent's fields. With no variables or observed fields, invalidation only sets
 * a flag, setVariable accepts any id and a binding pass just clears the flag.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HomeLatestListItemAdapterBindingImpl extends HomeLatestListItemAdapterBinding  {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Adding a view means adding an entry here, raising the array size in the constructor and
     * passing the new slot to the parent.
     */
    private static final  android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131364936, 1);
        sViewsWithIds.put(2131363307, 2);
        sViewsWithIds.put(2131362933, 3);
        sViewsWithIds.put(2131364945, 4);
        sViewsWithIds.put(2131363587, 5);
        sViewsWithIds.put(2131362325, 6);
        sViewsWithIds.put(2131363254, 7);
        sViewsWithIds.put(2131363131, 8);
        sViewsWithIds.put(2131364946, 9);
        sViewsWithIds.put(2131364315, 10);
        sViewsWithIds.put(2131362326, 11);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public HomeLatestListItemAdapterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 is one more than the highest slot in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HomeLatestListItemAdapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order; for example, slot 3 feeds firsdtImage
        // and slot 1 feeds coverImage. A cast that does not match the actual view type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flag 0x1 only makes hasPendingBindings report true until the next pass; no view is
        // updated because of it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for every id, since the layout declares no variable to match against.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps hasPendingBindings consistent with a concurrent
        // invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
