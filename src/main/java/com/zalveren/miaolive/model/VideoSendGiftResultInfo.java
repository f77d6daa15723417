/*
 * Pairs a VideoGift with a message text. Both stay null until set.
 */
package com.zalveren.miaolive.model;

public class VideoSendGiftResultInfo {

    private VideoGift data;
    private String msg;

    public VideoGift getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(VideoGift data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
