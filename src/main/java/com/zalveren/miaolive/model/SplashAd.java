/*
 * Extends Ad with one value, read from the JSON key contents into the String field userIdx.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SplashAd extends Ad implements Serializable {
    @SerializedName("contents")
    private String userIdx;

    public String getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(String userIdx) {
        this.userIdx = userIdx;
    }
}
