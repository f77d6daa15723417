package com.zalveren.miaolive.voice.fragment;

import android.animation.Animator;

import widget.SimpleAnimatorListenerDefaults;
import widget.SimpleAnimatorListener;

/**
 * Forwards only the animation end to SVGAAnimVoiceFragment. Start, cancel and repeat go to the
 * shared defaults.
 */
public final class SVGAAnimVoiceAnimatorListener implements SimpleAnimatorListener {
    public final SVGAAnimVoiceFragment fragment;

    public SVGAAnimVoiceAnimatorListener(SVGAAnimVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SVGAAnimVoiceFragment.onAnimatorEnd(fragment, animation);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        SimpleAnimatorListenerDefaults.onAnimationCancel(this, animator);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        SimpleAnimatorListenerDefaults.onAnimationRepeat(this, animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SimpleAnimatorListenerDefaults.onAnimationStart(this, animator);
    }
}
