/*
 * Holds one MVP entry of a challenge, decoded once from a binary record in the constructor. It
 * carries from/to indices with their states, anchor and user indices, a coin contribution, a
 * nickname and a photo string. Getters and setters copy values with no checks, and toString prints
 * all nine fields.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;
import app.util.TextFormatter;

public class ChallengeMvp implements Serializable{
    private int nFromIdx;
    private int nToIdx;
    private int nFromState;
    private int nToState;
    private int anchorIdx;
    private int userIdx;
    private long nContributionCoin;
    private String nickName;
    private String sPhoto;

    /**
     * Fixed layout: ints at 0, 4, 8, 12, 16 and 20, a long at 24, a 64-byte name at 32 and a
     * 256-byte photo at 96. The whole record spans 352 bytes.
     */
    public ChallengeMvp(byte[] data) {
        nFromIdx = ByteUtils.readInt(data, 0);
        nToIdx = ByteUtils.readInt(data, 4);
        nFromState = ByteUtils.readInt(data, 8);
        nToState = ByteUtils.readInt(data, 12);
        anchorIdx = ByteUtils.readInt(data, 16);
        userIdx = ByteUtils.readInt(data, 20);
        // The contribution takes 8 bytes, which is why the name starts at 32 (24 + 8) rather than
        // 28.
        nContributionCoin = ByteUtils.readLong(data, 24);
        // Both fixed-width strings pass through stripWhitespace after reading. The photo starts at
        // 96 because 32 + 64 = 96.
        nickName = TextFormatter.stripWhitespace(ByteUtils.readString(data, 32, 64));
        sPhoto = TextFormatter.stripWhitespace(ByteUtils.readString(data, 96, 256));
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public long getnContributionCoin() {
        return nContributionCoin;
    }

    public int getnFromIdx() {
        return nFromIdx;
    }

    public int getnFromState() {
        return nFromState;
    }

    public int getnToIdx() {
        return nToIdx;
    }

    public int getnToState() {
        return nToState;
    }

    public String getsPhoto() {
        return sPhoto;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setnContributionCoin(long nContributionCoin) {
        this.nContributionCoin = nContributionCoin;
    }

    public void setnFromIdx(int nFromIdx) {
        this.nFromIdx = nFromIdx;
    }

    public void setnFromState(int nFromState) {
        this.nFromState = nFromState;
    }

    public void setnToIdx(int nToIdx) {
        this.nToIdx = nToIdx;
    }

    public void setnToState(int nToState) {
        this.nToState = nToState;
    }

    public void setsPhoto(String sPhoto) {
        this.sPhoto = sPhoto;
    }

    @Override
    public String toString() {
        return "ChallengeMvp{" +
                "nFromIdx=" + nFromIdx +
                ", nToIdx=" + nToIdx +
                ", nFromState=" + nFromState +
                ", nToState=" + nToState +
                ", anchorIdx=" + anchorIdx +
                ", userIdx=" + userIdx +
                ", nContributionCoin=" + nContributionCoin +
                ", nickName='" + nickName + '\'' +
                ", sPhoto='" + sPhoto + '\'' +
                '}';
    }
}
