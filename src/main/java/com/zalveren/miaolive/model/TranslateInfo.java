/*
 * Decodes a room translation switch from bytes into four ints: user index, start time, time and
 * type.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

/**
 * 房间翻译开关
 */

public class TranslateInfo {

    private int nUserIdx;
    private int nStartTime;
    private int time;
    private int type = 1;    // 0：关闭，1：开启

    /**
     * The ints are read back to back at offsets 0, 4, 8 and 12. Because this is the only
     * constructor, it always replaces type's default of 1.
     */
    public TranslateInfo(byte[] b) {
        nUserIdx = ByteUtils.readInt(b, 0);
        nStartTime = ByteUtils.readInt(b, 4);
        time = ByteUtils.readInt(b, 8);
        type = ByteUtils.readInt(b, 12);
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getnStartTime() {
        return nStartTime;
    }

    public int getnUserIdx() {
        return nUserIdx;
    }

    /**
     * True only for exactly 1; any other value reads as off.
     */
    public boolean openTranslate() {
        return type == 1;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setnStartTime(int nStartTime) {
        this.nStartTime = nStartTime;
    }

    public void setnUserIdx(int nUserIdx) {
        this.nUserIdx = nUserIdx;
    }
}
