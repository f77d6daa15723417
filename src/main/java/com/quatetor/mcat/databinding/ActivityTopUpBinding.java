package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Six image views share one click listener, the only variable. titleText is exposed, but nothing
 * is bound to it.
 */
public abstract class ActivityTopUpBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView firstImage;

  @NonNull
  public final SimpleDraweeView secondImage;

  @NonNull
  public final SimpleDraweeView thirdImage;

  @NonNull
  public final SimpleDraweeView fourthImage;

  @NonNull
  public final SimpleDraweeView fifthImage;

  @NonNull
  public final SimpleDraweeView sixthImage;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The images are passed in field order, which is not their slot order. All six are
   * SimpleDraweeView, so reordering here would swap them silently.
   */
  protected ActivityTopUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, SimpleDraweeView firstImage, SimpleDraweeView secondImage,
      SimpleDraweeView thirdImage, SimpleDraweeView fourthImage, SimpleDraweeView fifthImage,
      SimpleDraweeView sixthImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
  }
}
