/*
 * GiftBoxResultInfo pairs a GiftBoxDetailInfo under data with a msg string. It has no defaults, so
 * data is null until something sets it.
 */
package com.zalveren.miaolive.model;

public class GiftBoxResultInfo {

    private GiftBoxDetailInfo data;
    private String msg;

    public GiftBoxDetailInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(GiftBoxDetailInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
