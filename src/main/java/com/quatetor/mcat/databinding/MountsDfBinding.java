/*
 * Declares the three views of a layout (coverImage, an SVGAImageView and a MatchVideoView) as
 * final fields that the constructor sets once. There are no bindable variables.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalveren.miaolive.ui.view.MatchVideoView;

public abstract class MountsDfBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final SVGAImageView giftAnimation;

  @NonNull
  public final MatchVideoView videoView;

  protected MountsDfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, SVGAImageView giftAnimation, MatchVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.giftAnimation = giftAnimation;
    this.videoView = videoView;
  }
}
