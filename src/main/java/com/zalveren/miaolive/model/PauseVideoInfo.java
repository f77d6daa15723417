/*
 * Carries one pause-video action code. It is fixed at construction and is 0 with the empty
 * constructor.
 */
package com.zalveren.miaolive.model;

public class PauseVideoInfo {
    private int action;

    public PauseVideoInfo() {
    }

    public int getAction() {
        return action;
    }

    public PauseVideoInfo(int action) {
        this.action = action;
    }
}
