/*
 * Decodes a follow result from a binary layout through fillBuffer, which reads four ints and then
 * a fan-club name string. Setters allow the same fields to be filled by hand. nRet is stored and
 * returned as the raw int.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class FollowUserInfo {

    private int nFromUserIDx;
    private int nToUserIDx;
    private int nRet;
    private int fansClubLevel;  //粉丝团等级
    private String fansClubName;  //粉丝团名字

    /**
     * The ints are read at offsets 0, 4, 8 and 12 in field order, and the string starts at offset
     * 16.
     */
    public void fillBuffer(byte[] src) {
        int pos = 0;
        this.nFromUserIDx = ByteUtils.readInt(src, pos);
        pos += 4;
        this.nToUserIDx = ByteUtils.readInt(src, pos);
        pos += 4;
        this.nRet = ByteUtils.readInt(src, pos);
        pos += 4;
        this.fansClubLevel = ByteUtils.readInt(src, pos);
        pos += 4;
        // Passes 200 as the length argument; ByteUtils decides where the string ends and how it is
        // decoded.
        this.fansClubName = ByteUtils.readString(src, pos, 200);
    }

    public int getFansClubLevel() {
        return fansClubLevel;
    }

    public String getFansClubName() {
        return fansClubName;
    }

    public int getnFromUserIDx() {
        return nFromUserIDx;
    }

    public int getnRet() {
        return nRet;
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

    public void setnRet(int nRet) {
        this.nRet = nRet;
    }

    public void setnToUserIDx(int nToUserIDx) {
        this.nToUserIDx = nToUserIDx;
    }
}
