/*
 * Decodes a two-int binary record holding a user idx and a room index.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class RoomAnchorSwitchInfo {

    private int nUseridx;
    private int nRoomIndex;

    /**
     * Reads at offsets 0 and 4, so at least 8 bytes are needed; byte order follows
     * ByteUtils.readInt.
     */
    public RoomAnchorSwitchInfo(byte[] bytes) {
        nUseridx = ByteUtils.readInt(bytes, 0);
        nRoomIndex = ByteUtils.readInt(bytes, 4);
    }

    public int getnRoomIndex() {
        return nRoomIndex;
    }

    public int getnUseridx() {
        return nUseridx;
    }

    public void setnRoomIndex(int nRoomIndex) {
        this.nRoomIndex = nRoomIndex;
    }

    public void setnUseridx(int nUseridx) {
        this.nUseridx = nUseridx;
    }
}
