/*
 * GiftBoxList wraps a page of GiftBoxInfo entries with a counts value and an "isread" flag.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GiftBoxList {
    private int counts;

    @SerializedName("isread")
    private int isRead;

    private List<GiftBoxInfo> list;

    public int getCounts() {
        return counts;
    }

    public int getIsRead() {
        return isRead;
    }

    public List<GiftBoxInfo> getList() {
        // Creates and stores an empty list when none was set, so callers never get null and their
        // additions stay in this object.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setList(List<GiftBoxInfo> list) {
        this.list = list;
    }
}
