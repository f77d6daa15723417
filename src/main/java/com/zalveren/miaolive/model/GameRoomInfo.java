/*
 * Holds a big-mode flag and a bottom margin height, set through one of the two constructors or
 * through the setters.
 */
package com.zalveren.miaolive.model;

public class GameRoomInfo {

    private boolean bigMode;

    private int maginBottomHeight;

    public GameRoomInfo() {
    }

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

    /**
     * The no-argument constructor leaves bigMode false and the margin 0; this one sets both at
     * once.
     */
    public GameRoomInfo(boolean bigMode, int maginBottomHeight) {
        this.bigMode = bigMode;
        this.maginBottomHeight = maginBottomHeight;
    }

}
