/*
 * Abstract binding base for the lucky-bag layout. It exposes the container, image and progress bar
 * as final fields, set once by the subclass constructor from views it found in the inflated tree.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewLuckyBagLayoutBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ConstraintLayout luckyBagRoot;
  @NonNull
  public final ImageView luckyBagImage;
  @NonNull
  public final ProgressBar luckyBagProgress;

  /**
   * Each view is stored as passed; none is checked for null here.
   */
  protected ViewLuckyBagLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout luckyBagRoot, ImageView luckyBagImage,
      ProgressBar luckyBagProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.luckyBagRoot = luckyBagRoot;
    this.luckyBagImage = luckyBagImage;
    this.luckyBagProgress = luckyBagProgress;
  }
}
