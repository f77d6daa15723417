/*
 * Decodes an 80-byte record into one contributor entry: an anchor id, a user id, a coin
 * contribution and a nickname. The constructor reads fixed offsets through ByteUtils; the
 * remaining members are plain accessors.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;
import app.util.TextFormatter;

public class PkMvp implements Serializable {
    private int anchorIdx;
    private int userIdx;
    private long nContributionCoin;
    private String nickName;

    /**
     * Layout: ints at offsets 0 and 4, an 8-byte long at 8, and a 64-byte nickname slot from 16 to
     * 79, passed through TextFormatter.stripWhitespace. byteData needs at least 80 bytes.
     */
    public PkMvp(byte[] byteData) {
        anchorIdx = ByteUtils.readInt(byteData, 0);
        userIdx = ByteUtils.readInt(byteData, 4);
        nContributionCoin = ByteUtils.readLong(byteData, 8);
        nickName = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 16, 64));
    }


    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public long getnContributionCoin() {
        return nContributionCoin;
    }

    public String getNickName() {
        return nickName;
    }


    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setnContributionCoin(long nContributionCoin) {
        this.nContributionCoin = nContributionCoin;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
