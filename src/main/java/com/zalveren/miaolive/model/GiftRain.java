/*
 * GiftRain holds a sender id, receiver id, gift id and count. These are filled from a binary
 * buffer through fillBuffer or set one by one. Gift keeps one of these, and it is serializable
 * like Gift.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class GiftRain implements Serializable {

    private int fromIdx;
    private int toIdx;
    private int giftId;
    private int count;

    /**
     * Reads four ints at offsets 0, 4, 8 and 12, so the buffer needs at least 16 bytes. It
     * overwrites all four fields on every call.
     */
    public void fillBuffer(byte[] buf) {
        this.fromIdx = ByteUtils.readInt(buf, 0);
        this.toIdx = ByteUtils.readInt(buf, 4);
        this.giftId = ByteUtils.readInt(buf, 8);
        this.count = ByteUtils.readInt(buf, 12);
    }

    public int getCount() {
        return count;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }
}
