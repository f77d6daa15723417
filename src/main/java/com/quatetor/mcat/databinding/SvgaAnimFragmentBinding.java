package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout svga_anim_fragment.
 */
public abstract class SvgaAnimFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View videoView;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaImage;

    @NonNull
    public final android.view.View giftBanner;

    protected SvgaAnimFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View videoView
        , com.opensource.svgaplayer.SVGAImageView svgaImage
        , android.view.View giftBanner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
        this.svgaImage = svgaImage;
        this.giftBanner = giftBanner;
    }
}
