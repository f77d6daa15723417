package com.zalveren.miaolive.voice.fragment;

import widget.AnimationCallbacks;
import widget.AnimationCallback;

/**
 * Passes only onFinished to SVGAAnimVoiceFragment. The other callbacks use AnimationCallbacks
 * defaults.
 */
public final class SVGAAnimVoiceCallback implements AnimationCallback {
    public final SVGAAnimVoiceFragment fragment;

    public SVGAAnimVoiceCallback(SVGAAnimVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStep(int i, double d) {
        AnimationCallbacks.onStep(this, i, d);
    }

    @Override
    public void onPause() {
        AnimationCallbacks.onPause(this);
    }

    @Override
    public final void onFinished() {
        SVGAAnimVoiceFragment.onSvgaFinished(fragment);
    }


    @Override
    public void onRepeat() {
        AnimationCallbacks.onRepeat(this);
    }
}
