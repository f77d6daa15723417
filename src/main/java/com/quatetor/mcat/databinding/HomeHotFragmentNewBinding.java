/*
 * Declares the typed view references and the one bindable variable for a screen layout holding a
 * banner, two copies of one included view, several lists, a sticky container, a pull-to-refresh
 * wrapper, a pager and a lazily inflated stub. The constructor only stores the views it is handed.
 * A concrete subclass finds them in the inflated tree, passes them in and implements
 * setClickListener, whose value later drives click handling when bindings run.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner;

public abstract class HomeHotFragmentNewBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ViewPager2Banner banner;

  /**
   * Bottom and top share the HotRecAnchorViewBinding type, so each is a separate child binding of
   * the same included layout.
   */
  @NonNull
  public final HotRecAnchorViewBinding includeBottom;

  @NonNull
  public final HotRecAnchorViewBinding includeTop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Written only through setClickListener and read when pending bindings execute, not at the
   * moment it is set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final StickyRecyclerView stickyRecyclerView;

  @NonNull
  public final StickyLayout stickyLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The stub's view and binding exist only after inflation, so code that reaches through this
   * proxy must allow for there being none yet.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  /**
   * Parameters are positional and their order differs from the field order, so callers must pass
   * views in exactly this sequence. Swapping the two same-typed includes would not fail.
   * _localFieldCount tells the base class how many observable local fields it tracks.
   */
  protected HomeHotFragmentNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy viewStub, TextView textView, ViewPager2Banner banner, Barrier barrier,
      ImageView imageView, RelativeLayout relativeLayout, StickyRecyclerView stickyRecyclerView,
      RecyclerView recyclerView, HotRecAnchorViewBinding includeBottom,
      HotRecAnchorViewBinding includeTop, ConstraintLayout rootLayout, RadioGroup radioGroup,
      StickyLayout stickyLayout, SwipeRefreshLayout refreshLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.banner = banner;
    this.includeBottom = includeBottom;
    this.includeTop = includeTop;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.radioGroup = radioGroup;
    this.refreshLayout = refreshLayout;
    this.relativeLayout = relativeLayout;
    this.rootLayout = rootLayout;
    this.stickyRecyclerView = stickyRecyclerView;
    this.stickyLayout = stickyLayout;
    this.textView = textView;
    this.viewPager = viewPager;
    this.viewStub = viewStub;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
