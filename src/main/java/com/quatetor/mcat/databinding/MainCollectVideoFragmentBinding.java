/*
 * Declares the three views of a layout (a LoadMoreRecyclerView, a LinearLayout and a
 * SwipeRefreshLayout) plus a bindable View.OnClickListener that implementations store.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class MainCollectVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LoadMoreRecyclerView videoList;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * May be null. This class never reads it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected MainCollectVideoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadMoreRecyclerView videoList, LinearLayout layoutEmpty,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoList = videoList;
    this.layoutEmpty = layoutEmpty;
    this.refreshLayout = refreshLayout;
  }
}
