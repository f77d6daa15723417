/*
 * Decodes one fixed binary record into four int values (anchor index, gift id, total count and
 * received count) and exposes them through plain getters and setters.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class AutoLockGiftInfo {
    private int nAnchorIdx;
    private int nGiftId;
    private int nRecvCount;
    private int nTotalCount;//总送数量

    public int getnRecvCount() {
        return nRecvCount;
    }

    /**
     * Reads ints at offsets 0, 4, 8 and 12, so the record spans 16 bytes; the total count comes
     * before the received count in the bytes, unlike the field order.
     */
    public AutoLockGiftInfo(byte[] bytes) {
        nAnchorIdx = ByteUtils.readInt(bytes, 0);
        nGiftId = ByteUtils.readInt(bytes, 4);
        nTotalCount = ByteUtils.readInt(bytes, 8);
        nRecvCount = ByteUtils.readInt(bytes, 12);
    }

    public void setnRecvCount(int nRecvCount) {
        this.nRecvCount = nRecvCount;
    }

    public int getnGiftId() {
        return nGiftId;
    }

    public void setnGiftId(int nGiftId) {
        this.nGiftId = nGiftId;
    }

    public int getnTotalCount() {
        return nTotalCount;
    }

    public void setnTotalCount(int nTotalCount) {
        this.nTotalCount = nTotalCount;
    }

    public int getnAnchorIdx() {
        return nAnchorIdx;
    }

    public void setnAnchorIdx(int nAnchorIdx) {
        this.nAnchorIdx = nAnchorIdx;
    }
}
