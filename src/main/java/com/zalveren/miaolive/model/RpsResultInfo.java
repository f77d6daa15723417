/*
 * Decodes one fixed-layout binary game result record. The byte constructor reads every field at a
 * hard-coded offset through ByteUtils, and afterwards the object is a plain holder with getters,
 * setters and a toString for logging. The byte array is not kept, so setters change only this
 * object and never the source buffer.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class RpsResultInfo {

    private long nSessionId;
    private int nAnchorId;
    private int nFromRoomId;
    private int nPlayerUserIdx;
    private String nPlayerUserName;
    private int nPlayerOp;
    private int nPlayerRes;
    private String nTips;

    /**
     * Offsets are back to back: the session id fills bytes 0–7, then anchor at 8, room at 12,
     * player index at 16, a 64-byte name at 20, op at 84, result at 88 and a 1024-byte tip at 92.
     * A full record therefore spans 92 + 1024 = 1116 bytes, and moving or resizing any field
     * shifts every later offset.
     */
    public RpsResultInfo(byte[] object) {
        nSessionId = ByteUtils.readLong(object, 0);
        nAnchorId = ByteUtils.readInt(object, 8);
        nFromRoomId = ByteUtils.readInt(object, 12);
        nPlayerUserIdx = ByteUtils.readInt(object, 16);
        nPlayerUserName = ByteUtils.readString(object, 20,64);
        nPlayerOp = ByteUtils.readInt(object, 84);
        nPlayerRes = ByteUtils.readInt(object, 88);
        nTips = ByteUtils.readString(object, 92,1024);
    }

    public int getnAnchorId() {
        return nAnchorId;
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

    public String getnTips() {
        return nTips;
    }

    public void setnAnchorId(int nAnchorId) {
        this.nAnchorId = nAnchorId;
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

    public void setnTips(String nTips) {
        this.nTips = nTips;
    }

    @Override
    public String toString() {
        // Both string fields are wrapped in single quotes, so empty or whitespace values stay
        // visible in logs.
        return "RpsResultInfo{" +
                "nSessionId=" + nSessionId +
                ", nAnchorId=" + nAnchorId +
                ", nFromRoomId=" + nFromRoomId +
                ", nPlayerUserIdx=" + nPlayerUserIdx +
                ", nPlayerUserName='" + nPlayerUserName + '\'' +
                ", nPlayerOp=" + nPlayerOp +
                ", nPlayerRes=" + nPlayerRes +
                ", nTips='" + nTips + '\'' +
                '}';
    }
}
