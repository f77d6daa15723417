/*
 * Holds final, non-null references to thirteen views of one layout, among them a tab control, a
 * ViewPager and several containers, so callers use them directly. A subclass resolves the views
 * and passes them to the protected constructor, which stores each one unchanged; no bindable
 * variables are declared, so the class only exposes views.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

public abstract class ActivityMainVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  /**
   * In ActivityMainVideoBindingImpl this field receives slot 0 of the binding array, which is the
   * root of the layout.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Tab control from the com.flyco.tablayout library; nothing here links it to viewPager, so any
   * syncing between the two is up to the callers.
   */
  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters are stored in the given order, so a subclass must pass views that match each
   * declared type; _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected ActivityMainVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ConstraintLayout headerLayout, HorizontalScrollView tabScrollView,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage,
      ConstraintLayout bottomLayout, View firstDivider, View secondDivider,
      CommonTabLayout tabLayout, ConstraintLayout leftLayout, ConstraintLayout rightLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.headerLayout = headerLayout;
    this.tabScrollView = tabScrollView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.bottomLayout = bottomLayout;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.tabLayout = tabLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.viewPager = viewPager;
  }
}
