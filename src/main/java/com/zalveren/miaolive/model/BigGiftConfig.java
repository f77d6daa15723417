/*
 * Holds a big-gift setup read-only: a version number, a path, a config string and an array of gift
 * range strings.
 */
package com.zalveren.miaolive.model;

public class BigGiftConfig {

    private int version;
    private String path;
    private String config;
    private String[] giftRange;

    public String getConfig() {
        return config;
    }

    public String[] getGiftRange() {
        return giftRange;
    }

    public String getPath() {
        return path;
    }

    public int getVersion() {
        return version;
    }
}
