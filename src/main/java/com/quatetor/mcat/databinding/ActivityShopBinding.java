/*
 * Declares nine final view fields for a tabbed layout: a back image, a title, a tab strip and a
 * ViewPager inside several ConstraintLayouts. There are no bindable variables. A subclass locates
 * the views and passes them in constructor order.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * In the subclass, headerLayout is slot 0, the layout's root view. The other eight fields come
 * from id lookups.
 */
public abstract class ActivityShopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order fixes which view lands in each field, so the subclass's cast order must follow
   * it exactly.
   */
  protected ActivityShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ConstraintLayout headerLayout, ConstraintLayout contentLayout,
      LinearLayout tabContainer, SlidingTabLayout tabLayout, TextView titleText,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.viewPager = viewPager;
  }
}
