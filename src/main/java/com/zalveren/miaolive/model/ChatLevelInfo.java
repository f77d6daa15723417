/*
 * Holds an anchor index and a level, either read from a binary payload as two ints at byte offsets
 * 0 and 4 or created from a level alone.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class ChatLevelInfo{
    private int anchorIdx;
    private int level;

    public ChatLevelInfo(byte[] payLoad){
        anchorIdx = ByteUtils.readIntSafe(payLoad,0);
        level = ByteUtils.readIntSafe(payLoad,4);
    }

    /**
     * anchorIdx stays 0 on this path.
     */
    public ChatLevelInfo(int level) {
        this.level = level;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getLevel() {
        return level;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
