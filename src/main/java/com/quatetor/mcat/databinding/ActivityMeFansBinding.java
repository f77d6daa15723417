/*
 * Exposes nine views of one layout as final, non-null fields and declares a bindable click
 * listener for subclasses to apply to views. A subclass finds the views and passes them to the
 * protected constructor. It also implements setClickListener to store the listener and schedule a
 * rebind.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class ActivityMeFansBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected View.OnClickListener clickListener;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Views are stored as passed, so the subclass must supply them in this parameter order with
   * matching types.
   */
  protected ActivityMeFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadMoreRecyclerView recyclerView, ImageView firstImage, ImageView secondImage,
      LinearLayout linearLayout, RelativeLayout relativeLayout, SwipeRefreshLayout refreshLayout,
      TextView titleView, ConstraintLayout contentLayout, ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.rootContainer = rootContainer;
  }

  /**
   * Implementations store the listener and mark the binding dirty; ActivityMeFansBindingImpl also
   * notifies property id 1 and requests a rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
