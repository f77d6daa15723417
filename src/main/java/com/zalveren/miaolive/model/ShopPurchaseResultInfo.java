package com.zalveren.miaolive.model;

/**
 * The reply to a shop purchase, gift or use: the server's message to show and its result value
 * (for a member card, its status as a number; for a gift, "1" when given).
 */
public class ShopPurchaseResultInfo {
    private String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
