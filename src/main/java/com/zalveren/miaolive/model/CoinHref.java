/*
 * Holds two link strings, one in an Android-named field and one in an iOS-named field, with plain
 * accessors.
 */
package com.zalveren.miaolive.model;

public class CoinHref {

    private String AndroidCoinHref;
    private String IosCoinHref;

    public String getAndroidCoinHref() {
        return AndroidCoinHref;
    }

    public String getIosCoinHref() {
        return IosCoinHref;
    }

    public void setAndroidCoinHref(String androidCoinHref) {
        AndroidCoinHref = androidCoinHref;
    }

    public void setIosCoinHref(String iosCoinHref) {
        IosCoinHref = iosCoinHref;
    }

}
