/*
 * Abstract binding base for a voice item layout. It holds an icon image, a badge image and a title
 * text as final fields, assigned once from the views a subclass passes to the constructor.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VoiceBsItemLayoutBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final ImageView badgeImage;
  @NonNull
  public final TextView titleText;

  protected VoiceBsItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView iconImage, ImageView badgeImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
  }
}
