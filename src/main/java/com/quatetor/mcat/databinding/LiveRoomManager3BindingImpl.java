/*
 * Binds a layout rooted at a LinearLayout and forwards clicks on buttonConfirm and buttonUnMute to
 * an OnItemChildClickListener along with the position. The constructor resolves the views, builds
 * click callbacks with source id 1 for confirm and 2 for unmute, and calls invalidateAll so the
 * first executeBindings attaches them. setPosition and setClickHandler store a value and set a
 * dirty bit that executeBindings does not act on. onClick reads both values at click time, so
 * updates apply on the next click.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.base.OnItemChildClickListener;

import callback.ViewClickListener;

public class LiveRoomManager3BindingImpl extends LiveRoomManager3Binding implements ViewClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364937, 3);
    sViewsWithIds.put(2131364939, 4);
    sViewsWithIds.put(2131364795, 5);
    sViewsWithIds.put(2131365044, 6);
    sViewsWithIds.put(2131362662, 7);
  }

  @Nullable
  private final View.OnClickListener mConfirmClickCallback;
  @Nullable
  private final View.OnClickListener mUnMuteClickCallback;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public LiveRoomManager3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private LiveRoomManager3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root buttonList, bindings[1] is buttonConfirm and bindings[2] is
    // buttonUnMute. Each cast throws ClassCastException if the layout's view type differs.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (Button) bindings[1]
        , (LinearLayout) bindings[0]
        , (Button) bindings[2]
        , (TextView) bindings[5]
        , (RelativeLayout) bindings[3]
        , (SimpleDraweeView) bindings[4]
        , (TextView) bindings[6]
        );
    this.buttonConfirm.setTag(null);
    this.buttonList.setTag(null);
    this.buttonUnMute.setTag(null);
    setRootTag(root);
    // listeners
    mConfirmClickCallback = new ViewClickListener(this, 1);
    mUnMuteClickCallback = new ViewClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment drops any pending 0x1 or 0x2 bit, which executeBindings ignores anyway.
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
    // Unknown ids return false. A wrong-typed value throws ClassCastException, and null is stored
    // as is.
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
      // executeBindings does not test 0x1, so this rebind changes no view.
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
      // Reads and clears the flags in one locked step, so a concurrent setter's bit is kept for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // the click listeners are only bound on a full rebind
    if ((dirtyFlags & 0x4L) != 0) {
      this.buttonConfirm.setOnClickListener(mConfirmClickCallback);
      this.buttonUnMute.setOnClickListener(mUnMuteClickCallback);
    }
  }

  // callback impls
  @Override
  public final void onClick(int sourceId, View view) {
    // Both cases pass the clicked view and the current mPosition, possibly null, to mClickHandler
    // if one is set. The handler tells confirm from unmute by the view.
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
