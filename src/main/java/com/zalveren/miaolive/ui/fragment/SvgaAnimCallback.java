package com.zalveren.miaolive.ui.fragment;

import anim.AnimationCallbacks;
import anim.AnimationCallback;

/**
 * Frame, start and pause events go to AnimationCallbacks; finishing instead moves the owning
 * fragment on to its next item.
 */
public final class SvgaAnimCallback implements AnimationCallback {

    public final SVGAAnimFragment fragment;

    public SvgaAnimCallback(SVGAAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFrame(final int frame, final double percentage) {
        AnimationCallbacks.dispatchFrame(this, frame, percentage);
    }

    @Override
    public void onStart(){
        AnimationCallbacks.dispatchStart(this);
    }

    @Override
    public final void onFinish() {
        SVGAAnimFragment.skipToNext(fragment);
    }

    @Override
    public void onPause() {
        AnimationCallbacks.dispatchPause(this);
    }

}
