/*
 * Gson-mapped counters and flags for another user's profile: gifts sent, follow state, friend and
 * fan counts, cat food, cash, VIP expiry, nation and star level. Several server keys differ from
 * the field names and are bound through @SerializedName, while unannotated fields use their own
 * names.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class UserOther {

    /**
     * The JSON key sendgift fills consume; it and catFood are long, while fansNum, friendNum and
     * ownCash are int.
     */
    @SerializedName("sendgift")
    private long consume;
    private int isFollow;
    @SerializedName("friendnum")
    private int friendNum;
    @SerializedName("catfood")
    private long catFood;
    @SerializedName("fansnum")
    private int fansNum;
    private String nationFlag;//国旗
    /**
     * hufan fills eachFans and owncash fills ownCash.
     */
    @SerializedName("hufan")
    private int eachFans;
    @SerializedName("owncash")
    private int ownCash;
    private int vipExpirationDate;
    /**
     * Filled from the key IsMglobal; it has a getter but no setter, so only Gson writes it.
     */
    @SerializedName("IsMglobal")
    private int isMgLobal;

    private int isSign;
    private String nation;
    @SerializedName("starlevel")
    private int starLevel;


    public long getCatFood() {
        return catFood;
    }

    public long getConsume() {
        return consume;
    }

    public int getEachFans() {
        return eachFans;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsMgLobal() {
        return isMgLobal;
    }

    public int getIsSign() {
        return isSign;
    }

    public String getNation() {
        return nation;
    }

    public String getNationFlag() {
        return nationFlag;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getVipExpirationDate() {
        return vipExpirationDate;
    }

    public void setCatFood(long catFood) {
        this.catFood = catFood;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public void setEachFans(int eachFans) {
        this.eachFans = eachFans;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNationFlag(String nationFlag) {
        this.nationFlag = nationFlag;
    }

    public void setOwnCash(int ownCash) {
        this.ownCash = ownCash;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setVipExpirationDate(int vipExpirationDate) {
        this.vipExpirationDate = vipExpirationDate;
    }
}
