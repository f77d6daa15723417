/*
 * Declares the eighteen views of one layout so callers can reach them as typed fields instead of
 * looking them up by id. The class holds no bindable variables, so every state change is made by
 * code that works on these views directly. Each field is final and non-null and is set once by the
 * constructor.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class LiveScheduleDfBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final LoadMoreRecyclerView scheduleList;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ConstraintLayout layoutFilter;

  @NonNull
  public final ImageView ivEditCancel;

  @NonNull
  public final ImageView ivEditConfirm;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ConstraintLayout layoutFooter;

  /**
   * Root view of the layout, passed from slot 0 by the implementation.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView tvEdit;

  /**
   * Stores each view in parameter order. Six parameters share the ConstraintLayout type, five
   * share ImageView and three share TextView, so the compiler cannot catch two of them passed in
   * swapped order.
   */
  protected LiveScheduleDfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, TextView cancelText, ConstraintLayout emptyLayout, ImageView ivSearch,
      ConstraintLayout filterLayout, ConstraintLayout toolbarLayout, LoadMoreRecyclerView scheduleList,
      ConstraintLayout bottomLayout, EditText searchInput, ConstraintLayout layoutFilter,
      ImageView ivEditCancel, ImageView ivEditConfirm, ImageView ivSelectAll,
      ConstraintLayout layoutFooter, LinearLayout mainContent, SwipeRefreshLayout refreshLayout,
      TextView confirmText, TextView tvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.cancelText = cancelText;
    this.emptyLayout = emptyLayout;
    this.ivSearch = ivSearch;
    this.filterLayout = filterLayout;
    this.toolbarLayout = toolbarLayout;
    this.scheduleList = scheduleList;
    this.bottomLayout = bottomLayout;
    this.searchInput = searchInput;
    this.layoutFilter = layoutFilter;
    this.ivEditCancel = ivEditCancel;
    this.ivEditConfirm = ivEditConfirm;
    this.ivSelectAll = ivSelectAll;
    this.layoutFooter = layoutFooter;
    this.mainContent = mainContent;
    this.refreshLayout = refreshLayout;
    this.confirmText = confirmText;
    this.tvEdit = tvEdit;
  }
}
