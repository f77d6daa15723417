/*
 * Resolves the eighteen views of the layout into the parent's fields and otherwise does no binding
 * work. With no variables, the dirty flag only tracks whether the pending rebind has run:
 * invalidateAll sets 0x1, and executeBindings clears it without touching any view.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import io.rong.sight.R;

public class LiveScheduleDfBindingImpl extends LiveScheduleDfBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363053, 1);
    sViewsWithIds.put(2131362931, 2);
    sViewsWithIds.put(2131363116, 3);
    sViewsWithIds.put(2131362535, 4);
    sViewsWithIds.put(2131362322, 5);
    sViewsWithIds.put(2131362321, 6);
    sViewsWithIds.put(2131362314, 7);
    sViewsWithIds.put(2131362611, 8);
    sViewsWithIds.put(2131364554, 9);
    sViewsWithIds.put(2131363061, 10);
    sViewsWithIds.put(2131362704, 11);
    sViewsWithIds.put(R.id.tv_confirm, 12);
    sViewsWithIds.put(2131364359, 13);
    sViewsWithIds.put(2131362557, 14);
    sViewsWithIds.put(2131363599, 15);
    sViewsWithIds.put(2131362068, 16);
    sViewsWithIds.put(2131362069, 17);
  }

  // dirty flag
  private  long mDirtyFlags = -1L;

  public LiveScheduleDfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private LiveScheduleDfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots reach the parent in a different order than they are numbered: bindings[16] is
    // closeImage, passed first, and bindings[0] is the root mainContent, passed fifteenth.
    super(bindingComponent, root, 0
        , (ImageView) bindings[16]
        , (TextView) bindings[17]
        , (ConstraintLayout) bindings[7]
        , (ImageView) bindings[6]
        , (ConstraintLayout) bindings[5]
        , (ConstraintLayout) bindings[4]
        , (LoadMoreRecyclerView) bindings[14]
        , (ConstraintLayout) bindings[8]
        , (EditText) bindings[11]
        , (ConstraintLayout) bindings[2]
        , (ImageView) bindings[1]
        , (ImageView) bindings[10]
        , (ImageView) bindings[3]
        , (ConstraintLayout) bindings[15]
        , (LinearLayout) bindings[0]
        , (SwipeRefreshLayout) bindings[13]
        , (TextView) bindings[12]
        , (TextView) bindings[9]
        );
    // Only the root carried a binding tag to clear; the other views were found by id.
    this.mainContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With no variables, 0x1 is the only bit used.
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
    // There are no variables, so nothing is stored, and every id, known or not, returns true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flags, which stops hasPendingBindings from returning true.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
