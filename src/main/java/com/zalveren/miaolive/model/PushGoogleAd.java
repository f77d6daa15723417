/*
 * Decodes an 8-byte message into a user id (the int at offset 0) and a result code (the int at
 * offset 4). The @SerializedName annotation also lets Gson map the JSON key "useridx" onto
 * userIdx.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import app.util.ByteUtils;

public class PushGoogleAd {
    @SerializedName("useridx")
    private int userIdx;
    private int ret;

    public PushGoogleAd(byte[] byteData) {
        userIdx = ByteUtils.readInt(byteData, 0);
        ret = ByteUtils.readInt(byteData, 4);
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
