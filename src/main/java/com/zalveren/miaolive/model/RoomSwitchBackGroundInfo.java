/*
 * Decodes a binary record of four integers (user, anchor, room and a state value) into fields with
 * getters, setters and a readable toString.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class RoomSwitchBackGroundInfo implements Serializable {
    private int nUserId;
    private int nAnchorId;
    private int nRoomId;
    private int state;

    /**
     * Integers are read back to back at offsets 0, 4, 8 and 12 through ByteUtils.readInt, so data
     * must hold at least 16 bytes; no length check is done here.
     */
    public RoomSwitchBackGroundInfo(byte[] data) {
        nUserId = ByteUtils.readInt(data, 0);
        nAnchorId = ByteUtils.readInt(data, 0 + 4);
        nRoomId = ByteUtils.readInt(data, 8);
        state = ByteUtils.readInt(data, 12);
    }

    public int getState() {
        return state;
    }

    public int getnAnchorId() {
        return nAnchorId;
    }

    public int getnRoomId() {
        return nRoomId;
    }

    public int getnUserId() {
        return nUserId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setnAnchorId(int nAnchorId) {
        this.nAnchorId = nAnchorId;
    }

    public void setnRoomId(int nRoomId) {
        this.nRoomId = nRoomId;
    }

    public void setnUserId(int nUserId) {
        this.nUserId = nUserId;
    }

    @Override
    public String toString() {
        return "RoomSwitchBackGroundInfo{" +
                "nUserId=" + nUserId +
                ", nAnchorId=" + nAnchorId +
                ", nRoomId=" + nRoomId +
                ", state=" + state +
                '}';
    }
}
