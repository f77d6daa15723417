package com.zalveren.miaolive.model;

/**
 * The reply to buying a locked video (Vdo/BuyVideo): res "1" bought, with data the unlocked
 * video's URL; "0" not enough coins; msg the text to show.
 */
public class UnLockVideoInfo {
    private String res;
    private String msg;
    private String data;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
