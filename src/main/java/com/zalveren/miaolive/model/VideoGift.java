/*
 * Carries the values of one gift event on a video: sender and receiver indexes, gift id, count,
 * type, a multiplier, cash figures and experience figures. Every accessor reads or writes one
 * field with no checks. VideoSendGiftResultInfo holds one of these as its data.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

public class VideoGift implements Serializable {
    private int cash;
    /**
     * CurExp and NextExp start upper-case while the other fields are camelCase, so with no naming
     * annotations they bind to keys spelled with a capital first letter.
     */
    private int CurExp;
    private int expGrade;
    private int fromIdx;
    private int giftId;
    private int giftNum;
    private int giftType;
    private int multi;
    private int NextExp;
    private int ownCash;
    private int toIdx;
    private int vid;

    public int getCash() {
        return cash;
    }

    public int getCurExp() {
        return CurExp;
    }

    public int getExpGrade() {
        return expGrade;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getMulti() {
        return multi;
    }

    public int getNextExp() {
        return NextExp;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getVid() {
        return vid;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    /**
     * No this. is needed because the lower-case parameter differs in case from the upper-case
     * field, as in setNextExp.
     */
    public void setCurExp(int curExp) {
        CurExp = curExp;
    }

    public void setExpGrade(int expGrade) {
        this.expGrade = expGrade;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public void setNextExp(int nextExp) {
        NextExp = nextExp;
    }

    public void setOwnCash(int ownCash) {
        this.ownCash = ownCash;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }
}
