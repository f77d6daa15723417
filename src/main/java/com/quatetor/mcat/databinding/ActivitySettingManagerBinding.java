/*
 * Exposes a layout's list container and its RecyclerView as final fields, with no bindable
 * variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySettingManagerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The two views arrive already located and cast by the subclass, in the order listContainer then
   * recyclerView.
   */
  protected ActivitySettingManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout listContainer, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }
}
