/*
 * Plain holder pairing a big-mode flag with a bottom margin height, set either through the
 * two-argument constructor or the setters.
 */
package com.zalveren.miaolive.model;

public class AnchorGameRoomInfo {
    private boolean bigMode;
    /**
     * Stored exactly as given; nothing here converts units or checks the range.
     */
    private int maginBottomHeight;

    public int getMaginBottomHeight() {
        return maginBottomHeight;
    }

    public boolean isBigMode() {
        return bigMode;
    }

    public void setBigMode(boolean bigMode) {
        this.bigMode = bigMode;
    }

    public void setMaginBottomHeight(int maginBottomHeight) {
        this.maginBottomHeight = maginBottomHeight;
    }

    public AnchorGameRoomInfo() {
    }

    public AnchorGameRoomInfo(boolean bigMode, int maginBottomHeight) {
        this.bigMode = bigMode;
        this.maginBottomHeight = maginBottomHeight;
    }
}
