package com.zalveren.miaolive.ui.fragment;

import anim.AnimationCallbacks;
import anim.AnimationCallback;

/**
 * 换肤动画
 */
public  final class SvgaMp4SkinAnimCallback implements AnimationCallback {

    public final SvgaMp4SkinAnimFragment fragment;

    public SvgaMp4SkinAnimCallback(SvgaMp4SkinAnimFragment fragment){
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
        SvgaMp4SkinAnimFragment.skipToNext(fragment);
    }

    @Override
    public void onPause() {
        AnimationCallbacks.dispatchPause(this);
    }

}
