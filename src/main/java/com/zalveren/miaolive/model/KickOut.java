/*
 * Holds two user indexes that the constructor sets once; there are no setters, so they never
 * change afterward.
 */
package com.zalveren.miaolive.model;

//踢人有关的信息
public class KickOut {


    public KickOut(int fromIdx, int kickOutIdx) {
        this.fromIdx = fromIdx;
        this.kickOutIdx = kickOutIdx;
    }


    public int getFromIdx() {
        return fromIdx;
    }

    public int getKickOutIdx() {
        return kickOutIdx;
    }

    private int fromIdx;
    private int kickOutIdx;
}
