/*
 * Gives callers direct, non-null references to seven views of one layout, among them a
 * LoadMoreRecyclerView and a SwipeRefreshLayout. A subclass finds the views and passes them to the
 * protected constructor, which stores each one unchanged; no bindable variables are declared.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class ActivityMeFollowBinding extends ViewDataBinding {
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Parameters must arrive in this order with matching types; the base class also receives the
   * binding component, the root and the observed field count.
   */
  protected ActivityMeFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadMoreRecyclerView recyclerView, ImageView imageView, LinearLayout linearLayout,
      SwipeRefreshLayout refreshLayout, TextView titleView, ConstraintLayout contentLayout,
      ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.rootContainer = rootContainer;
  }
}
