/*
 * Supplies the concrete binding for HomeHotFragmentNew1Binding, including two instances of an
 * included anchor layout and a view stub. dirtyFlags uses four bits: 0x1 and 0x2 for whole-binding
 * changes reported by the first and second anchor, 0x4 for the click listener and 0x8 for a full
 * invalidation. Invalidation, pending checks and the lifecycle owner are passed down to both
 * anchors. Each executeBindings pass applies the listener when needed, then runs the anchors and,
 * once inflated, the stub's binding, so callers never have to drive the child bindings themselves.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.R;

public class HomeHotFragmentNew1BindingImpl extends HomeHotFragmentNew1Binding  {

    private static final  ViewDataBinding.IncludedLayouts sIncludes;
    private static final  android.util.SparseIntArray sViewsWithIds;
    // included layouts and view ids mapped to their index in the bindings array
    static {
        // The capacity 15 matches the bindings array. Both includes sit inside the view at slot 2
        // and fill slots 5 and 6, and because both name the same layout, one layout yields two
        // separate binding objects.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, 
            new String[] {"hot_rec_anchor_view", "hot_rec_anchor_view"},
            new int[] {5, 6},
            new int[] {2131558654, 2131558654});
        // Slots 7 to 14 come from ids. Slot 0 is the root and slots 1 to 4 are tagged views, the
        // ones whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131364353, 7);
        sViewsWithIds.put(2131364330, 8);
        // This id is taken from the material library's R class, while the other entries use the
        // app's numeric ids.
        sViewsWithIds.put(R.id.barrier, 9);
        sViewsWithIds.put(2131361867, 10);
        sViewsWithIds.put(2131364365, 11);
        sViewsWithIds.put(2131362924, 12);
        sViewsWithIds.put(2131362381, 13);
        sViewsWithIds.put(2131361877, 14);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    private long dirtyFlags = -1L;
    public HomeHotFragmentNew1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots are the root, four tagged views, two includes and eight id entries: 1 + 4 +
        // 2 + 8 = 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private HomeHotFragmentNew1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 gives one observed field per anchor, numbered 0 and 1 in
        // onFieldChange. Slots 5 and 6 hold binding objects, not views.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.app.ui.view.StickyRecyclerView) bindings[12]
            , (com.quatetor.mcat.databinding.HotRecAnchorViewBinding) bindings[5]
            , (com.quatetor.mcat.databinding.HotRecAnchorViewBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.app.ui.view.StickyLayout) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.viewStub.setContainingBinding(this);
        this.tabContainer.setTag(null);
        this.toggleIcon.setTag(null);
        // Registering each anchor as a contained binding routes a rebind that the anchor requests
        // through this binding.
        setContainedBinding(this.topAnchor1);
        setContainedBinding(this.topAnchor2);
        this.topAnchorLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 and also marks both anchors dirty, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        // The anchors are invalidated too, because a full refresh of this layout must also refresh
        // the included views.
        topAnchor1.invalidateAll();
        topAnchor2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags, so the result is true if any of the three
        // bindings has work pending.
        if (topAnchor1.hasPendingBindings()) {
            return true;
        }
        if (topAnchor2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the anchors observe lifecycle-aware data under the same owner
        // as this binding.
        topAnchor1.setLifecycleOwner(lifecycleOwner);
        topAnchor2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the clickListener variable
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
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x4 marks a listener change and falls inside the 0xc mask that executeBindings
            // tests.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the first anchor and 1 the second; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstAnchorView((com.quatetor.mcat.databinding.HotRecAnchorViewBinding) object, fieldId);
            case 1 :
                return onChangeSecondAnchorView((com.quatetor.mcat.databinding.HotRecAnchorViewBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeFirstAnchorView(com.quatetor.mcat.databinding.HotRecAnchorViewBinding FirstAnchorView, int fieldId) {
        // Only a whole-binding change sets the bit. A change to a single property of the anchor
        // returns false and leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondAnchorView(com.quatetor.mcat.databinding.HotRecAnchorViewBinding SecondAnchorView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0xc mask, so a change here leads to a pass that
                    // leaves the listeners untouched.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0xc is 0x4 | 0x8, so the listener is reapplied after setClickListener or a full
        // invalidation. Flags of 0x1 alone give 0x1 & 0xc = 0, so anchor changes skip this block.
        if ((dirtyFlags & 0xcL) != 0) {
            this.tabContainer.setOnClickListener(clickListener);
            this.toggleIcon.setOnClickListener(clickListener);
            this.headerLayout.setOnClickListener(clickListener);
        }
        // The anchors are run on every pass whatever the flags say; executeBindingsOn returns
        // without work when the child has nothing pending.
        executeBindingsOn(topAnchor1);
        executeBindingsOn(topAnchor2);
        // The stub's binding exists only once the stub has been inflated.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
        }
    }
}
