package com.zalveren.miaolive.model;

/**
 * Tells UploadVideoService what to do with the pending upload: 1 start it, 2 cancel it.
 */
public class UploadVideoState {
    private final int state;

    public UploadVideoState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
