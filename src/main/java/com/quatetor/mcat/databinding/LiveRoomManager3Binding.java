/*
 * Declares the eight views a binding of this layout exposes and the bindable mPosition and
 * mClickHandler that an implementation stores and passes on when clicked. The views are final and
 * set once by the constructor. The two setters are abstract, so each implementation decides how a
 * change is recorded.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.base.OnItemChildClickListener;

public abstract class LiveRoomManager3Binding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final LinearLayout buttonList;

  @NonNull
  public final Button buttonUnMute;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout textRole;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView textUnMuteBtn;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected OnItemChildClickListener mClickHandler;

  /**
   * Stores the views in parameter order, so an implementation must pass them in exactly this
   * order. Note that buttonList is typed as a LinearLayout.
   */
  protected LiveRoomManager3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Button buttonConfirm, LinearLayout buttonList, Button buttonUnMute,
      TextView statusText, RelativeLayout textRole, SimpleDraweeView avatarImage,
      TextView textUnMuteBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.buttonConfirm = buttonConfirm;
    this.buttonList = buttonList;
    this.buttonUnMute = buttonUnMute;
    this.statusText = statusText;
    this.textRole = textRole;
    this.avatarImage = avatarImage;
    this.textUnMuteBtn = textUnMuteBtn;
  }

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setClickHandler(@Nullable OnItemChildClickListener clickHandler);
}
