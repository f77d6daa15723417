/*
 * Hands the SVGA player's finish event to the owning skin animation fragment so it plays its next
 * item; step, repeat and pause events are ignored.
 */
package com.zalveren.miaolive.ui.fragment;

import com.opensource.svgaplayer.SVGACallback;

/**
 * 换肤动画
 */
public  final class SvgaMp4SkinAnimCallback implements SVGACallback {

    /**
     * Set once in the constructor and passed to the fragment's static playNext when an animation
     * finishes.
     */
    public final SvgaMp4SkinAnimFragment fragment;

    public SvgaMp4SkinAnimCallback(SvgaMp4SkinAnimFragment fragment){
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
        SvgaMp4SkinAnimFragment.playNext(fragment);
    }

    @Override
    public void onPause() {
    }

}
