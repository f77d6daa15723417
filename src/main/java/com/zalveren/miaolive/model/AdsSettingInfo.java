/*
 * Holds one ad display setting, a position and a status, both kept as strings.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class AdsSettingInfo {
    /**
     * Gson fills these from the lowercase keys "displayposition" and "displaystatus"; camelCase
     * keys would be ignored.
     */
    @SerializedName("displayposition")
    private String displayPosition;
    @SerializedName("displaystatus")
    private String displayStatus;

    public String getDisplayPosition() {
        return displayPosition;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayPosition(String displayPosition) {
        this.displayPosition = displayPosition;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }
}
