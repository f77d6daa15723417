/*
 * Holds a user-to-user record filled from a fixed-layout byte buffer by fillBuffer. Until
 * fillBuffer runs, the int fields are 0 and the name is null.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

/**
 * 亮灯用户信息
 */
@SuppressWarnings("all")
public class LigntUserInfo implements Serializable {


    /**
     * Reads four ints at offsets 0, 4, 8 and 12, then a 200-byte string starting at 16, so buf
     * must hold at least 216 bytes. Call this before any getter if the object did not come from
     * Serializable input.
     */
    public void fillBuffer(byte[] buf) {
        nFromUserIDx = ByteUtils.readInt(buf, 0);
        nToUserIDx = ByteUtils.readInt(buf, 4);
        nNum = ByteUtils.readInt(buf, 8);
        fansClubLevel = ByteUtils.readInt(buf, 12);
        fansClubName = ByteUtils.readString(buf, 16, 200);
    }

    private int nFromUserIDx;
    private int nToUserIDx;

    public int getFansClubLevel() {
        return fansClubLevel;
    }

    public String getFansClubName() {
        return fansClubName;
    }

    public int getnFromUserIDx() {
        return nFromUserIDx;
    }

    public int getnNum() {
        return nNum;
    }

    public int getnToUserIDx() {
        return nToUserIDx;
    }

    public void setFansClubLevel(int fansClubLevel) {
        this.fansClubLevel = fansClubLevel;
    }

    public void setFansClubName(String fansClubName) {
        this.fansClubName = fansClubName;
    }

    public void setnFromUserIDx(int nFromUserIDx) {
        this.nFromUserIDx = nFromUserIDx;
    }

    public void setnNum(int nNum) {
        this.nNum = nNum;
    }

    public void setnToUserIDx(int nToUserIDx) {
        this.nToUserIDx = nToUserIDx;
    }

    private int nNum;
    private int fansClubLevel;
    private String fansClubName;
}
