package com.zalveren.miaolive.model;

/**
 * A phone-call state change for the players: 1 a call started, 2 the phone went idle.
 */
public class Action {
    private final int action;

    public Action(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
