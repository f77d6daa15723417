/*
 * Decodes an anchor index and a seconds count from a binary payload, reading ints at byte offsets
 * 0 and 4.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class EndLiveTimeInfo{

    private int anchorIdx;
    private int seconds;

    /**
     * Uses ByteUtils.readInt, not the readIntSafe that ChatLevelInfo uses, on the same two
     * offsets.
     */
    public EndLiveTimeInfo(byte[] payLoad){
        anchorIdx = ByteUtils.readInt(payLoad,0);
        seconds = ByteUtils.readInt(payLoad,4);
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
