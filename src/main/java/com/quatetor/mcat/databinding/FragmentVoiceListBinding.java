/*
 * Declares the view handles for a layout with a banner, a sticky list inside a sticky layout, a
 * swipe-refresh container and a view stub. FragmentVoiceListBindingImpl finds these views and
 * passes them to the protected constructor, which stores each one once after the base
 * ViewDataBinding is set up.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.zalveren.miaolive.ui.view.ConvenientBanner;

public abstract class FragmentVoiceListBinding extends ViewDataBinding {
  @NonNull
  public final ConvenientBanner banner;

  @NonNull
  public final StickyRecyclerView stickyList;

  @NonNull
  public final StickyLayout stickyLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Wraps a ViewStub, so the view behind it exists only after the stub inflates; until then
   * getBinding on this proxy returns null.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  protected FragmentVoiceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConvenientBanner banner, StickyRecyclerView stickyList, StickyLayout stickyLayout,
      SwipeRefreshLayout refreshLayout, ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.stickyList = stickyList;
    this.stickyLayout = stickyLayout;
    this.refreshLayout = refreshLayout;
    this.viewStub = viewStub;
  }
}
