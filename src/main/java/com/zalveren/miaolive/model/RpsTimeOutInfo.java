/*
 * Decodes a 16-byte timeout record, an 8-byte session id followed by two 4-byte ints, and then
 * serves as a mutable holder.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class RpsTimeOutInfo {
    private long nSessionId;
    private int nFromUserId;
    private int nCode;

    /**
     * Offsets follow from the widths: the long fills bytes 0–7, so the user id starts at 8 and the
     * code at 8 + 4 = 12. The array is not kept after reading.
     */
    public RpsTimeOutInfo(byte[] object) {
        nSessionId = ByteUtils.readLong(object, 0);
        nFromUserId = ByteUtils.readInt(object, 8);
        nCode = ByteUtils.readInt(object, 12);
    }

    public int getnCode() {
        return nCode;
    }

    public int getnFromUserId() {
        return nFromUserId;
    }

    public long getnSessionId() {
        return nSessionId;
    }

    public void setnCode(int nCode) {
        this.nCode = nCode;
    }

    public void setnFromUserId(int nFromUserId) {
        this.nFromUserId = nFromUserId;
    }

    public void setnSessionId(long nSessionId) {
        this.nSessionId = nSessionId;
    }

    @Override
    public String toString() {
        return "RpsTimeOutInfo{" +
                "nSessionId=" + nSessionId +
                ", nFromUserId=" + nFromUserId +
                ", nCode=" + nCode +
                '}';
    }
}
