/*
 * Parses the reply to an invite from a fixed-layout byte buffer: session id, message type, result
 * code, anchor, both parties' ids and names, and a tips text; the remaining members only expose
 * these fields, and toString prints them all.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

//猜拳邀请返回
public class RpsInviteResInfo implements Serializable {

    private long nSessionId;
    private int nMsgType;
    private int nCode;
    private int nAnchorId;
    private int nFromUserId;
    private String nFromName;
    private int nToUserId;
    private String nToName;
    private String nTipsBuf;


    /**
     * Offsets: an 8-byte session id at 0, msg type at 8, code at 12, anchor id at 16, sender id at
     * 20, a 64-byte sender name at 24, receiver id at 88, a 64-byte receiver name at 92 and a
     * 1024-byte tips text at 156, so a full record is 1180 bytes long.
     */
    public RpsInviteResInfo(byte[] sessionBuffer) {
        int lastIndex = 0;
        this.nSessionId = ByteUtils.readLong(sessionBuffer, lastIndex);
        lastIndex += 8;
        this.nMsgType = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nCode = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nAnchorId = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nFromUserId = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        // Both names use the same 64-byte slot as the invite record, so sender and receiver
        // sections each take 4 + 64 = 68 bytes.
        this.nFromName = ByteUtils.readString(sessionBuffer, lastIndex,64);
        lastIndex += 64;
        this.nToUserId = ByteUtils.readInt(sessionBuffer, lastIndex);
        lastIndex += 4;
        this.nToName = ByteUtils.readString(sessionBuffer, lastIndex,64);
        lastIndex += 64;
        // The tips text has the largest slot and comes last, so lastIndex is not advanced after
        // it.
        this.nTipsBuf = ByteUtils.readString(sessionBuffer, lastIndex,1024);

    }


    public int getnAnchorId() {
        return nAnchorId;
    }

    public int getnCode() {
        return nCode;
    }

    public String getnFromName() {
        return nFromName;
    }

    public int getnFromUserId() {
        return nFromUserId;
    }

    public int getnMsgType() {
        return nMsgType;
    }

    public long getnSessionId() {
        return nSessionId;
    }

    public String getnTipsBuf() {
        return nTipsBuf;
    }

    public String getnToName() {
        return nToName;
    }

    public int getnToUserId() {
        return nToUserId;
    }

    public void setnAnchorId(int nAnchorId) {
        this.nAnchorId = nAnchorId;
    }

    public void setnCode(int nCode) {
        this.nCode = nCode;
    }

    public void setnFromName(String nFromName) {
        this.nFromName = nFromName;
    }

    public void setnFromUserId(int nFromUserId) {
        this.nFromUserId = nFromUserId;
    }

    public void setnMsgType(int nMsgType) {
        this.nMsgType = nMsgType;
    }

    public void setnSessionId(long nSessionId) {
        this.nSessionId = nSessionId;
    }

    public void setnTipsBuf(String nTipsBuf) {
        this.nTipsBuf = nTipsBuf;
    }

    public void setnToName(String nToName) {
        this.nToName = nToName;
    }

    public void setnToUserId(int nToUserId) {
        this.nToUserId = nToUserId;
    }

    @Override
    public String toString() {
        // Text fields are quoted so an empty name or tips text remains visible as two quotes.
        return "RpsInviteResInfo{" +
                "nSessionId=" + nSessionId +
                ", nMsgType=" + nMsgType +
                ", nCode=" + nCode +
                ", nAnchorId=" + nAnchorId +
                ", nFromUserId=" + nFromUserId +
                ", nFromName='" + nFromName + '\'' +
                ", nToUserId=" + nToUserId +
                ", nToName='" + nToName + '\'' +
                ", nTipsBuf='" + nTipsBuf + '\'' +
                '}';
    }
}
