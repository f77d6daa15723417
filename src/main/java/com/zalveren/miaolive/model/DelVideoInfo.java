package com.zalveren.miaolive.model;

/**
 * The reply to deleting a video (Vdo/EditVideoInfo): res 1 when it is gone, and a message to show.
 */
public class DelVideoInfo {
    private int res;
    private String msg;

    public int getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }
}
