/*
 * Holds one page of hot-list results: the Anchor entries, the total page count, a list of
 * HotSwitch settings and two int flags, all read from JSON.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hot {

    /**
     * Filled from the JSON key "hotswitch2", so a key named "hotSwitch" is ignored.
     */
    @SerializedName("hotswitch2")
    private List<HotSwitch> hotSwitch;
    private int hotConfig;
    private List<Anchor> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Unannotated, so it is read from a key spelled "totalPage".
     */
    private int totalPage;

    public List<Anchor> getList() {
        return list;
    }

    public void setList(List<Anchor> list) {
        this.list = list;
    }


    public List<HotSwitch> getHotSwitch() {
        return hotSwitch;
    }

    public void setHotSwitch(List<HotSwitch> hotSwitch) {
        this.hotSwitch = hotSwitch;
    }


    public int getHotConfig() {
        return hotConfig;
    }

    public void setHotConfig(int hotConfig) {
        this.hotConfig = hotConfig;
    }

    public int getSameCity() {
        return sameCity;
    }

    public void setSameCity(int sameCity) {
        this.sameCity = sameCity;
    }

    /**
     * Read from the lowercase key "samecity", so a key spelled "sameCity" would leave this at 0.
     */
    @SerializedName(value = "samecity")
    private int sameCity;
}
