/*
 * Builds the list layout's binding by resolving six view slots from the root. Five of those views
 * go to the base class, and this class keeps the root frame itself. There are no variables or
 * observed fields, so a binding pass only clears the dirty flags and passes the pass on to the
 * view stub's binding once that stub has inflated.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.zalveren.miaolive.ui.view.ConvenientBanner;

public class FragmentVoiceListBindingImpl extends FragmentVoiceListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each key is matched by mapBindings against the layout's view ids and sends that view to the
    // given slot. Slot 0 is the root, so the five entries fill slots 1 to 5; for example, the
    // banner comes from slot 3 and the stub from slot 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364359, 1);
    sViewsWithIds.put(2131364330, 2);
    sViewsWithIds.put(2131362289, 3);
    sViewsWithIds.put(2131364113, 4);
    sViewsWithIds.put(2131364979, 5);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentVoiceListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The stub's binding is null until the stub inflates. After that, every pass here also rebinds
    // the inflated layout.
    if (viewStub.getBinding() != null) {
      executeBindingsOn(viewStub.getBinding());
    }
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private FragmentVoiceListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConvenientBanner) bindings[3]
        , (StickyRecyclerView) bindings[4]
        , (StickyLayout) bindings[2]
        , (SwipeRefreshLayout) bindings[1]
        , new ViewStubProxy((ViewStub) bindings[5])
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.viewStub.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
