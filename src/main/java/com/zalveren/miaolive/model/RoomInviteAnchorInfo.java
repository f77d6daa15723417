/*
 * Decodes one fixed-layout binary record about an anchor invitation into fields, then serves them
 * through getters and setters. The constructor reads four-byte integers and fixed-width string
 * slots at fixed offsets with ByteUtils, so the record must hold at least 288 bytes, ending with
 * the coupon integer at 284. Setters change only the decoded copy; nothing writes the values back
 * to bytes.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class RoomInviteAnchorInfo implements Serializable {

    private int nUserId;
    private int nAnchorId;
    private String nAnchorName;
    private String nPhoto;
    private int nServerId;
    private int nRoomId;
    private int nLockType;
    private int nCoupon;


    /**
     * Offsets follow from slot widths: two integers fill bytes 0 to 7, the 64-byte name slot
     * starts at 8, and the 200-byte photo slot starts at 8 + 64 = 72. The next integer therefore
     * lands at 72 + 200 = 272, and three more follow at 4-byte steps. The constructor does no
     * length check of its own.
     */
    public RoomInviteAnchorInfo(byte[] data) {

        nUserId = ByteUtils.readInt(data, 0);
        nAnchorId = ByteUtils.readInt(data, 0 + 4);
        nAnchorName = ByteUtils.readString(data, 8, 64);
        nPhoto = ByteUtils.readString(data, 8 + 64, 200);
        nServerId = ByteUtils.readInt(data, 272);
        nRoomId = ByteUtils.readInt(data, 276);
        nLockType = ByteUtils.readInt(data, 280);
        nCoupon = ByteUtils.readInt(data, 284);

    }

    public int getnAnchorId() {
        return nAnchorId;
    }

    public String getnAnchorName() {
        return nAnchorName;
    }

    public int getnCoupon() {
        return nCoupon;
    }

    public int getnLockType() {
        return nLockType;
    }

    public String getnPhoto() {
        return nPhoto;
    }

    public int getnRoomId() {
        return nRoomId;
    }

    public int getnServerId() {
        return nServerId;
    }

    public int getnUserId() {
        return nUserId;
    }

    public void setnAnchorId(int nAnchorId) {
        this.nAnchorId = nAnchorId;
    }

    public void setnAnchorName(String nAnchorName) {
        this.nAnchorName = nAnchorName;
    }

    public void setnCoupon(int nCoupon) {
        this.nCoupon = nCoupon;
    }

    public void setnLockType(int nLockType) {
        this.nLockType = nLockType;
    }

    public void setnPhoto(String nPhoto) {
        this.nPhoto = nPhoto;
    }

    public void setnRoomId(int nRoomId) {
        this.nRoomId = nRoomId;
    }

    public void setnServerId(int nServerId) {
        this.nServerId = nServerId;
    }

    public void setnUserId(int nUserId) {
        this.nUserId = nUserId;
    }

    @Override
    public String toString() {
        return "RoomInviteAnchorInfo{" +
                "nUserId=" + nUserId +
                ", nAnchorId=" + nAnchorId +
                ", nAnchorName='" + nAnchorName + '\'' +
                ", nPhoto='" + nPhoto + '\'' +
                ", nServerId=" + nServerId +
                ", nRoomId=" + nRoomId +
                ", nLockType=" + nLockType +
                ", nCoupon=" + nCoupon +
                '}';
    }
}
