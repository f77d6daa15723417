/*
 * Holds ad-watch state for a user, decoded from a binary buffer in the constructor. The
 * @SerializedName keys also let Gson map is_full, is_watch_ads and tip_info from JSON, while
 * nUseridx would map by its own name.
 */
package com.zalveren.miaolive.model.event;

import com.google.gson.annotations.SerializedName;

import app.util.ByteUtils;

public class EventWatchAdsInfo {

    private int nUseridx;
    @SerializedName("is_full")
    private int nIsFull;

    @SerializedName("is_watch_ads")
    private int nIsWatchAds;

    @SerializedName("tip_info")
    private String szHintInfo;

    public EventWatchAdsInfo(byte[] buffer){

        nUseridx = ByteUtils.readInt(buffer, 0);
        nIsFull = ByteUtils.readInt(buffer,4);
        nIsWatchAds = ByteUtils.readInt(buffer,8);
        // The hint text is read from a 256-byte region starting at offset 12, right after the
        // three ints at offsets 0, 4 and 8.
        szHintInfo = ByteUtils.readString(buffer,12,256);

    }

    public String getSzHintInfo() {
        return szHintInfo;
    }

    public void setSzHintInfo(String szHintInfo) {
        this.szHintInfo = szHintInfo;
    }

    public int getnIsFull() {
        return nIsFull;
    }

    public void setnIsFull(int nIsFull) {
        this.nIsFull = nIsFull;
    }

    public int getnIsWatchAds() {
        return nIsWatchAds;
    }

    public void setnIsWatchAds(int nIsWatchAds) {
        this.nIsWatchAds = nIsWatchAds;
    }

    public int getnUseridx() {
        return nUseridx;
    }

    public void setnUseridx(int nUseridx) {
        this.nUseridx = nUseridx;
    }
}
