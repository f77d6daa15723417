/*
 * Holds two ints, res and vid, with plain getters and setters; nothing here interprets res.
 */
package com.zalveren.miaolive.model;

public class UploadVideoInfoResult {

    private int res;
    private int vid;

    public int getRes() {
        return res;
    }

    public int getVid() {
        return vid;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }
}
