/*
 * A Gson-mapped user record whose JSON keys are capitalised: UserIdx, NickName and PicUrl. Each
 * field is bound to its key by @SerializedName rather than by its lower-case Java name.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class RcUserInfo {

    @SerializedName("UserIdx")
    private int userIdx;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("PicUrl")
    private String picUrl;

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
