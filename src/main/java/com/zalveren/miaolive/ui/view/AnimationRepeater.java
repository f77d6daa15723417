package com.zalveren.miaolive.ui.view;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

/**
 * An animated image's frames played a set number of times (PK score and crit effects play once).
 */
public class AnimationRepeater extends AnimationBackendDelegate<AnimationBackend> {
    private final int loopCount;

    public AnimationRepeater(AnimationBackend backend, int loopCount) {
        super(backend);
        this.loopCount = loopCount;
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }
}
