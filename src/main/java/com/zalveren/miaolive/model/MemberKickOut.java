/*
 * Parses a five-int binary record holding an anchor idx, a room number, a server line, a lock type
 * and a member-card value. Every value can be changed afterwards through its setter.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class MemberKickOut {
    private int anchorIdx;
    private int roomId; // 房间号
    private int serverId; // 线路
    private int lockType;
    private int haveMemberCard;

    /**
     * Reads five consecutive 4-byte ints at offsets 0, 4, 8, 12 and 16. Callers must pass a
     * non-null buffer of at least 20 bytes, because nothing is checked here.
     */
    public MemberKickOut(byte[] b) {
        anchorIdx = ByteUtils.readInt(b, 0);
        roomId = ByteUtils.readInt(b, 4);
        serverId = ByteUtils.readInt(b, 8);
        lockType = ByteUtils.readInt(b, 12);
        haveMemberCard = ByteUtils.readInt(b, 16);
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getHaveMemberCard() {
        return haveMemberCard;
    }

    public int getLockType() {
        return lockType;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public void setHaveMemberCard(int haveMemberCard) {
        this.haveMemberCard = haveMemberCard;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
