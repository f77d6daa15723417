/*
 * Mutable, serializable record of a red-packet event: two separate ints named idx and index, a
 * red-packet flag, a packet type and a gift id. All fields are primitives, so default Java
 * serialization writes them directly. Each field reads 0 or false until set.
 */
package com.zalveren.miaolive.model.event;

import java.io.Serializable;

public class EventRedPacket implements Serializable {
    private int idx;
    private boolean redPacket;
    private int index;
    private int redPacketType;
    private int giftID;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRedPacketType() {
        return redPacketType;
    }

    public void setRedPacketType(int redPacketType) {
        this.redPacketType = redPacketType;
    }

    public int getGiftID() {
        return giftID;
    }

    public void setGiftID(int giftID) {
        this.giftID = giftID;
    }
}
