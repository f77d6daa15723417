/*
 * Decodes an anchor index and a seconds value from the first eight bytes of a byte array, as two
 * ints at offsets 0 and 4.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class PkCrit {

    private int anchorIdx;
    private int second;

    public PkCrit(byte[] array) {
        anchorIdx = ByteUtils.readInt(array, 0);
        second = ByteUtils.readInt(array, 4);
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getSecond() {
        return second;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
