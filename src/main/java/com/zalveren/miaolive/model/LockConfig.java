/*
 * Carries a minimum and a maximum for coins and for gifts as four plain int properties. Nothing
 * here checks that each minimum is at most its maximum.
 */
package com.zalveren.miaolive.model;

public class LockConfig {
    private int coinMax;
    private int coinMin;
    private int giftMax;
    private int giftMin;

    public int getCoinMax() {
        return coinMax;
    }

    public int getCoinMin() {
        return coinMin;
    }

    public int getGiftMax() {
        return giftMax;
    }

    public int getGiftMin() {
        return giftMin;
    }

    public void setCoinMax(int coinMax) {
        this.coinMax = coinMax;
    }

    public void setCoinMin(int coinMin) {
        this.coinMin = coinMin;
    }

    public void setGiftMax(int giftMax) {
        this.giftMax = giftMax;
    }

    public void setGiftMin(int giftMin) {
        this.giftMin = giftMin;
    }
}
