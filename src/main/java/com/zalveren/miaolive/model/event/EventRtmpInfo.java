package com.zalveren.miaolive.model.event;

/**
 * The RTMP server the socket gives the user for going live: its line id and URL.
 */
public class EventRtmpInfo {
    private int liveId;
    private String liveUrl;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }
}
