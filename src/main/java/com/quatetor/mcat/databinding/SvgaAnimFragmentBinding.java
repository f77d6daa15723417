/*
 * Exposes the animation fragment layout's three id-bearing views as final fields: an alpha video
 * view, an SVGA image view and a gift title banner. No bindable variables are declared, so callers
 * drive playback and content through these fields directly.
 */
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
    public final com.zalveren.miaolive.ui.view.AlphaVideoView videoView;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaImage;

    @NonNull
    public final com.zalveren.miaolive.ui.view.BigGiftTitleLayout giftBanner;

    /**
     * Receives views already cast by the subclass from mapBindings slots 1 to 3.
     */
    protected SvgaAnimFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.AlphaVideoView videoView
        , com.opensource.svgaplayer.SVGAImageView svgaImage
        , com.zalveren.miaolive.ui.view.BigGiftTitleLayout giftBanner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
        this.svgaImage = svgaImage;
        this.giftBanner = giftBanner;
    }
}
