/*
 * Binds the layout's eight view slots. Slots 0 to 4 are the root and four clickable views, whose
 * tags are cleared, and the table fills slots 5 to 7. The one variable, the click listener, is
 * stored by setClickListener or by setVariable with id 1, flagged dirty under the lock, and
 * applied to the four views when executeBindings runs.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class FragmentVoicePrepareBindingImpl extends FragmentVoicePrepareBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131365010, 5);
    sViewsWithIds.put(2131362508, 6);
    sViewsWithIds.put(2131363592, 7);
  }

  /**
   * Bit 0x1 is a listener change and bit 0x2 is a full invalidate. All bits start set, so a pass
   * is pending from construction.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentVoicePrepareBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;

    // Either bit triggers the update: flags 0x1 from the setter and 0x2 from invalidateAll both
    // give a non-zero result with mask 0x3. nameInput, avatarView and the two constraint layouts
    // get no listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backButton.setOnClickListener(clickListener);
      this.closeButton.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.subtitleText.setOnClickListener(clickListener);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  private FragmentVoicePrepareBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the field order, not slot order; for example, titleText comes from slot 4
    // and subtitleText from slot 3.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[6]
        , (EditText) bindings[7]
        , (ConstraintLayout) bindings[0]
        , (SimpleDraweeView) bindings[5]
        );
    this.backButton.setTag(null);
    this.closeButton.setTag(null);
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than 1 returns false and leaves the listener unchanged.
    if (1 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
