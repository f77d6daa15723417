/*
 * Declares the nine views a binding of this layout exposes and two bindable values, mPosition and
 * mClickHandler, that an implementation stores and passes on when its buttons are clicked. The
 * views are final and set once by the constructor. setPosition and setClickHandler are abstract,
 * so each implementation decides how a change is recorded.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.base.OnItemChildClickListener;

public abstract class LiveRoomManager2Binding extends ViewDataBinding {
  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button buttonDismiss;

  @NonNull
  public final Button buttonPush;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final RelativeLayout textMondy;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView textTip;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected OnItemChildClickListener mClickHandler;

  /**
   * Stores each view in parameter order, so a subclass must pass its resolved views in exactly
   * this order. Two views of the same type passed in swapped order would still compile.
   */
  protected LiveRoomManager2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView statusText, Button buttonDismiss, Button buttonPush, RelativeLayout layoutHeader,
      TextView textContent, TextView textHeaderTitle, RelativeLayout textMondy,
      SimpleDraweeView avatarImage, TextView textTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusText = statusText;
    this.buttonDismiss = buttonDismiss;
    this.buttonPush = buttonPush;
    this.layoutHeader = layoutHeader;
    this.textContent = textContent;
    this.textHeaderTitle = textHeaderTitle;
    this.textMondy = textMondy;
    this.avatarImage = avatarImage;
    this.textTip = textTip;
  }

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setClickHandler(@Nullable OnItemChildClickListener clickHandler);
}
