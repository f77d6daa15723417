/*
 * Bridges an SVGA player to SVGAAnimVoiceFragment. It keeps the fragment given at construction
 * and, when playback finishes, passes it to the fragment's static callShowAnimatorSet, so the end
 * of the SVGA animation starts the fragment's next step.
 */
package com.zalveren.miaolive.voice.fragment;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Passes only onFinished to SVGAAnimVoiceFragment. The player's other events need nothing here.
 */
public final class SVGAAnimVoiceCallback implements SVGACallback {
    public final SVGAAnimVoiceFragment fragment;

    public SVGAAnimVoiceCallback(SVGAAnimVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStep(int frame, double percentage) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public final void onFinished() {
        SVGAAnimVoiceFragment.callShowAnimatorSet(fragment);
    }


    @Override
    public void onRepeat() {
    }
}
