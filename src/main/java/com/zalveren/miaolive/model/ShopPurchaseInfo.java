/*
 * One purchase option mapped from the JSON keys Pid and Price, plus a selection flag.
 */
package com.zalveren.miaolive.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopPurchaseInfo implements MultiItemEntity, Serializable {
    @SerializedName("Pid")
    private int pid;
    /**
     * The price stays a String as received, so any numeric use needs parsing by the caller.
     */
    @SerializedName("Price")
    private String price;

    /**
     * Not annotated, so Gson fills it only from a key named isSelected; otherwise it stays false
     * until setSelected is called.
     */
    private boolean isSelected;

    public int getPid() {
        return pid;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
