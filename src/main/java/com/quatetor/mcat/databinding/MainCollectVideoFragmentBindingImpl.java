/*
 * Resolves the three views of the layout and stores a click listener passed through setVariable or
 * setClickListener. No view depends on that listener: executeBindings only clears the dirty flag,
 * so the constructor's view lookup is the binding's only visible effect.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public class MainCollectVideoFragmentBindingImpl extends MainCollectVideoFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363599, 1);
    sViewsWithIds.put(2131362562, 2);
  }

  // dirty flag
  private  long mDirtyFlags = -1L;

  public MainCollectVideoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MainCollectVideoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root refreshLayout, bindings[1] is layoutEmpty and bindings[2] is
    // videoList.
    super(bindingComponent, root, 0
        , (LoadMoreRecyclerView) bindings[2]
        , (LinearLayout) bindings[1]
        , (SwipeRefreshLayout) bindings[0]
        );
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-rebind bit; 0x1 is never set in this class.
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
    // Id 1 is the only one accepted, and others return false. A value that is not a
    // View.OnClickListener throws ClassCastException.
    if (1 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the listener without setting a dirty bit or requesting a rebind.
   */
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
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
