/*
 * One red-packet ranking entry (user id, cash, nickname and photo) that sorts by cash in
 * descending order through Comparable.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

public class RedPacketRank implements Comparable<RedPacketRank>, Serializable {
    private int userIdx;
    private int cash;
    private String nickname;
    private String photo;

    public int getCash() {
        return cash;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    @Override
    public int compareTo(RedPacketRank another) {
        // Subtracts this entry's cash from the other's, which reverses the natural order. For
        // example, this 10 against another 30 gives 20, a positive result, so this entry sorts
        // after the higher one and Collections.sort lists the largest cash first. Equal cash gives
        // 0.
        return another.getCash() - getCash();
    }
}
