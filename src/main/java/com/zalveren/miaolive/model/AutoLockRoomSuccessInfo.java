/*
 * Decodes the same four-int binary layout as AutoLockGiftInfo into an anchor index, a gift id, a
 * total count and a received count, with plain accessors.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class AutoLockRoomSuccessInfo {
    private int nAnchorIdx;
    private int nGiftId;
    private int nRecvCount;
    private int nTotalCount;

    public int getnRecvCount() {
        return nRecvCount;
    }

    /**
     * Offsets 0, 4, 8 and 12 give the anchor index, the gift id, the total and then the received
     * count; swapping the last two reads would mix up the counts.
     */
    public AutoLockRoomSuccessInfo(byte[] bytes) {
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
