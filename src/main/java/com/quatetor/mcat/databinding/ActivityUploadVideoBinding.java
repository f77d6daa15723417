/*
 * Declares four final view fields for a layout, a ConstraintLayout and three TextViews, with no
 * bindable variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityUploadVideoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout uploadLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * A subclass passes the already-located views in this order, and that order alone decides which
   * view each field holds.
   */
  protected ActivityUploadVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout uploadLayout, TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.uploadLayout = uploadLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
