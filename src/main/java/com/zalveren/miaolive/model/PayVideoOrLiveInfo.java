/*
 * Holds one entry of a paid video or live log as parsed by Gson. SerializedName maps the server
 * keys, including the capitalised CoinChange and Addtime, onto Java fields. Unannotated fields are
 * matched by their own names. The entry groups a coin change with user and time, a message and
 * type, gift details and video details. Getters and setters simply pass values through.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class PayVideoOrLiveInfo {
    @SerializedName("CoinChange")
    private int coinChange;
    private String nickName;
    @SerializedName("useridx")
    private int userIdx;
    /**
     * The add time stays a string, so its format is passed through unparsed.
     */
    @SerializedName("Addtime")
    private String addTime;
    private String msg;
    private int mtype;

    @SerializedName("giftname")
    private String giftName;
    /**
     * nums and giftNums are separate fields, each read from a key that matches its own name.
     */
    private int nums;
    private int vid;
    @SerializedName("videoname")
    private String videoName;
    @SerializedName("smallpic")
    private String smallPic;

    private int giftNums;
    /**
     * The capitalised field name Param6 is itself the key Gson matches by default. The setter
     * assigns it without this because the parameter name differs only in case.
     */
    private String Param6;

    public String getAddTime() {
        return addTime;
    }

    public int getCoinChange() {
        return coinChange;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNums() {
        return giftNums;
    }

    public String getMsg() {
        return msg;
    }

    public int getMtype() {
        return mtype;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNums() {
        return nums;
    }

    public String getParam6() {
        return Param6;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getVid() {
        return vid;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCoinChange(int coinChange) {
        this.coinChange = coinChange;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNums(int giftNums) {
        this.giftNums = giftNums;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setParam6(String param6) {
        Param6 = param6;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
