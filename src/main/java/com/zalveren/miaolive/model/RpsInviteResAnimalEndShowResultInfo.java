/*
 * Parses the outcome of a round between a banker and a player from a fixed-layout byte buffer in
 * its only constructor; the getters and setters only expose those fields, and toString prints all
 * of them.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class RpsInviteResAnimalEndShowResultInfo implements Serializable {

    private long nSessionId;
    private int nAnchorId;
    private int nFromRoomId;
    private int nBankerUserIdx;
    /**
     * Holds the banker's name; its getter and setter keep the same spelling, so renaming means
     * changing all three.
     */
    private String nBanjerUserName;
    private int nBankerOp;
    private int nBankerRes;
    private int nPlayerUserIdx;
    private String nPlayerUserName;
    private int nPlayerOp;
    private int nPlayerRes;

    /**
     * Offsets: an 8-byte session id at 0, anchor id at 8, room id at 12, banker idx at 16, a
     * 64-byte banker name at 20, banker op and res at 84 and 88, player idx at 92, a 64-byte
     * player name at 96, player op and res at 160 and 164, so a record spans 168 bytes.
     */
    public RpsInviteResAnimalEndShowResultInfo(byte[] sessionBuffer) {
        int lastIndex = 0;
        this.nSessionId = ByteUtils.readLong(sessionBuffer, lastIndex);
        lastIndex += 8;
        this.nAnchorId = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nFromRoomId = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        // Banker and player sections share one shape (idx, 64-byte name, op, res), so each
        // advances lastIndex by 4 + 64 + 4 + 4 = 76 bytes.
        this.nBankerUserIdx = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nBanjerUserName = ByteUtils.readString(sessionBuffer, lastIndex,64);
        lastIndex += 64;
        this.nBankerOp = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nBankerRes = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nPlayerUserIdx = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nPlayerUserName = ByteUtils.readString(sessionBuffer, lastIndex,64);
        lastIndex += 64;
        this.nPlayerOp = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        // The last field is read without advancing lastIndex, as nothing follows it.
        this.nPlayerRes = ByteUtils.readInt(sessionBuffer, lastIndex);
    }

    public int getnAnchorId() {
        return nAnchorId;
    }

    public String getnBanjerUserName() {
        return nBanjerUserName;
    }

    public int getnBankerOp() {
        return nBankerOp;
    }

    public int getnBankerRes() {
        return nBankerRes;
    }

    public int getnBankerUserIdx() {
        return nBankerUserIdx;
    }

    public int getnFromRoomId() {
        return nFromRoomId;
    }

    public int getnPlayerOp() {
        return nPlayerOp;
    }

    public int getnPlayerRes() {
        return nPlayerRes;
    }

    public int getnPlayerUserIdx() {
        return nPlayerUserIdx;
    }

    public String getnPlayerUserName() {
        return nPlayerUserName;
    }

    public long getnSessionId() {
        return nSessionId;
    }

    public void setnAnchorId(int nAnchorId) {
        this.nAnchorId = nAnchorId;
    }

    public void setnBanjerUserName(String nBanjerUserName) {
        this.nBanjerUserName = nBanjerUserName;
    }

    public void setnBankerOp(int nBankerOp) {
        this.nBankerOp = nBankerOp;
    }

    public void setnBankerRes(int nBankerRes) {
        this.nBankerRes = nBankerRes;
    }

    public void setnBankerUserIdx(int nBankerUserIdx) {
        this.nBankerUserIdx = nBankerUserIdx;
    }

    public void setnFromRoomId(int nFromRoomId) {
        this.nFromRoomId = nFromRoomId;
    }

    public void setnPlayerOp(int nPlayerOp) {
        this.nPlayerOp = nPlayerOp;
    }

    public void setnPlayerRes(int nPlayerRes) {
        this.nPlayerRes = nPlayerRes;
    }

    public void setnPlayerUserIdx(int nPlayerUserIdx) {
        this.nPlayerUserIdx = nPlayerUserIdx;
    }

    public void setnPlayerUserName(String nPlayerUserName) {
        this.nPlayerUserName = nPlayerUserName;
    }

    public void setnSessionId(long nSessionId) {
        this.nSessionId = nSessionId;
    }

    @Override
    public String toString() {
        // Both name fields are quoted so an empty name still shows as two quotes.
        return "RpsInviteResAnimalEndShowResultInfo{" +
                "nSessionId=" + nSessionId +
                ", nAnchorId=" + nAnchorId +
                ", nFromRoomId=" + nFromRoomId +
                ", nBankerUserIdx=" + nBankerUserIdx +
                ", nBanjerUserName='" + nBanjerUserName + '\'' +
                ", nBankerOp=" + nBankerOp +
                ", nBankerRes=" + nBankerRes +
                ", nPlayerUserIdx=" + nPlayerUserIdx +
                ", nPlayerUserName='" + nPlayerUserName + '\'' +
                ", nPlayerOp=" + nPlayerOp +
                ", nPlayerRes=" + nPlayerRes +
                '}';
    }
}
