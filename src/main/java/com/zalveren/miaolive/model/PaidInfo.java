/*
 * Reads a single int from offset 0 of a byte buffer into paidIdx. That value is exposed under the
 * getAnchorIdx and setAnchorIdx names.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class PaidInfo {
    private int paidIdx;

    public PaidInfo(byte[] buffer) {
        paidIdx = ByteUtils.readInt(buffer, 0);
    }

    public int getAnchorIdx() {
        return paidIdx;
    }

    public void setAnchorIdx(int paidIdx) {
        this.paidIdx = paidIdx;
    }
}
