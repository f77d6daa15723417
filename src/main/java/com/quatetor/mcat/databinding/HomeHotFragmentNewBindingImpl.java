/*
 * Binds a screen layout in three stages. Static tables tell mapBindings where each view of the
 * inflated tree goes in a 16-slot array, and the constructor casts those slots into the base class
 * fields and links the child bindings. A bitmask of dirty flags then records what must be
 * reapplied: setClickListener and child changes set bits and request a rebind. executeBindings
 * later takes and clears the bits under the object lock, sets the listener on two views when
 * needed, and runs the two included bindings plus the stub's binding once it exists.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.google.android.material.R;
import com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner;

public class HomeHotFragmentNewBindingImpl extends HomeHotFragmentNewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sizes the binding array at 16 slots, the same count the constructor passes to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // Inside the view at slot 2, the ConstraintLayout, two includes of the same layout are bound
    // into slots 4 and 5, which the constructor casts to includeBottom and includeTop.
    sIncludes.setIncludes(2, new String[] {"hot_rec_anchor_view", "hot_rec_anchor_view"}, new int[] {4, 5}, new int[] {2131558610, 2131558610});
    // Maps each view id to its slot, filling slots 6 to 15. Slots 0 to 3 are found by binding tags
    // instead, which is why the constructor clears those four tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363785, 6);
    sViewsWithIds.put(2131363764, 7);
    sViewsWithIds.put(2131362257, 8);
    sViewsWithIds.put(2131364236, 9);
    sViewsWithIds.put(2131363444, 10);
    sViewsWithIds.put(R.id.barrier, 11);
    sViewsWithIds.put(2131362777, 12);
    sViewsWithIds.put(2131362775, 13);
    sViewsWithIds.put(2131362335, 14);
    sViewsWithIds.put(2131361869, 15);
  }
  @NonNull
  private final FrameLayout mboundView0;

  public HomeHotFragmentNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds)
      );
  }
  private HomeHotFragmentNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the count of observed local fields and matches ids 0 and 1 in onFieldChange. The
    // casts follow the base constructor's parameter order, not slot order.
    super(bindingComponent, root, 2
      , new ViewStubProxy((ViewStub) bindings[15])
      , (TextView) bindings[1]
      , (ViewPager2Banner) bindings[8]
      , (Barrier) bindings[11]
      , (ImageView) bindings[3]
      , (RelativeLayout) bindings[14]
      , (StickyRecyclerView) bindings[13]
      , (RecyclerView) bindings[12]
      , (HotRecAnchorViewBinding) bindings[4]
      , (HotRecAnchorViewBinding) bindings[5]
      , (ConstraintLayout) bindings[2]
      , (RadioGroup) bindings[10]
      , (StickyLayout) bindings[7]
      , (SwipeRefreshLayout) bindings[6]
      , (ViewPager2) bindings[9]
      );
    // Links the stub proxy back to this binding, so a binding created when the stub inflates is
    // tied to this one.
    this.viewStub.setContainingBinding(this);
    this.textView.setTag(null);
    this.imageView.setTag(null);
    // Registers each included binding as a child of this one.
    setContainedBinding(this.includeBottom);
    setContainedBinding(this.includeTop);
    this.rootLayout.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets bit 3, so the first executeBindings applies the listener even if setClickListener was
    // never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR: any pending bits are replaced by bit 3, which the listener mask
        // already covers. The two children invalidate themselves on the next lines.
        mDirtyFlags = 0x8L;
    }
    includeBottom.invalidateAll();
    includeTop.invalidateAll();
    requestRebind();
  }

  /**
   * Reports work as pending if this binding's flags are nonzero or either included binding has
   * bindings pending.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (includeBottom.hasPendingBindings()) {
        return true;
    }
    if (includeTop.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Accepts only variable id 1, the same id setClickListener notifies; any other id returns false
   * so the caller knows this layout lacks it. A non-listener value for id 1 throws
   * ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the listener, marks bit 0x4 and schedules a rebind. The views receive it only when
   * executeBindings runs.
   */
  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Forwards the owner to both included bindings, so all three bindings share one lifecycle owner.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeBottom.setLifecycleOwner(lifecycleOwner);
    includeTop.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Local field 0 is includeBottom and 1 is includeTop. Returning true tells the base class the
   * change needs a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeBottom((com.quatetor.mcat.databinding.HotRecAnchorViewBinding) object, fieldId);
      case 1 :
        return onChangeIncludeTop((com.quatetor.mcat.databinding.HotRecAnchorViewBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 marks this binding dirty, with bit 0x1. Any other field id is ignored and
   * returns false.
   */
  private boolean onChangeIncludeBottom(com.quatetor.mcat.databinding.HotRecAnchorViewBinding IncludeBottom, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule as for the bottom include, but it sets bit 0x2.
   */
  private boolean onChangeIncludeTop(com.quatetor.mcat.databinding.HotRecAnchorViewBinding IncludeTop, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot and clears it under the lock, so a setter that runs during binding sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;

    // Mask 0xc is bit 2 (the listener) plus bit 3. Example: after setClickListener the flags are
    // 0x4, and 0x4 & 0xc = 0x4, so both views get the listener. After only an includeTop change
    // the flags are 0x2, and 0x2 & 0xc = 0, so the views are left alone.
    if ((dirtyFlags & 0xcL) != 0) {
        this.textView.setOnClickListener(clickListener);
        this.imageView.setOnClickListener(clickListener);
    }
    // Included bindings run on every pass regardless of the flags. The stub's binding runs only
    // once the stub has been inflated.
    executeBindingsOn(includeBottom);
    executeBindingsOn(includeTop);
    if (viewStub.getBinding() != null) {
        executeBindingsOn(viewStub.getBinding());
    }
  }
  /**
   * Starts with every bit set, then the constructor's invalidateAll replaces it with 0x8. Every
   * later read and write happens inside synchronized(this).
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeBottom
      flag 1 (0x2L): includeTop
      flag 2 (0x4L): clickListener
      flag 3 (0x8L): null
    flag mapping end*/
}
