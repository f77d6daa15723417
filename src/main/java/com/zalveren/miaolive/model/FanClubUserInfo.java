/*
 * Holds an anchor index and a photo string decoded from bytes, and can be serialized through
 * java.io.Serializable.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class FanClubUserInfo implements Serializable{

    private int nAnchorIdx;
    private String userPhoto;

    /**
     * Reads an int at offset 0, then a string from offset 4, passing 200 as the length argument;
     * ByteUtils decides how that string ends and is decoded.
     */
    public FanClubUserInfo(byte[] src) {
        int pos = 0;
        this.nAnchorIdx = ByteUtils.readInt(src, pos);
        pos += 4;
        this.userPhoto = ByteUtils.readString(src, pos, 200);
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public int getnAnchorIdx() {
        return nAnchorIdx;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setnAnchorIdx(int nAnchorIdx) {
        this.nAnchorIdx = nAnchorIdx;
    }
}
