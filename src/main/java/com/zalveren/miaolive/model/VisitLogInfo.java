/*
 * Holds one visit log row: time, visitor nickname, a count, avatar URL and user index. Each value
 * is bound to an upper-case JSON key through @SerializedName and exposed through plain accessors.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class VisitLogInfo {

    @SerializedName("AddTime")
    private String addTime;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("Nums")
    private int nums;
    /**
     * The field is named PicUrl with a capital, unlike its neighbours, but the annotation fixes
     * its key. setPicUrl assigns it without this. because its parameter differs in case.
     */
    @SerializedName("PicUrl")
    private String PicUrl;
    @SerializedName("UserIdx")
    private int userIdx;

    public String getAddTime() {
        return addTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNums() {
        return nums;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
