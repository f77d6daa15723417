/*
 * Holds handles to a layout with two image views, a constraint layout, a RecyclerView and an
 * avatar view, plus a bindable click listener. The constructor stores each view once after the
 * base binding is set up, and a subclass supplies setClickListener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class FragmentVoiceTalkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final SimpleDraweeView avatarView;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected FragmentVoiceTalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView sendButton, ConstraintLayout inputLayout,
      RecyclerView messageList, SimpleDraweeView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.sendButton = sendButton;
    this.inputLayout = inputLayout;
    this.messageList = messageList;
    this.avatarView = avatarView;
  }

  /**
   * Only declared here. The listener field is protected and this class has no getter for it, so
   * reading the listener back requires a subclass.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
