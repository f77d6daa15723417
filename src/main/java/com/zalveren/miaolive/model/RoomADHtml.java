package com.zalveren.miaolive.model;

/**
 * A room's HTML ad (JSON from the socket): its text, link hint and link.
 */
public class RoomADHtml {
    private String desc;
    private String linkHint;
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getLinkHint() {
        return linkHint;
    }

    public String getUrl() {
        return url;
    }
}
