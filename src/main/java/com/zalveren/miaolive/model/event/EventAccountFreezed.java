package com.zalveren.miaolive.model.event;

/**
 * The user's account is frozen for the given seconds.
 */
public class EventAccountFreezed {
    private final int remainSec;

    public EventAccountFreezed(int remainSec) {
        this.remainSec = remainSec;
    }

    public int getRemainSec() {
        return remainSec;
    }
}
