/*
 * Decodes a binary record of five integers (user, anchor, room, lock type and a status value) into
 * fields with getters and setters; the decoded values are never written back to bytes.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class RoomInviteUserInfo implements Serializable {

    private int nUserId;
    private int nAnchorId;
    private int nRoomId;
    private int nLockType;
    private int nStat;


    /**
     * Integers sit back to back at offsets 0, 4, 8, 12 and 16, each read through
     * ByteUtils.readInt, so data must hold at least 20 bytes; the constructor does no length check
     * of its own.
     */
    public RoomInviteUserInfo(byte[] data) {

        nUserId = ByteUtils.readInt(data, 0);
        nAnchorId = ByteUtils.readInt(data, 0 + 4);
        nRoomId = ByteUtils.readInt(data, 8);
        nLockType = ByteUtils.readInt(data, 12);
        nStat = ByteUtils.readInt(data, 16);
    }

    public int getnAnchorId() {
        return nAnchorId;
    }

    public int getnLockType() {
        return nLockType;
    }

    public int getnRoomId() {
        return nRoomId;
    }

    public int getnStat() {
        return nStat;
    }

    public int getnUserId() {
        return nUserId;
    }

    public void setnAnchorId(int nAnchorId) {
        this.nAnchorId = nAnchorId;
    }

    public void setnLockType(int nLockType) {
        this.nLockType = nLockType;
    }

    public void setnRoomId(int nRoomId) {
        this.nRoomId = nRoomId;
    }

    public void setnStat(int nStat) {
        this.nStat = nStat;
    }

    public void setnUserId(int nUserId) {
        this.nUserId = nUserId;
    }

    @Override
    public String toString() {
        return "RoomInviteUserInfo{" +
                "nUserId=" + nUserId +
                ", nAnchorId=" + nAnchorId +
                ", nRoomId=" + nRoomId +
                ", nLockType=" + nLockType +
                ", nStat=" + nStat +
                '}';
    }
}
