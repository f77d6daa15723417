/*
 * Extends Anchor with ranking figures (cash, grade, level, fan and friend counts, and
 * contribution) filled by Gson from JSON. Three fields carry @SerializedName because their JSON
 * keys differ from the field names; the others are matched by field name.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class Rank extends Anchor {

    private long cash;
    private int grade;
    private int level;
    @SerializedName("fansnum")
    private int fansNum;
    @SerializedName("friendnum")
    private int friendNum;
    /**
     * Read from the JSON key "sumprice"; getContribution returns this value.
     */
    @SerializedName("sumprice")
    private long contribution;

    public long getCash() {
        return cash;
    }

    public long getContribution() {
        return contribution;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public int getGrade() {
        return grade;
    }

    public int getLevel() {
        return level;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public void setContribution(long contribution) {
        this.contribution = contribution;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
