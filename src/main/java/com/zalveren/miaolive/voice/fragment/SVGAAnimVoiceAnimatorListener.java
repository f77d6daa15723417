/*
 * Adapts an Android Animator to SVGAAnimVoiceFragment. It keeps the fragment given at construction
 * and, once the animator finishes, passes that fragment and the animator to the fragment's static
 * callOnAnimatorEnd, so the fragment need not implement the listener itself.
 */
package com.zalveren.miaolive.voice.fragment;

import android.animation.Animator;

/**
 * Forwards only the animation end to SVGAAnimVoiceFragment. Start, cancel and repeat need nothing.
 */
public final class SVGAAnimVoiceAnimatorListener implements Animator.AnimatorListener {
    public final SVGAAnimVoiceFragment fragment;

    public SVGAAnimVoiceAnimatorListener(SVGAAnimVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SVGAAnimVoiceFragment.callOnAnimatorEnd(fragment, animation);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
