/*
 * Summarises a finished live session by copying seven int fields out of a SevenPartPacket. Because
 * it is Serializable, the whole object can be passed or stored as a unit.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.net.SevenPartPacket;

import java.io.Serializable;

public class LeaveInfo implements Serializable {


    /**
     * The packet fields map as follows: id becomes fromIdx, status becomes archorId, length
     * becomes crashCount, offset becomes giftCount, flags becomes liveTime, extra becomes
     * userCount, and count becomes validTime.
     */
    public LeaveInfo(SevenPartPacket packet) {
        fromIdx = packet.id;
        archorId = packet.status;
        crashCount = packet.length;
        giftCount = packet.offset;
        liveTime = packet.flags;
        userCount = packet.extra;
        validTime = packet.count;
    }

    public int getArchorId() {
        return archorId;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setArchorId(int archorId) {
        this.archorId = archorId;
    }

    public void setCrashCount(int crashCount) {
        this.crashCount = crashCount;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setLiveTime(int liveTime) {
        this.liveTime = liveTime;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    private int fromIdx;
    private int archorId;

    /**
     * Has no setter, so after construction it keeps the value taken from packet.count.
     */
    private int validTime;       //有效播放时长
    private int crashCount;
    private int giftCount;
    private int liveTime;   //总直播时长
    private int userCount;


}
