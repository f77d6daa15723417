package com.zalveren.miaolive.ui.fragment;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Frame, repeat and pause events change nothing; finishing moves the owning fragment on to its
 * next item.
 */
public final class SvgaAnimCallback implements SVGACallback {

    public final SVGAAnimFragment fragment;

    public SvgaAnimCallback(SVGAAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStep(final int frame, final double percentage) {
    }

    @Override
    public void onRepeat(){
    }

    @Override
    public final void onFinished() {
        SVGAAnimFragment.skipToNext(fragment);
    }

    @Override
    public void onPause() {
    }

}
