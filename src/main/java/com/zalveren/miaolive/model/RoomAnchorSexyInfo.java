/*
 * Decodes a fixed binary record of four ints into user, anchor and room ids plus an nIsSexy value;
 * the setters let callers overwrite fields after decoding.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class RoomAnchorSexyInfo implements Serializable {

    private int nUserId;
    private int nAnchorId;
    private int nRoomId;
    private int nIsSexy;

    /**
     * Reads at offsets 0, 4, 8 and 12, so bytes must hold at least 16 bytes; byte order comes from
     * ByteUtils.readInt.
     */
    public RoomAnchorSexyInfo(byte[] bytes) {
        nUserId = ByteUtils.readInt(bytes, 0);
        nAnchorId = ByteUtils.readInt(bytes, 4);
        nRoomId = ByteUtils.readInt(bytes, 8);
        nIsSexy = ByteUtils.readInt(bytes, 12);
    }

    public int getnAnchorId() {
        return nAnchorId;
    }

    public int getnIsSexy() {
        return nIsSexy;
    }

    public int getnRoomId() {
        return nRoomId;
    }

    public int getnUserId() {
        return nUserId;
    }

    public void setnAnchorId(int nAnchorId) {
        this.nAnchorId = nAnchorId;
    }

    public void setnIsSexy(int nIsSexy) {
        this.nIsSexy = nIsSexy;
    }

    public void setnRoomId(int nRoomId) {
        this.nRoomId = nRoomId;
    }

    public void setnUserId(int nUserId) {
        this.nUserId = nUserId;
    }
}
