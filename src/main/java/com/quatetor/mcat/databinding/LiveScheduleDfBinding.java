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

/**
 * Holds the 18 view references of the schedule screen. It declares no bindable variables, so
 * nothing in this layout is set through binding variables.
 */
public abstract class LiveScheduleDfBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView ivFilter;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final LoadMoreRecyclerView listSchedule;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final EditText editSearch;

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

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEdit;

  /**
   * The parameter order must match the casts in LiveScheduleDfBindingImpl, which takes each view
   * from a fixed slot. If one side is reordered without the other, a field gets the wrong view or
   * the cast throws ClassCastException.
   */
  protected LiveScheduleDfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView ivFilter, ConstraintLayout layoutHeader, ImageView ivSearch,
      ConstraintLayout layoutEmpty, ConstraintLayout layoutToolbar, LoadMoreRecyclerView listSchedule,
      ConstraintLayout layoutBottom, EditText editSearch, ConstraintLayout layoutFilter,
      ImageView ivEditCancel, ImageView ivEditConfirm, ImageView ivSelectAll,
      ConstraintLayout layoutFooter, LinearLayout mainContent, SwipeRefreshLayout refreshLayout,
      TextView tvConfirm, TextView tvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivFilter = ivFilter;
    this.layoutHeader = layoutHeader;
    this.ivSearch = ivSearch;
    this.layoutEmpty = layoutEmpty;
    this.layoutToolbar = layoutToolbar;
    this.listSchedule = listSchedule;
    this.layoutBottom = layoutBottom;
    this.editSearch = editSearch;
    this.layoutFilter = layoutFilter;
    this.ivEditCancel = ivEditCancel;
    this.ivEditConfirm = ivEditConfirm;
    this.ivSelectAll = ivSelectAll;
    this.layoutFooter = layoutFooter;
    this.mainContent = mainContent;
    this.refreshLayout = refreshLayout;
    this.tvConfirm = tvConfirm;
    this.tvEdit = tvEdit;
  }
}
