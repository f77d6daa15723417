/*
 * Binds the views of a layout whose root is a FrameLayout to typed fields and keeps no variables
 * of its own. The public constructor has mapBindings walk the inflated tree into a seven-slot
 * array: slot 0 is the root and slots 1 to 6 are found through the id table below. The private
 * constructor then casts each slot into the parent's fields. A binding pass only clears the dirty
 * flag and forwards to the stub's binding once that stub has been inflated.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HomeCommonFragmentBindingImpl extends HomeCommonFragmentBinding  {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each key is a view id and each value a slot in the array handed to the private constructor,
     * so the size 7 passed to mapBindings must stay one larger than the highest slot listed here.
     */
    private static final  android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131364353, 1);
        sViewsWithIds.put(2131364330, 2);
        sViewsWithIds.put(2131362290, 3);
        sViewsWithIds.put(2131361866, 4);
        sViewsWithIds.put(2131362924, 5);
        sViewsWithIds.put(2131361877, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    private long dirtyFlags = -1L;
    public HomeCommonFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeCommonFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type actually found at that slot, or construction fails
        // with a ClassCastException; localFieldCount is 0 because no observable field is tracked.
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.ConvenientBanner) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , (android.widget.RelativeLayout) bindings[3]
            , (com.app.ui.view.StickyRecyclerView) bindings[5]
            , (com.app.ui.view.StickyLayout) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Links the stub proxy to this binding so that a binding inflated from the stub later can
        // be reached through getBinding and refreshed from executeBindings.
        this.hotListStub.setContainingBinding(this);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root view, before setRootTag stores
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the -1 start value with bit 0x1 so the first pass is still scheduled through
        // requestRebind.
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
            // Any set bit counts as pending work; the stub's binding is not consulted here.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, every id is reported as accepted and nothing is stored.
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
            this.dirtyFlags = 0;
        }
        // getBinding stays null until the stub has been inflated, so nothing is forwarded before
        // then.
        if (hotListStub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(hotListStub.getBinding());
        }
    }
}
