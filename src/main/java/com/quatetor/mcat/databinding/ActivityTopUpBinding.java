/*
 * Declares a layout's info label, six image-button fields and a bindable click listener. The
 * subclass stores the listener and pushes it onto the six buttons whenever it changes.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Six image views share one click listener, the only variable. tvFinancialInfo is exposed, but nothing
 * is bound to it.
 */
public abstract class ActivityTopUpBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFinancialInfo;

  @NonNull
  public final SimpleDraweeView btnTruemoney;

  @NonNull
  public final SimpleDraweeView btnJdPay;

  @NonNull
  public final SimpleDraweeView kuaiBtn;

  @NonNull
  public final SimpleDraweeView btnTruemoneyLinkme;

  @NonNull
  public final SimpleDraweeView btnPaypal;

  @NonNull
  public final SimpleDraweeView btnAirpay;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass passes the views in this parameter order, and field placement follows the order
   * rather than the view names.
   */
  protected ActivityTopUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFinancialInfo, SimpleDraweeView btnTruemoney, SimpleDraweeView btnJdPay,
      SimpleDraweeView kuaiBtn, SimpleDraweeView btnTruemoneyLinkme, SimpleDraweeView btnPaypal,
      SimpleDraweeView btnAirpay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFinancialInfo = tvFinancialInfo;
    this.btnTruemoney = btnTruemoney;
    this.btnJdPay = btnJdPay;
    this.kuaiBtn = kuaiBtn;
    this.btnTruemoneyLinkme = btnTruemoneyLinkme;
    this.btnPaypal = btnPaypal;
    this.btnAirpay = btnAirpay;
  }

  /**
   * Implementations store the listener, mark it dirty and request a rebind, so the buttons receive
   * it on the next pass.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
