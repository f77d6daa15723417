/*
 * Holds one price, filled either by setPrice or by reading an int from offset 0 of a byte buffer
 * through ByteUtils.readIntSafe.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class VoiceUpMicPrice {
    private int price;

    public void initVoiceUpMicPrice(byte[] buffer) {
        price = ByteUtils.readIntSafe(buffer, 0);
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
