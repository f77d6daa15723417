/*
 * Holds the same position and status pair as AdsSettingInfo plus a ggAds string. It does not
 * extend that class, so the two are not interchangeable.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class AllPageAdsInfo {
    @SerializedName("displayposition")
    private String displayPosition;
    @SerializedName("displaystatus")
    private String displayStatus;

    /**
     * ggAds has no annotation, so under Gson it maps from the key "ggAds" exactly, while its two
     * siblings use lowercase keys.
     */
    private String ggAds;


    public String getDisplayPosition() {
        return displayPosition;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public String getGgAds() {
        return ggAds;
    }

    public void setDisplayPosition(String displayPosition) {
        this.displayPosition = displayPosition;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setGgAds(String ggAds) {
        this.ggAds = ggAds;
    }
}
