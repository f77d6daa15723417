/*
 * Decodes a room notification record and then acts as a mutable holder. The record has a code at
 * offset 0, an anchor id at 4 and a 4096-byte text buffer from offset 8, so the layout spans 8 +
 * 4096 = 4104 bytes.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class RpsRoomNotifyInfo {

    private int nCode;
    private int nAnchorId;
    private String nBuf;

    public RpsRoomNotifyInfo(byte[] object) {
        // The code is read with readIntSafe while the anchor id uses readInt; keep that
        // distinction when editing either line.
        nCode = ByteUtils.readIntSafe(object, 0);
        nAnchorId = ByteUtils.readInt(object, 4);
        nBuf = ByteUtils.readString(object, 8,4096);
    }

    public int getnAnchorId() {
        return nAnchorId;
    }

    public String getnBuf() {
        return nBuf;
    }

    public int getnCode() {
        return nCode;
    }

    public void setnAnchorId(int nAnchorId) {
        this.nAnchorId = nAnchorId;
    }

    public void setnBuf(String nBuf) {
        this.nBuf = nBuf;
    }

    public void setnCode(int nCode) {
        this.nCode = nCode;
    }

    @Override
    public String toString() {
        return "RpsRoomNotifyInfo{" +
                "nCode=" + nCode +
                ", nAnchorId=" + nAnchorId +
                ", nBuf='" + nBuf + '\'' +
                '}';
    }
}
