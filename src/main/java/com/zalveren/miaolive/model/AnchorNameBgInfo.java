/*
 * Holds a room id, a user index and a background name, either set field by field or decoded from a
 * fixed byte layout.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class AnchorNameBgInfo {
    private String bgName;
    private int nRoomId;
    private int nUserIdx;

    public String getBgName() {
        return bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public int getnRoomId() {
        return nRoomId;
    }

    public void setnRoomId(int nRoomId) {
        this.nRoomId = nRoomId;
    }

    public int getnUserIdx() {
        return nUserIdx;
    }

    public void setnUserIdx(int nUserIdx) {
        this.nUserIdx = nUserIdx;
    }

    public AnchorNameBgInfo() {
    }

    /**
     * Decodes the layout through ByteUtils: room id from offset 0, user index from offset 4, and
     * the background name from offset 8, with 256 passed as the string bound.
     */
    public AnchorNameBgInfo(byte[] keyBytes) {
        this.nRoomId = ByteUtils.readIntSafe(keyBytes, 0);
        this.nUserIdx = ByteUtils.readIntSafe(keyBytes, 4);
        this.bgName = ByteUtils.readString(keyBytes, 8, 256);
    }
}
