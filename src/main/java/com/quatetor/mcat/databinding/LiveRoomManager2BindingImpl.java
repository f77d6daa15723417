/*
 * Binds a layout whose root is a RelativeLayout and forwards clicks on buttonPush and
 * buttonDismiss to an OnItemChildClickListener along with the position. The constructor resolves
 * the views, builds click callbacks with source id 2 for push and 1 for dismiss, and calls
 * invalidateAll so the first executeBindings attaches them. setPosition and setClickHandler store
 * a value and set a dirty bit that executeBindings does not test. onClick reads both values at
 * click time, so a new handler or position is used on the next click.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.base.OnItemChildClickListener;

import callback.ViewClickListener;

public class LiveRoomManager2BindingImpl extends LiveRoomManager2Binding implements ViewClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364937, 3);
    sViewsWithIds.put(2131364938, 4);
    sViewsWithIds.put(2131364795, 5);
    sViewsWithIds.put(2131365045, 6);
    sViewsWithIds.put(2131362663, 7);
    sViewsWithIds.put(2131364506, 8);
  }

  @Nullable
  private final View.OnClickListener mPushClickCallback;
  @Nullable
  private final View.OnClickListener mDismissClickCallback;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public LiveRoomManager2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private LiveRoomManager2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: bindings[0] is the root layoutHeader, passed
    // fourth, and bindings[8] is textContent, passed fifth.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (RelativeLayout) bindings[3]
        , (SimpleDraweeView) bindings[4]
        , (TextView) bindings[6]
        );
    this.buttonDismiss.setTag(null);
    this.buttonPush.setTag(null);
    this.layoutHeader.setTag(null);
    setRootTag(root);
    // listeners
    mPushClickCallback = new ViewClickListener(this, 2);
    mDismissClickCallback = new ViewClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending 0x1 or 0x2 bit. Only 0x4 makes executeBindings attach the
      // listeners.
      mDirtyFlags = 0x4L;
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
    // Returns false for any id other than 2 or 1. A value of the wrong type throws
    // ClassCastException, while null is stored as is.
    if (2 == variableId) {
      setPosition((java.lang.Integer) variable);
    }
    else if (1 == variableId) {
      setClickHandler((OnItemChildClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPosition(@Nullable java.lang.Integer Position) {
    this.mPosition = Position;
    synchronized(this) {
      // Marks position dirty and schedules a rebind. Since executeBindings ignores 0x1, no view
      // changes.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setClickHandler(@Nullable OnItemChildClickListener ClickHandler) {
    this.mClickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setter racing this pass keeps its bit for the next
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // the click listeners are only bound on a full rebind
    if ((dirtyFlags & 0x4L) != 0) {
      this.buttonDismiss.setOnClickListener(mDismissClickCallback);
      this.buttonPush.setOnClickListener(mPushClickCallback);
    }
  }

  // callback impls
  @Override
  public final void onClick(int sourceId, View view) {
    // Both cases pass the clicked view and the current mPosition, possibly null, to the handler,
    // and do nothing when no handler is set. The handler tells push from dismiss by the view.
    switch(sourceId) {
      case 2: {
        // position
        java.lang.Integer position = mPosition;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        OnItemChildClickListener clickHandler = mClickHandler;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.onItemChildClick(view, position);
        }
        break;
      }
      case 1: {
        // position
        java.lang.Integer position = mPosition;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        OnItemChildClickListener clickHandler = mClickHandler;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.onItemChildClick(view, position);
        }
        break;
      }
    }
  }
}
