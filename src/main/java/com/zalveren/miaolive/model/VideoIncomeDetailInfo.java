/*
 * Holds one row of video income detail: when it was added, the coin amount, the payer's nickname,
 * avatar and user index, a description, and the video id. Each @SerializedName binds an upper-case
 * JSON key to a camelCase field, and the accessors only read or write those fields. Unlike
 * VideoInfo, the class is not Serializable.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class VideoIncomeDetailInfo {

    /**
     * AddTime                        时间
     * Coin                           金额
     * NickName
     * PayDesc                        说明
     * PicUrl                         头像
     * UserIdx
     * Vid                            视频id
     */
    @SerializedName("AddTime")
    private String addTime;
    @SerializedName("Coin")
    private int coin;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("PayDesc")
    private String payDesc;
    @SerializedName("PicUrl")
    private String picUrl;
    @SerializedName("UserIdx")
    private int userIdx;
    @SerializedName("Vid")
    private int vid;

    /**
     * Returns the time text exactly as received, so any parsing or formatting is left to callers.
     */
    public String getAddTime() {
        return addTime;
    }

    public int getCoin() {
        return coin;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getVid() {
        return vid;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }
}
