/*
 * Holds handles to a layout with two image views, title and subtitle text, a name input, an avatar
 * and two constraint layouts, plus a bindable click listener. The subclass fills the views through
 * the constructor and applies the listener on each binding pass.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class FragmentVoicePrepareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * getClickListener reads this field back. It returns whatever setClickListener last stored, or
   * null before any call, even if no binding pass has run yet.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected FragmentVoicePrepareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView closeButton, TextView titleText, TextView subtitleText,
      ConstraintLayout contentLayout, EditText nameInput, ConstraintLayout rootLayout,
      SimpleDraweeView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.nameInput = nameInput;
    this.rootLayout = rootLayout;
    this.avatarView = avatarView;
  }

  /**
   * The subclass stores the listener, marks it dirty under its lock and requests a rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
