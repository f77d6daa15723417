/*
 * Abstract binding base for the main-anchor layout. It holds the cover image, the anchor view and
 * the video view, plus one bindable click listener whose setter the subclass implements.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalveren.miaolive.ui.view.MainAnchorView;

public abstract class ViewMainAnchorBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected View.OnClickListener mClickListener;

  // views
  @NonNull
  public final SimpleDraweeView coverImage;
  @NonNull
  public final MainAnchorView anchorPlayer;
  @NonNull
  public final TXCloudVideoView videoView;

  protected ViewMainAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount
      , SimpleDraweeView coverImage, MainAnchorView anchorPlayer, TXCloudVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.anchorPlayer = anchorPlayer;
    this.videoView = videoView;
  }

  /**
   * Implementations store the listener, mark it dirty and schedule a rebind; the annotation allows
   * null.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
