/*
 * Carries one comment decoded by Gson from JSON. Being Serializable, it can also be written out
 * whole through Java serialization, as VideoCommentList does with its list.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoCommentInfo implements Serializable {
    /**
     * Kept as the raw text received, with no date parsing.
     */
    @SerializedName("addtime")
    private String addTime;
    @SerializedName("contents")
    private String contents;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("picurl")
    private String picUrl;
    /**
     * This is the only field without SerializedName. Under Gson's default naming it matches the
     * key useridx, and it stays 0 when that key is missing.
     */
    private int useridx;
    @SerializedName("vid")
    private int vid;

    public String getAddTime() {
        return addTime;
    }

    public String getContents() {
        return contents;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getUseridx() {
        return useridx;
    }

    public int getVid() {
        return vid;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }
}
