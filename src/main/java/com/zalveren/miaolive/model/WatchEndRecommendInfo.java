/*
 * One recommendation entry mapped from JSON by Gson. Through @SerializedName, the "onLine" key
 * fills anchor and the "vdo" key fills videoInfo, while mtype and ordernum match keys of the same
 * names. Fields absent from the JSON stay null or 0.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class WatchEndRecommendInfo {
    @SerializedName("onLine")
    private Anchor anchor;
    private int mtype;
    private int ordernum;
    @SerializedName("vdo")
    private VideoInfo videoInfo;

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }


    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }


    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

}
