/*
 * Decodes a 224-byte gift broadcast record made of eight 4-byte ints followed by three 64-byte
 * name fields. The no-arg constructor leaves default values for filling through setters, while the
 * byte constructor reads every field and trims the names. The class is Java-serializable.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class SpecialGift implements Serializable {

    private int nFromUserIDx;
    private int nGitfID;
    private int nGiftNum;
    private int nGiftType;
    private int nToUserIDx;
    private int nServerID;
    private int nRoomID;
    private int nStarIDx;
    private String giftName;
    private String fromName;
    private String toName;

    public SpecialGift() {
    }

    public String getFromName() {
        return fromName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getToName() {
        return toName;
    }

    public int getnFromUserIDx() {
        return nFromUserIDx;
    }

    public int getnGiftNum() {
        return nGiftNum;
    }

    public int getnGiftType() {
        return nGiftType;
    }

    public int getnGitfID() {
        return nGitfID;
    }

    public int getnRoomID() {
        return nRoomID;
    }

    public int getnServerID() {
        return nServerID;
    }

    public int getnStarIDx() {
        return nStarIDx;
    }

    public int getnToUserIDx() {
        return nToUserIDx;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setnFromUserIDx(int nFromUserIDx) {
        this.nFromUserIDx = nFromUserIDx;
    }

    public void setnGiftNum(int nGiftNum) {
        this.nGiftNum = nGiftNum;
    }

    public void setnGiftType(int nGiftType) {
        this.nGiftType = nGiftType;
    }

    public void setnGitfID(int nGitfID) {
        this.nGitfID = nGitfID;
    }

    public void setnRoomID(int nRoomID) {
        this.nRoomID = nRoomID;
    }

    public void setnServerID(int nServerID) {
        this.nServerID = nServerID;
    }

    public void setnStarIDx(int nStarIDx) {
        this.nStarIDx = nStarIDx;
    }

    public void setnToUserIDx(int nToUserIDx) {
        this.nToUserIDx = nToUserIDx;
    }

    /**
     * The ints sit at offsets 0 to 28 in steps of 4, so the names start at 32, then 32 + 64 = 96
     * and 96 + 64 = 160, ending at 224. Unlike the ints, the names are copied out by hand with
     * copyBytes rather than read through readString.
     */
    public SpecialGift(byte[] object) {
        nFromUserIDx = ByteUtils.readInt(object, 0);
        nGitfID = ByteUtils.readInt(object, 4);
        nGiftNum = ByteUtils.readInt(object, 8);
        nGiftType = ByteUtils.readInt(object, 12);
        nToUserIDx = ByteUtils.readInt(object, 16);
        nServerID = ByteUtils.readInt(object,20);
        nRoomID = ByteUtils.readInt(object,24);
        nStarIDx = ByteUtils.readInt(object,28);
        byte [] temp = new byte[64];
        ByteUtils.copyBytes(object,32,temp,0,temp.length);
        // new String uses the platform default charset. trim removes every leading or trailing
        // char at or below U+0020, which strips the zero padding of a short name, and a name that
        // really has leading or trailing spaces loses them too.
        giftName = new String(temp).trim();
        temp = new byte[64];
        ByteUtils.copyBytes(object,96,temp,0,temp.length);
        fromName = new String(temp).trim();
        temp = new byte[64];
        ByteUtils.copyBytes(object,160,temp,0,temp.length);
        toName = new String(temp).trim();

    }
}
