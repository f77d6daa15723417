/*
 * Parses one received rock-paper-scissors invite from a fixed-layout byte buffer in its only
 * constructor, then exposes each parsed field through plain getters and setters, with toString
 * listing every field.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

//收到邀请猜拳消息
public class RpsInviteInfo implements Serializable {

    private long nSessionId;
    private int nType;
    private int nGiftId;
    private int nNum;
    private int nCoin;
    private int nRpsTime;
    private int nFromUserIdx;
    /**
     * Starts as an empty string, but the constructor overwrites it with whatever readString
     * returns for the 64-byte name slot.
     */
    private String nFromUserName = "";
    private int nAnchorId;
    private int nFromRoomId;
    private int nToUserIdx;

    /**
     * Offsets: nSessionId as an 8-byte long at 0, then six 4-byte ints at 8 through 28 (type, gift
     * id, count, coin, time, sender idx), a 64-byte sender name at 32, and three ints at 96, 100
     * and 104, so a record spans 108 bytes. The order of these reads is the byte order of the
     * record, so reordering them shifts every later field.
     */
    public RpsInviteInfo(byte[] sessionBuffer) {
        int lastIndex = 0;
        this.nSessionId = ByteUtils.readLong(sessionBuffer, lastIndex);
        lastIndex += 8;
        this.nType=ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nGiftId=ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nNum=ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nCoin=ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nRpsTime=ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nFromUserIdx=ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        // The name occupies a fixed 64-byte slot, and the offset advances by 64 whatever the
        // decoded name's length.
        this.nFromUserName = ByteUtils.readString(sessionBuffer, lastIndex,64);
        lastIndex += 64;
        this.nAnchorId=ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nFromRoomId=ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        // The last int is read without advancing lastIndex, since nothing follows it.
        this.nToUserIdx=ByteUtils.readInt(sessionBuffer, lastIndex);
    }

    public int getnAnchorId() {
        return nAnchorId;
    }

    public int getnCoin() {
        return nCoin;
    }

    public int getnFromRoomId() {
        return nFromRoomId;
    }

    public int getnFromUserIdx() {
        return nFromUserIdx;
    }

    public String getnFromUserName() {
        return nFromUserName;
    }

    public int getnGiftId() {
        return nGiftId;
    }

    public int getnNum() {
        return nNum;
    }

    public int getnRpsTime() {
        return nRpsTime;
    }

    public long getnSessionId() {
        return nSessionId;
    }

    public int getnToUserIdx() {
        return nToUserIdx;
    }

    public int getnType() {
        return nType;
    }

    public void setnAnchorId(int nAnchorId) {
        this.nAnchorId = nAnchorId;
    }

    public void setnCoin(int nCoin) {
        this.nCoin = nCoin;
    }

    public void setnFromRoomId(int nFromRoomId) {
        this.nFromRoomId = nFromRoomId;
    }

    public void setnFromUserIdx(int nFromUserIdx) {
        this.nFromUserIdx = nFromUserIdx;
    }

    public void setnFromUserName(String nFromUserName) {
        this.nFromUserName = nFromUserName;
    }

    public void setnGiftId(int nGiftId) {
        this.nGiftId = nGiftId;
    }

    public void setnNum(int nNum) {
        this.nNum = nNum;
    }

    public void setnRpsTime(int nRpsTime) {
        this.nRpsTime = nRpsTime;
    }

    public void setnSessionId(long nSessionId) {
        this.nSessionId = nSessionId;
    }

    public void setnToUserIdx(int nToUserIdx) {
        this.nToUserIdx = nToUserIdx;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    /**
     * String fields are wrapped in single quotes so an empty name still shows up as two quotes.
     */
    @Override
    public String toString() {
        return "RpsInviteInfo{" +
                "nSessionId=" + nSessionId +
                ", nType=" + nType +
                ", nGiftId=" + nGiftId +
                ", nNum=" + nNum +
                ", nCoin=" + nCoin +
                ", nRpsTime=" + nRpsTime +
                ", nFromUserIdx=" + nFromUserIdx +
                ", nFromUserName='" + nFromUserName + '\'' +
                ", nAnchorId=" + nAnchorId +
                ", nFromRoomId=" + nFromRoomId +
                ", nToUserIdx=" + nToUserIdx +
                '}';
    }
}
