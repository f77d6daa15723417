/*
 * Holds one buffet record decoded by Gson, with each field filled from the JSON key named in its
 * SerializedName annotation and read or replaced through plain getters and setters. Keys absent
 * from the JSON leave the int fields at 0 and the string and list fields null.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoBuffetInfoList {
    @SerializedName("buffet_name")
    private String buffetName;
    /**
     * The count is stored as sent under its own key, and nothing here checks it against the size
     * of videoInfoList.
     */
    @SerializedName("vdonums")
    private int videoCount;
    @SerializedName("ispay")
    private int isPay;
    @SerializedName("bgid")
    private int bgid;
    @SerializedName("buffet_price")
    private int videoPrice;
    @SerializedName("addtime")
    private String videoTime;
    @SerializedName("VideoList")
    private List<VideoInfo> videoInfoList;
    @SerializedName("CheckDes")
    private String checkDes;
    @SerializedName("IsCheck")
    private int isCheck;
    /**
     * This field has no SerializedName, so under Gson's default naming it is read from a key
     * spelled exactly isExpire, unlike the other fields.
     */
    private int isExpire;

    public int getBgid() {
        return bgid;
    }

    public String getBuffetName() {
        return buffetName;
    }

    public String getCheckDes() {
        return checkDes;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getVideoCount() {
        return videoCount;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object. It is null
     * when the VideoList key was absent.
     */
    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setBgid(int bgid) {
        this.bgid = bgid;
    }

    public void setBuffetName(String buffetName) {
        this.buffetName = buffetName;
    }

    public void setCheckDes(String checkDes) {
        this.checkDes = checkDes;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoInfoList(List<VideoInfo> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
