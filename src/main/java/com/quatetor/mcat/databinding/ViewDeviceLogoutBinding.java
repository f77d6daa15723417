/*
 * Abstract binding base for the device-logout layout, holding its one text view, which the
 * subclass passes in after finding it by id.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewDeviceLogoutBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView logoutText;

  protected ViewDeviceLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView logoutText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoutText = logoutText;
  }
}
