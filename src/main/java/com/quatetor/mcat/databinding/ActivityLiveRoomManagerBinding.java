/*
 * Holds final, non-null references to six views of one layout so callers can use them without
 * looking them up; a subclass finds the views and passes them to the protected constructor, which
 * stores each one unchanged.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityLiveRoomManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Views are stored exactly as passed, so the subclass must supply them in this parameter order
   * with matching types; the base class also receives the binding component, the root and the
   * number of observed local fields.
   */
  protected ActivityLiveRoomManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout linearLayout, RecyclerView recyclerView, TextView titleView,
      ConstraintLayout contentLayout, ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.rootContainer = rootContainer;
  }
}
